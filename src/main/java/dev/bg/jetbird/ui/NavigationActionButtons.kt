/*
 * Provides the composable bodies that AnimatedVisibility shows in the top bar, chosen by classId.
 * The value 0 draws a single navigate-up icon button, and any other value draws a Row holding
 * profile, log and settings icon buttons. Each button's click handler is a NavigationAction over
 * the shared controller. The handler is stored in the composition with rememberedValue and
 * recreated only when the controller instance changes or nothing has been stored yet. The Row
 * branch builds its layout node by hand, so its start, set and end calls must keep the order the
 * Compose runtime expects.
 */
package dev.bg.jetbird.ui

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.navigation.NavHostController

/**
 * Animated top bar content; [classId] 0 shows the navigate-up button,
 * any other value the row of profile, log and settings buttons.
 */
class NavigationActionButtons(val controller: NavHostController, val classId: Int) :
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * p1 is the visibility scope, which neither branch reads after the cast; p2 is the composer
     * and p3 the changed-flags int.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = Composer.Companion.Empty
        p1 as AnimatedVisibilityScope
        val composer = p2 as ComposerImpl
        when (classId) {
            0 -> {
                val flags = p3 as Int
                // The body runs unless the flags say nothing changed (flags masked with 0x11 equal
                // to 16) and the composer allows skipping; a skipped group is passed over with
                // skipToGroupEnd.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val changedInstance = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    // A new NavigationAction is stored only when the controller instance differs
                    // or no value is remembered yet, so recompositions reuse the same click
                    // handler.
                    if (changedInstance || onClick === empty) {
                        // Selector 3 is the navigate-up branch of NavigationAction.
                        onClick = NavigationAction(controller, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(onClick as Function0<*>, null, false, null, NavigationKt.navigateUpIconContent,
                        composer, 196608)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The row's measure policy is built from the start arrangement and top
                    // alignment.
                    val measurePolicy = RowKt.rowMeasurePolicy(SpacerKt.Start_2, Alignment.Companion.Top, composer, 0)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val modifier = Modifier_jvmKt.materializeModifier(composer, Modifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // Must be paired with the end(true) at the bottom. A layout node is created
                    // while inserting and reused on later passes.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The composite key hash is written only on insertion or when it differs from
                    // the remembered one, which avoids a node update on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash,
                            setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                    // The three buttons each remember their own handler in slot order, so the
                    // order of these rememberedValue calls must stay the same between
                    // compositions.
                    val changedInstance = composer.changedInstance(controller)
                    var profileOnClick = composer.rememberedValue()
                    if (changedInstance || profileOnClick === empty) {
                        // Selectors 0, 1 and 2 map to the profile, log and settings routes in
                        // NavigationAction.
                        profileOnClick = NavigationAction(controller, 0)
                        composer.updateRememberedValue(profileOnClick)
                    }
                    CardKt.IconButton(profileOnClick as Function0<*>, null, false, null, NavigationKt.profileIconContent,
                        composer, 196608)
                    val changedInstance1 = composer.changedInstance(controller)
                    var logOnClick = composer.rememberedValue()
                    if (changedInstance1 || logOnClick === empty) {
                        logOnClick = NavigationAction(controller, 1)
                        composer.updateRememberedValue(logOnClick)
                    }
                    CardKt.IconButton(logOnClick as Function0<*>, null, false, null, NavigationKt.logIconContent,
                        composer, 196608)
                    val changedInstance2 = composer.changedInstance(controller)
                    var settingsOnClick = composer.rememberedValue()
                    if (changedInstance2 || settingsOnClick === empty) {
                        settingsOnClick = NavigationAction(controller, 2)
                        composer.updateRememberedValue(settingsOnClick)
                    }
                    CardKt.IconButton(settingsOnClick as Function0<*>, null, false, null, NavigationKt.settingsIconContent,
                        composer, 196608)
                    // Closes the node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
