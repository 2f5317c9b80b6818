/*
 * Supplies two composable slot bodies selected by classId, and each body reads the four
 * constructor values as differently typed inputs. With 0 it fills the top bar actions. On the
 * setup route this is a single setup icon button driven by a NavigationStateAction over the setup
 * state. On other routes it is an animated NavigationActionButtons row, shown when the scaffold
 * visibility is Top or ActionsOnly. Any other classId builds a column of two profile sheet
 * buttons, each wrapping its callback in a ProfileSheetAction with the coroutine scope and sheet
 * state.
 */
package dev.bg.jetbird.ui

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.animation.CrossfadeKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.SheetState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dev.bg.jetbird.ScaffoldVisibility
import dev.bg.jetbird.ui.screens.profile.ProfileScreenKt
import dev.bg.jetbird.ui.screens.profile.ProfileSheetAction
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content lambdas; [classId] selects between the top bar actions (0)
 * and the profile sheet buttons (any other value).
 */
class NavigationSlotContent(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The fields are cast per branch, so callers must pass values that fit the classId. For 0
     * these are visibility, back stack entry state, setup state and controller. Otherwise they are
     * coroutine scope, sheet state and two callbacks. A mismatch throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = Composer.Companion.Empty
        when (classId) {
            0 -> {
                val visibility = first as ScaffoldVisibility
                val backStackEntryState: State<*> = second as MutableState<*>
                val setupState = third as MutableState<*>
                val controller = fourth as NavHostController
                val scope = p1 as RowScope
                val composer = p2 as ComposerImpl
                var flags = p3 as Int
                // When the caller left the scope bits (mask 6) unset, they are filled in: 4 if the
                // RowScope changed since the last composition, 2 if not.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(scope)) 4 else 2
                }
                // Skipping is only allowed when the flags masked with 0x13 equal 18, meaning bit 2
                // marks the scope unchanged and bit 1 is clear; otherwise the body runs.
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    // Reading the state value ties this body to back stack changes so it
                    // recomposes on a new route; a null entry or destination yields a null route.
                    val route = (backStackEntryState.value as NavBackStackEntry?)?.destination?.route
                    if (route == "setup") {
                        // The two branches use distinct replace group keys, so switching between
                        // them replaces the content instead of updating it in place.
                        composer.startReplaceGroup(-1232007682)
                        var onClick = composer.rememberedValue()
                        // Unlike the other handlers, this one is not rebuilt when setupState
                        // changes; it is created only when nothing is remembered.
                        if (onClick === empty) {
                            onClick = NavigationStateAction(setupState, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        CardKt.IconButton(onClick as Function0<*>, null, false, null, NavigationKt.setupIconContent, composer,
                            196614)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1231423270)
                        // Actions are shown for Top and ActionsOnly and hidden with animation for
                        // any other visibility, while the setup button above ignores visibility
                        // entirely.
                        val visible = visibility == ScaffoldVisibility.Top || visibility == ScaffoldVisibility.ActionsOnly
                        // The row body is remembered under a fixed key, and
                        // NavigationActionButtons with 1 draws the profile, log and settings
                        // buttons; the scope bits of flags are forwarded.
                        CrossfadeKt.AnimatedVisibility(scope, visible, null, null, null, null,
                            Utils_jvmKt.rememberComposableLambda(1683724096,
                                NavigationActionButtons(controller, 1), composer), composer,
                            (flags and 0xe) or 0x180000)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val coroutineScope = first as CoroutineScope
                val sheetState = second as SheetState
                val onFirstClick = third as Function0<*>
                val onSecondClick = fourth as Function0<*>
                p1 as ColumnScopeInstance
                val composer = p2 as ComposerImpl
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Full width with 12 of bottom padding; the mask 7 leaves start, top and end
                    // at their defaults.
                    val modifier = SpacerKt.`padding_qDBjuR0$default`(SizeKt.FillWholeMaxWidth, 0.0f, 0.0f, 0.0f,
                        12.0f, 7)
                    // Buttons are stacked with 8 of spacing and centered horizontally.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.SpacedAligned(8.0f),
                        Alignment.Companion.CenterHorizontally, composer, 54)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = Modifier_jvmKt.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // Opens the column node that end(true) closes after both buttons.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash,
                            setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                    // The handler is rebuilt if the scope instance, sheet state or callback
                    // changed. The non-short-circuit or makes all three changed calls run, and
                    // each call uses a slot, so the slot layout stays the same every pass.
                    val firstChanged = composer.changedInstance(coroutineScope) or composer.changed(sheetState) or
                        composer.changed(onFirstClick)
                    var firstOnClick = composer.rememberedValue()
                    if (firstChanged || firstOnClick === empty) {
                        // Selector 1 is used for the first button and 2 for the second, each with
                        // the shared scope and sheet state.
                        firstOnClick = ProfileSheetAction(coroutineScope, sheetState, onFirstClick, 1)
                        composer.updateRememberedValue(firstOnClick)
                    }
                    CardKt.Button(firstOnClick as Function0<*>, null, false, null, null, null, null, null, null,
                        ProfileScreenKt.sheetPrimaryButtonContent, composer, 805306368, 510)
                    // Same rule as the first button, so the slot layout stays the same every pass.
                    val secondChanged = composer.changedInstance(coroutineScope) or composer.changed(sheetState) or
                        composer.changed(onSecondClick)
                    var secondOnClick = composer.rememberedValue()
                    if (secondChanged || secondOnClick === empty) {
                        secondOnClick = ProfileSheetAction(coroutineScope, sheetState, onSecondClick, 2)
                        composer.updateRememberedValue(secondOnClick)
                    }
                    CardKt.Button(secondOnClick as Function0<*>, null, false, null, null, null, null, null, null,
                        ProfileScreenKt.sheetSecondaryButtonContent, composer, 805306368, 510)
                    // Closes the column node.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
