/*
 * Implements one Function2 object that acts as composable content for many unrelated screens and
 * widgets. The integer classId fixed at construction picks the branch of invoke that runs, and
 * that branch casts the two captured values, first and second, to the types it needs. Compose
 * calls invoke with the composer as p1 and the change flags as p2. Some branches only call a named
 * composable again with the captured arguments. The others first check whether they may skip, then
 * emit layout nodes, keep click handlers in the composer's slot table and call library components,
 * and every branch returns Unit.
 */
package androidx.glance

import android.content.Context
import android.graphics.Bitmap

import androidx.activity.EdgeToEdgeBase
import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.animation.CrossfadeKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.SwitchKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ClipboardManager
import androidx.core.os.HandlerCompat
import androidx.glance.appwidget.CornerRadiusModifier
import androidx.glance.color.CustomColorProviders
import androidx.glance.layout.HeightModifier
import androidx.glance.layout.PaddingDimension
import androidx.glance.layout.PaddingModifier
import androidx.glance.layout.WidthModifier
import androidx.glance.text.TextKt
import androidx.glance.unit.ColorProvider
import androidx.glance.unit.Dimension
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import androidx.tracing.Trace

import com.google.accompanist.permissions.MutablePermissionState

import dev.bg.jetbird.ExceptionActivityExternalSyntheticLambda6
import dev.bg.jetbird.ExceptionActivityExternalSyntheticLambda7
import dev.bg.jetbird.ExceptionActivityExternalSyntheticLambda9
import dev.bg.jetbird.MainActivityExternalSyntheticLambda2
import dev.bg.jetbird.R
import dev.bg.jetbird.ScaffoldVisibility
import dev.bg.jetbird.data.model.Network
import dev.bg.jetbird.service.SocksService
import dev.bg.jetbird.ui.NavigationKtExternalSyntheticLambda11
import dev.bg.jetbird.ui.NavigationKtExternalSyntheticLambda7
import dev.bg.jetbird.ui.components.LogKt
import dev.bg.jetbird.ui.components.OutlinedTextFieldInputType
import dev.bg.jetbird.ui.screens.home.HomeScreenKt
import dev.bg.jetbird.ui.screens.home.HomeScreenKtExternalSyntheticLambda7
import dev.bg.jetbird.ui.screens.log.LogScreenKt
import dev.bg.jetbird.ui.screens.log.LogViewModel
import dev.bg.jetbird.ui.screens.profile.ProfileScreenKt
import dev.bg.jetbird.ui.screens.routeselector.RouteSelectorKt
import dev.bg.jetbird.ui.screens.settings.SettingsScreenKt
import dev.bg.jetbird.ui.screens.settings.SettingsViewModel
import dev.bg.jetbird.util.ComposableKtExternalSyntheticLambda1
import dev.bg.jetbird.widget.JetbirdWidgetExternalSyntheticLambda2

import kotlinx.coroutines.flow.StateFlow

// Shared composable body; classId selects which content is emitted for the two captured values.
class `GlanceThemeKt$$ExternalSyntheticLambda0`(
    @JvmField val classId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function2<Any?, Any?, Any> {

    /**
     * Discards its first argument and delegates to the primary constructor, so passing (a, 4, f,
     * s) builds the same object as passing (4, f, s), whatever a is.
     */
    constructor(unusedFlag: Int, classId: Int, first: Any?, second: Any?) : this(classId, first, second)

    /**
     * p1 must be a ComposerImpl, and in the branches that read it p2 must be a boxed Int; any
     * other type makes the cast throw ClassCastException. Any classId outside 0 to 12, including
     * negative values, falls to the else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any {
        val companion = Modifier.Companion
        // This is the sentinel that rememberedValue returns for a slot that has never been
        // written. Each remember block below compares against it by identity to decide whether to
        // create and store a new value.
        val empty = Composer.Companion.Empty
        when (classId) {
            // Branches 0, 1, 3, 5, 6 and 11 never read p2. They call their composable again with
            // the captured pair and pass flags from updateChangedFlags on a fixed number instead
            // of the caller's flags.
            0 -> {
                val colors = first as CustomColorProviders
                val content = second as ComposableLambdaImpl
                val composer = p1 as ComposerImpl
                TextKt.GlanceTheme(colors, content, composer, AnchoredGroupPath.updateChangedFlags(49))
            }
            1 -> {
                val permissionState = first as MutablePermissionState
                val event = second as Lifecycle.Event
                val composer = p1 as ComposerImpl
                TextKt.PermissionLifecycleCheckerEffect(permissionState, event, composer, AnchoredGroupPath.updateChangedFlags(1))
            }
            2 -> {
                val visibility = first as ScaffoldVisibility
                val navController = second as NavHostController
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                // The low two bits of changed decide skipping. If changed and 3 equals 2, the
                // second argument is false and the composer may skip; for example, changed = 2
                // gives false, while changed = 3 gives true and the body runs.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The content is visible only for the Top and NavOnly values of
                    // ScaffoldVisibility and hidden for every other value. The animated content is
                    // a remembered lambda that holds navController.
                    CrossfadeKt.AnimatedVisibility(
                        visibility == ScaffoldVisibility.Top || visibility == ScaffoldVisibility.NavOnly,
                        null, null, null, null,
                        Utils_jvmKt.rememberComposableLambda(205871592, NavigationKtExternalSyntheticLambda7(navController, 0), composer),
                        composer, 196608, 30
                    )
                } else {
                    // Keeps what this group emitted last time instead of running the body again.
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val title = first as String
                val content = second as ComposableLambdaImpl
                val composer = p1 as ComposerImpl
                LogKt.SettingsSection(title, content, composer, AnchoredGroupPath.updateChangedFlags(49))
            }
            4 -> {
                val networkState = first as MutableState<*>
                val binder = second as SocksService.SocksBinder
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Emits a column layout node directly. It opens a node, then applies the
                    // measure policy, the composition locals, the key hash and the modifier, in
                    // that order, to the node just opened.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(SpacerKt.Top, Alignment.Start, composer, 0)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val modifier = Modifier_jvmKt.materializeModifier(composer, companion)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // On first composition a new node is built from the factory; on recomposition
                    // the node already at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                    AnchoredGroupPath.set_impl(composer, localMap, setCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only when the node is new or the stored hash
                    // differs, so an unchanged hash causes no update.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    AnchoredGroupPath.set_impl(composer, modifier, setModifier)
                    // First child of the column: selectable content built from networkState.
                    SimpleLayoutKt.SelectionContainer(
                        null,
                        Utils_jvmKt.rememberComposableLambda(-262497265, HomeScreenKtExternalSyntheticLambda7(networkState, 0), composer),
                        composer, 48
                    )
                    // Second child: a full-width row that spreads its children to both ends and
                    // centres them vertically. It is opened while the column node is still open,
                    // so it nests inside it.
                    val fillWidth = SizeKt.FillWholeMaxWidth
                    val vertical = Alignment.CenterVertically
                    val rowPolicy = RowKt.rowMeasurePolicy(SpacerKt.SpaceBetween, vertical, composer, 54)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap = composer.currentCompositionLocalScope()
                    val rowModifier = Modifier_jvmKt.materializeModifier(composer, fillWidth)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, rowLocalMap, setCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, rowModifier, setModifier)
                    androidx.compose.material3.TextKt.Text__4IGK_g(
                        HandlerCompat.stringResource(R.string.enabled, composer),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 131070
                    )
                    // The switch is on only when a network exists and its selected flag is true. A
                    // null value, or a network that is not selected, shows it off.
                    val network = networkState.value as Network?
                    val selected = network != null && network.selected
                    // The handler captures both networkState and binder, but only a new binder
                    // instance, compared by identity, causes it to be rebuilt; otherwise the
                    // stored handler is reused.
                    val binderChanged = composer.changedInstance(binder)
                    var onCheckedChange = composer.rememberedValue()
                    if (binderChanged || onCheckedChange === empty) {
                        onCheckedChange = ComposableKtExternalSyntheticLambda1(7, networkState, binder)
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    SwitchKt.Switch(selected, onCheckedChange as Function1<Boolean, Unit>, null, null, false, null, composer, 0, 124)
                    // The first end closes the row node and the second closes the column. They
                    // pair with the two startReusableNode calls in reverse order.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val bitmap = first as Bitmap
                val onDismiss = second as Function0<Unit>
                val composer = p1 as ComposerImpl
                HomeScreenKt.QrCodeDialog(bitmap, onDismiss, composer, AnchoredGroupPath.updateChangedFlags(1))
            }
            6 -> {
                val viewModel = first as LogViewModel
                val stateFlow = second as StateFlow<*>
                val composer = p1 as ComposerImpl
                LogScreenKt.LogScreen(viewModel, stateFlow, composer, AnchoredGroupPath.updateChangedFlags(1))
            }
            7 -> {
                val firstFieldState = first as MutableState<*>
                val secondFieldState = second as MutableState<*>
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // A column with 8 dp between its children, holding two outlined text fields,
                    // each bound to one of the captured states.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.SpacedAligned(8.0f), Alignment.Start, composer, 6)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val modifier = Modifier_jvmKt.materializeModifier(composer, companion)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                    // The state must hold a String; any other value makes this cast throw.
                    val firstValue = firstFieldState.value as String
                    // The handler is built only when the slot is empty, with no input check, so
                    // the handler made from the first firstFieldState stays in the slot on later
                    // recompositions.
                    var onFirstChange = composer.rememberedValue()
                    if (onFirstChange === empty) {
                        onFirstChange = MainActivityExternalSyntheticLambda2(firstFieldState, 4)
                        composer.updateRememberedValue(onFirstChange)
                    }
                    val onFirstValueChange = onFirstChange as Function1<String, Unit>
                    val inputType = OutlinedTextFieldInputType.Any
                    LogKt.TypedOutlinedTextField(
                        firstValue, onFirstValueChange, inputType, null, false, null,
                        ProfileScreenKt.`lambda$451824736`, null, null, null, null, 1, 0, null, null, null, composer,
                        12583344, 805306368, 16252792
                    )
                    val secondValue = secondFieldState.value as String
                    val keyboardOptions = KeyboardOptions(5, 123)
                    // Same remember pattern as the first field, using the next slot. Slots are
                    // matched by position, so the order of these remembered reads must stay the
                    // same on every pass.
                    var onSecondChange = composer.rememberedValue()
                    if (onSecondChange === empty) {
                        onSecondChange = MainActivityExternalSyntheticLambda2(secondFieldState, 5)
                        composer.updateRememberedValue(onSecondChange)
                    }
                    LogKt.TypedOutlinedTextField(
                        secondValue, onSecondChange as Function1<String, Unit>, inputType, null, false, null,
                        ProfileScreenKt.`lambda$347182473`, ProfileScreenKt.`lambda$211155176`, null, keyboardOptions, null,
                        1, 0, null, null, null, composer, 113246640, 806879232, 16187000
                    )
                    // Closes the single node opened for this column.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val onClick = first as Function0<Unit>
                val state = second as MutableState<*>
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // composer.changed compares onClick by equality rather than identity. The
                    // handler, which captures onClick and state, is rebuilt only when that check
                    // reports a change or the slot is empty.
                    val onClickChanged = composer.changed(onClick)
                    var buttonClick = composer.rememberedValue()
                    if (onClickChanged || buttonClick === empty) {
                        buttonClick = ExceptionActivityExternalSyntheticLambda7(10, onClick, state)
                        composer.updateRememberedValue(buttonClick)
                    }
                    CardKt.OutlinedButton(
                        buttonClick as Function0<Unit>, null, false, null, null, null, null,
                        RouteSelectorKt.`_lambda$_2139958755`, composer, 805306368
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                val firstSet = first as Set<*>
                val secondSet = second as Set<*>
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val fillWidth = SizeKt.FillWholeMaxWidth
                    val spacedAligned = Arrangement.SpacedAligned(8.0f)
                    // or does not short-circuit, so both changedInstance calls run every time.
                    // Each call stores its value in its own slot, and leaving one out would shift
                    // every later slot. The content is rebuilt if either set is a new instance.
                    val setsChanged = composer.changedInstance(firstSet) or composer.changedInstance(secondSet)
                    var listContent = composer.rememberedValue()
                    if (setsChanged || listContent === empty) {
                        // The sets are captured in swapped order, secondSet before firstSet.
                        listContent = ComposableKtExternalSyntheticLambda1(10, secondSet, firstSet)
                        composer.updateRememberedValue(listContent)
                    }
                    // A full-width lazy list with 8 dp between items, filled by the remembered
                    // listContent.
                    EdgeToEdgeBase.LazyColumn(
                        24582, 494, null, null, spacedAligned, null, null, composer, null, fillWidth,
                        listContent as Function1<Any?, Unit>, false
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val context = first as Context
                val navController = second as NavHostController
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Emits four tiles. The first and last take click handlers remembered against
                    // context and navController, and the middle two pass null for the click
                    // parameter and show text built from string resources with fixed format
                    // arguments.
                    val appName = HandlerCompat.stringResource(R.string.app_name, composer)
                    val contextChanged = composer.changedInstance(context)
                    var onAppClick = composer.rememberedValue()
                    // Rebuilt only when a different Context instance arrives; otherwise the stored
                    // handler is reused.
                    if (contextChanged || onAppClick === empty) {
                        onAppClick = ExceptionActivityExternalSyntheticLambda9(9, context)
                        composer.updateRememberedValue(onAppClick)
                    }
                    LogKt.SettingsTile(appName, "dev.bg.jetbird", onAppClick as Function0<Unit>, composer, 48, 0)
                    LogKt.SettingsTile(
                        HandlerCompat.stringResource(R.string.about_version, arrayOf<Any>("1.9.0"), composer),
                        HandlerCompat.stringResource(R.string.about_build, arrayOf<Any>(60), composer),
                        null, composer, 0, 4
                    )
                    LogKt.SettingsTile(
                        HandlerCompat.stringResource(R.string.about_obnetro_version, composer),
                        "7e791d3e29 (v0.81.4)", null, composer, 0, 4
                    )
                    val creditsTitle = HandlerCompat.stringResource(R.string.credits, composer)
                    val creditsDescription = HandlerCompat.stringResource(R.string.credits_description, composer)
                    // The credits handler is tracked in its own slot against navController, read
                    // after the app tile's slot. This order must stay the same across passes.
                    val navControllerChanged = composer.changedInstance(navController)
                    var onCreditsClick = composer.rememberedValue()
                    if (navControllerChanged || onCreditsClick === empty) {
                        onCreditsClick = NavigationKtExternalSyntheticLambda11(navController, 5)
                        composer.updateRememberedValue(onCreditsClick)
                    }
                    LogKt.SettingsTile(creditsTitle, creditsDescription, onCreditsClick as Function0<Unit>, composer, 0, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val viewModel = first as SettingsViewModel
                val stateFlow = second as StateFlow<*>
                val composer = p1 as ComposerImpl
                SettingsScreenKt.SettingsScreen(viewModel, stateFlow, composer, AnchoredGroupPath.updateChangedFlags(1))
            }
            12 -> {
                val clipboardManager = first as ClipboardManager
                val text = second as String
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The clipboard manager is compared by identity and the text by equality. The
                    // non-short-circuit or keeps both slot reads running on every pass, and a
                    // change to either value rebuilds the copy handler.
                    val inputsChanged = composer.changedInstance(clipboardManager) or composer.changed(text)
                    var onCopy = composer.rememberedValue()
                    if (inputsChanged || onCopy === empty) {
                        onCopy = ExceptionActivityExternalSyntheticLambda6(clipboardManager, text)
                        composer.updateRememberedValue(onCopy)
                    }
                    LogKt.OutlinedCopyButton(onCopy as Function0<Unit>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Default branch for any classId not matched above. It draws a widget-style column
                // sized to fill the space, with a themed background.
                val context = first as Context
                val state = second as State<*>
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val fill = Dimension.Fill
                    // Modifiers are chained in this order: fill width, fill height, background
                    // from the current theme colours, a 16 dp corner radius, and then padding.
                    val sizeModifier = WidthModifier(fill).then(HeightModifier(fill))
                    val widgetBackground: ColorProvider =
                        (composer.consume(CompositionLocalsKt.LocalColors) as CustomColorProviders).widgetBackground
                    val backgroundModifier = sizeModifier.then(BackgroundModifier.Color(widgetBackground))
                    val cornerRadius = Dimension.Dp(16.0f)
                    val roundedModifier = backgroundModifier.then(CornerRadiusModifier(cornerRadius))
                    // Start and end get 12, top and bottom get 10, and left and right get 0. The
                    // first PaddingDimension argument is passed through as given.
                    val paddingStart = PaddingDimension(2, 12.0f)
                    val paddingTop = PaddingDimension(2, 10.0f)
                    val paddingEnd = PaddingDimension(2, 12.0f)
                    val paddingBottom = PaddingDimension(2, 10.0f)
                    val paddingLeft = PaddingDimension(3, 0.0f)
                    val paddingRight = PaddingDimension(3, 0.0f)
                    // The column's content is a remembered lambda that captures context and state
                    // and reads them when it composes.
                    Trace.Column_K4GKKTE(
                        roundedModifier.then(
                            PaddingModifier(paddingLeft, paddingStart, paddingTop, paddingRight, paddingEnd, paddingBottom)
                        ),
                        1, 1,
                        Utils_jvmKt.rememberComposableLambda(912633101, JetbirdWidgetExternalSyntheticLambda2(0, context, state), composer),
                        composer, 3072
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch falls through to here, so invoke's declared Any result is always Unit.
        return Unit
    }
}
