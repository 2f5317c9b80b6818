/*
 * Supplies the bodies of four separate composable blocks through one function object, choosing the
 * body by the integer passed last to the constructor and reading its inputs from five untyped
 * captured slots. Each body first asks the composer whether it may skip. If it may, skipToGroupEnd
 * keeps the previous output; otherwise the body draws its widgets. Dialog flags and click handlers
 * are cached in the composer's slot table with rememberedValue and updateRememberedValue. Handlers
 * that capture changing inputs are rebuilt whenever changed or changedInstance reports a new
 * value. Slot reads happen in a fixed order on every pass, so that order must not change between
 * compositions.
 */
package dev.bg.jetbird.ui.screens.profile

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.EdgeToEdgeBase
import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.animation.CrossfadeKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CardKt
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.core.os.HandlerCompat
import androidx.navigation.NavHostController
import dev.bg.jetbird.`ExceptionActivity$$ExternalSyntheticLambda9`
import dev.bg.jetbird.`MainActivity$$ExternalSyntheticLambda2`
import dev.bg.jetbird.R
import dev.bg.jetbird.repository.PreferencesState
import dev.bg.jetbird.ui.`NavigationKt$$ExternalSyntheticLambda8`
import dev.bg.jetbird.ui.components.LogKt
import dev.bg.jetbird.ui.components.OutlinedTextFieldInputType
import dev.bg.jetbird.ui.screens.home.`HomeScreenKt$$ExternalSyntheticLambda16`
import dev.bg.jetbird.ui.screens.home.`HomeScreenKt$$ExternalSyntheticLambda24`
import dev.bg.jetbird.ui.screens.settings.SettingsScreenKt
import dev.bg.jetbird.ui.screens.settings.`SettingsScreenKt$$ExternalSyntheticLambda52`
import dev.bg.jetbird.ui.screens.settings.`SettingsScreenKt$$ExternalSyntheticLambda54`
import dev.bg.jetbird.ui.screens.settings.`SettingsScreenKt$$ExternalSyntheticLambda60`
import dev.bg.jetbird.ui.screens.settings.`SettingsScreenKt$$ExternalSyntheticLambda67`
import dev.bg.jetbird.ui.screens.settings.SettingsViewModel
import dev.bg.jetbird.ui.screens.setup.`SetupScreenKt$$ExternalSyntheticLambda0`
import kotlin.ResultKt
import kotlin.text.Regex
import kotlinx.coroutines.CoroutineScope

/**
 * Each instance serves one branch of invoke. classId 0, 1 or 2 selects a fixed block, and any
 * other value, such as the 3 set by the secondary constructor, selects the installed-app list. The
 * captured slots must hold whatever that branch casts them to. Objects of other types make invoke
 * throw ClassCastException when it runs, not when the instance is built.
 */
@Suppress("UNCHECKED_CAST")
class ProfileScreenLambda11(
    @JvmField val captured0: Any?,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val captured4: Any?,
    @JvmField val classId: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Builds the app-list variant. The arguments are not stored in the order given: filteredApps
     * goes to captured2 and showSystemApps to captured3. The else branch of invoke reads them back
     * from those same slots, so changing only one side would cast a list as a state holder and
     * throw.
     */
    constructor(
        storeApps: List<*>,
        packageManager: PackageManager,
        showSystemApps: MutableState<*>,
        filteredApps: SnapshotStateList<*>,
        installedAppSelected: MutableState<*>
    ) : this(storeApps, packageManager, filteredApps, showSystemApps, installedAppSelected, 3)

    /**
     * Called by the Compose runtime with the current composer and a bit mask of parameter changes.
     * It returns Unit and emits UI as a side effect. Only the two low bits of changed are used, in
     * the shouldExecute check at the start of each branch.
     */
    override fun invoke(composer: Composer, changed: Int): Unit {
        // rememberedValue returns Composer.Empty for a slot that has never been written. Each "===
        // empty" test below is therefore true only on the first composition of that slot, which is
        // why values cached without keys are built once.
        val empty = Composer.Empty
        // The unchecked cast requires the runtime's ComposerImpl; any other Composer
        // implementation makes invoke throw before anything is drawn.
        val composerImpl = composer as ComposerImpl

        // Each classId value matches exactly one branch, so the order in which the cases are
        // written does not change which body runs.
        when (classId) {

            1 -> {
                // ICE timeout tiles with their input dialogs, ICE reset and SOCKS mode
                val preferencesState = captured0 as PreferencesState
                val context = captured1 as Context
                val coroutineScope = captured2 as CoroutineScope
                val snackbarHostState = captured3 as SnackbarHostState
                val settingsViewModel = captured4 as SettingsViewModel

                // Worked case: changed = 2 gives changed and 1 = 0, and (2 and 3) != 2 is false.
                // changed = 0, 1 or 3 makes the second argument true. When shouldExecute returns
                // false, the else branch calls skipToGroupEnd and the tiles and dialogs from the
                // last pass stay in place.
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Creates three visibility flags, one per timeout dialog, each starting at
                    // false so every dialog starts hidden. They are remembered with no keys, so
                    // the same MutableState objects last as long as this group stays in the
                    // composition.
                    var rememberedKeepalive = composerImpl.rememberedValue()
                    if (rememberedKeepalive === empty) {
                        rememberedKeepalive = AnchoredGroupPath.`mutableStateOf$default`(false)
                        composerImpl.updateRememberedValue(rememberedKeepalive)
                    }
                    val iceKeepaliveDialogShown = rememberedKeepalive as MutableState<*>
                    // Each rememberedValue call reads the next slot in sequence. These blocks and
                    // every later remember in this branch must run in the same order on every
                    // pass; remembering something conditionally would hand later calls the wrong
                    // cached objects.
                    var rememberedDisconnected = composerImpl.rememberedValue()
                    if (rememberedDisconnected === empty) {
                        rememberedDisconnected = AnchoredGroupPath.`mutableStateOf$default`(false)
                        composerImpl.updateRememberedValue(rememberedDisconnected)
                    }
                    val iceDisconnectedDialogShown = rememberedDisconnected as MutableState<*>
                    var rememberedFailed = composerImpl.rememberedValue()
                    if (rememberedFailed === empty) {
                        rememberedFailed = AnchoredGroupPath.`mutableStateOf$default`(false)
                        composerImpl.updateRememberedValue(rememberedFailed)
                    }
                    val iceFailedDialogShown = rememberedFailed as MutableState<*>

                    // The raw preference strings are kept for the tile labels and the dialogs'
                    // current values. The parsed numbers are used only by the other dialog's save
                    // handler and its change keys.
                    val iceKeepAlive = preferencesState.iceKeepAliveInterval
                    // toIntOrNull turns a missing or unparsable value into the default: null or
                    // "abc" gives 4, and "10" gives 10. A value too large for Int, such as
                    // "999999999999", also becomes 4 instead of throwing.
                    val iceKeepAliveSeconds = iceKeepAlive?.toIntOrNull() ?: 4
                    val iceDisconnected = preferencesState.iceDisconnectedTimeout
                    // Same rule with a default of 6: null or "" gives 6, and "12" gives 12.
                    val iceDisconnectedSeconds = iceDisconnected?.toIntOrNull() ?: 6

                    val title = HandlerCompat.stringResource(R.string.ice_keepalive_interval, composerImpl)
                    val description = HandlerCompat.stringResource(R.string.ice_keepalive_interval_description, composerImpl)
                    // The tile label is built from the raw stored string, not from
                    // iceKeepAliveSeconds, so the default 4 never reaches this tile.
                    val secondsLabel = ResultKt.toStringOrNotSet(context, preferencesState.iceKeepAliveInterval)
                    // The click callback captures only iceKeepaliveDialogShown, which is itself
                    // remembered once. It therefore needs no keys and is created a single time.
                    var showKeepaliveDialog = composerImpl.rememberedValue()
                    if (showKeepaliveDialog === empty) {
                        showKeepaliveDialog = `NavigationKt$$ExternalSyntheticLambda8`(iceKeepaliveDialogShown, 29)
                        composerImpl.updateRememberedValue(showKeepaliveDialog)
                    }
                    // The tile gets its title, description and seconds label, with the remembered
                    // callback as its action.
                    SettingsScreenKt.IceSettingsTile(
                        title,
                        description,
                        secondsLabel,
                        showKeepaliveDialog as Function0<Unit>,
                        composerImpl,
                        0x000C00
                    )
                    // Reading .value during composition subscribes this block to the flag.
                    // Changing the flag from a callback recomposes this branch with the new
                    // visibility.
                    val keepaliveShown = iceKeepaliveDialogShown.value as Boolean
                    // The dialog's title and its field label both reuse the tile's title string.
                    val keepaliveTitle = HandlerCompat.stringResource(R.string.ice_keepalive_interval, composerImpl)
                    val keepaliveLabel = HandlerCompat.stringResource(R.string.ice_keepalive_interval, composerImpl)
                    val keepaliveValue = preferencesState.iceKeepAliveInterval
                    val keepaliveOptions = KeyboardOptions(3, 123)
                    val keepaliveHint = HandlerCompat.stringResource(R.string.ice_keepalive_interval_hint, composerImpl)
                    // Like the show callback, the dismiss callback captures only the remembered
                    // flag and is built once with no keys.
                    var hideKeepaliveDialog = composerImpl.rememberedValue()
                    if (hideKeepaliveDialog === empty) {
                        hideKeepaliveDialog = `SetupScreenKt$$ExternalSyntheticLambda0`(iceKeepaliveDialogShown, 1)
                        composerImpl.updateRememberedValue(hideKeepaliveDialog)
                    }
                    // The keepalive confirm handler is given the current disconnected timeout
                    val keepaliveChanged = composerImpl.changedInstance(coroutineScope) or
                        composerImpl.changed(snackbarHostState) or
                        composerImpl.changedInstance(context) or
                        composerImpl.changed(iceDisconnectedSeconds) or
                        composerImpl.changedInstance(settingsViewModel)
                    // The checks are joined with or rather than ||, so every changed and
                    // changedInstance call runs and records its value in its slot on each pass;
                    // short-circuiting would skip slots and misalign later reads. Rebuilding keeps
                    // the captured number current: if the disconnected timeout goes from "6" to
                    // "8", changed returns true and a new handler holding 8 replaces the one
                    // holding 6.
                    var saveKeepalive = composerImpl.rememberedValue()
                    if (keepaliveChanged || saveKeepalive === empty) {
                        saveKeepalive = `SettingsScreenKt$$ExternalSyntheticLambda54`(
                            coroutineScope,
                            iceDisconnectedSeconds,
                            settingsViewModel,
                            snackbarHostState,
                            context,
                            0
                        )
                        composerImpl.updateRememberedValue(saveKeepalive)
                    }
                    // A single Numeric input type is shared by all three timeout dialogs.
                    val inputType = OutlinedTextFieldInputType.Numeric
                    // The dialog receives the flag read above, the raw stored string as its
                    // current value, the dismiss callback and the save callback. The save callback
                    // is cast to accept one argument of any type.
                    LogKt.TextFieldAlertDialog(
                        keepaliveShown,
                        keepaliveTitle,
                        keepaliveLabel,
                        false,
                        keepaliveValue,
                        keepaliveHint,
                        inputType,
                        keepaliveOptions,
                        hideKeepaliveDialog as Function0<Unit>,
                        saveKeepalive as Function1<Any?, Unit>,
                        composerImpl,
                        918552576,
                        0,
                        72
                    )

                    // The disconnected timeout repeats the keepalive pattern with its own flag and
                    // the reverse dependency: its save handler captures iceKeepAliveSeconds.
                    val title2 = HandlerCompat.stringResource(R.string.ice_disconnected_timeout, composerImpl)
                    val description2 = HandlerCompat.stringResource(R.string.ice_disconnected_timeout_description, composerImpl)
                    // Uses the local iceDisconnected read earlier, which holds the same value as
                    // preferencesState.iceDisconnectedTimeout on this pass.
                    val secondsLabelDisconnected = ResultKt.toStringOrNotSet(context, iceDisconnected)
                    var showDisconnectedDialog = composerImpl.rememberedValue()
                    if (showDisconnectedDialog === empty) {
                        showDisconnectedDialog = `SetupScreenKt$$ExternalSyntheticLambda0`(iceDisconnectedDialogShown, 2)
                        composerImpl.updateRememberedValue(showDisconnectedDialog)
                    }
                    SettingsScreenKt.IceSettingsTile(
                        title2,
                        description2,
                        secondsLabelDisconnected,
                        showDisconnectedDialog as Function0<Unit>,
                        composerImpl,
                        0x000C00
                    )
                    // This read subscribes the block to the disconnected flag, just as the
                    // keepalive read does for its flag.
                    val disconnectedShown = iceDisconnectedDialogShown.value as Boolean
                    val disconnectedTitle = HandlerCompat.stringResource(R.string.ice_disconnected_timeout, composerImpl)
                    val disconnectedLabel = HandlerCompat.stringResource(R.string.ice_disconnected_timeout, composerImpl)
                    val disconnectedValue = preferencesState.iceDisconnectedTimeout
                    val disconnectedOptions = KeyboardOptions(3, 123)
                    val disconnectedHint = HandlerCompat.stringResource(R.string.ice_disconnected_timeout_hint, composerImpl)
                    var hideDisconnectedDialog = composerImpl.rememberedValue()
                    if (hideDisconnectedDialog === empty) {
                        hideDisconnectedDialog = `SetupScreenKt$$ExternalSyntheticLambda0`(iceDisconnectedDialogShown, 3)
                        composerImpl.updateRememberedValue(hideDisconnectedDialog)
                    }
                    // The disconnected timeout confirm handler is given the current keepalive interval
                    val disconnectedChanged = composerImpl.changedInstance(coroutineScope) or
                        composerImpl.changed(snackbarHostState) or
                        composerImpl.changedInstance(context) or
                        composerImpl.changed(iceKeepAliveSeconds) or
                        composerImpl.changedInstance(settingsViewModel)
                    // Example: with the keepalive stored as "abc", iceKeepAliveSeconds is 4, and
                    // the handler is built holding 4. When the stored value later parses to
                    // another number, changed reports it and the handler is rebuilt.
                    var saveDisconnected = composerImpl.rememberedValue()
                    if (disconnectedChanged || saveDisconnected === empty) {
                        saveDisconnected = `SettingsScreenKt$$ExternalSyntheticLambda54`(
                            coroutineScope,
                            iceKeepAliveSeconds,
                            settingsViewModel,
                            snackbarHostState,
                            context,
                            1
                        )
                        composerImpl.updateRememberedValue(saveDisconnected)
                    }
                    LogKt.TextFieldAlertDialog(
                        disconnectedShown,
                        disconnectedTitle,
                        disconnectedLabel,
                        false,
                        disconnectedValue,
                        disconnectedHint,
                        inputType,
                        disconnectedOptions,
                        hideDisconnectedDialog as Function0<Unit>,
                        saveDisconnected as Function1<Any?, Unit>,
                        composerImpl,
                        918552576,
                        0,
                        72
                    )

                    // The failed timeout has a tile and dialog like the other two, but no hint
                    // string; its dialog passes null in the hint position.
                    val title3 = HandlerCompat.stringResource(R.string.ice_failed_timeout, composerImpl)
                    val description3 = HandlerCompat.stringResource(R.string.ice_failed_timeout_description, composerImpl)
                    val secondsLabelFailed = ResultKt.toStringOrNotSet(context, preferencesState.iceFailedTimeout)
                    var showFailedDialog = composerImpl.rememberedValue()
                    if (showFailedDialog === empty) {
                        showFailedDialog = `SetupScreenKt$$ExternalSyntheticLambda0`(iceFailedDialogShown, 4)
                        composerImpl.updateRememberedValue(showFailedDialog)
                    }
                    SettingsScreenKt.IceSettingsTile(
                        title3,
                        description3,
                        secondsLabelFailed,
                        showFailedDialog as Function0<Unit>,
                        composerImpl,
                        0x000C00
                    )
                    // As with the other two flags, reading this value subscribes the block, so
                    // changing it recomposes this branch.
                    val failedShown = iceFailedDialogShown.value as Boolean
                    val failedTitle = HandlerCompat.stringResource(R.string.ice_failed_timeout, composerImpl)
                    val failedLabel = HandlerCompat.stringResource(R.string.ice_failed_timeout, composerImpl)
                    val failedValue = preferencesState.iceFailedTimeout
                    val failedOptions = KeyboardOptions(3, 123)
                    var hideFailedDialog = composerImpl.rememberedValue()
                    if (hideFailedDialog === empty) {
                        hideFailedDialog = `SetupScreenKt$$ExternalSyntheticLambda0`(iceFailedDialogShown, 5)
                        composerImpl.updateRememberedValue(hideFailedDialog)
                    }
                    // Uses four keys instead of five. The failed timeout's save handler is built
                    // from a different callback that captures no parsed timeout, so no number
                    // takes part in the change check.
                    val failedChanged = composerImpl.changedInstance(coroutineScope) or
                        composerImpl.changed(snackbarHostState) or
                        composerImpl.changedInstance(context) or
                        composerImpl.changedInstance(settingsViewModel)
                    var saveFailed = composerImpl.rememberedValue()
                    if (failedChanged || saveFailed === empty) {
                        saveFailed = `SettingsScreenKt$$ExternalSyntheticLambda60`(
                            coroutineScope,
                            settingsViewModel,
                            snackbarHostState,
                            context
                        )
                        composerImpl.updateRememberedValue(saveFailed)
                    }
                    LogKt.TextFieldAlertDialog(
                        failedShown,
                        failedTitle,
                        failedLabel,
                        false,
                        failedValue,
                        null,
                        inputType,
                        failedOptions,
                        hideFailedDialog as Function0<Unit>,
                        saveFailed as Function1<Any?, Unit>,
                        composerImpl,
                        918552576,
                        0,
                        104
                    )

                    // The reset tile has no confirmation dialog. Its action captures only the view
                    // model, so it is rebuilt only when a different view model instance arrives.
                    val resetTitle = HandlerCompat.stringResource(R.string.ice_reset, composerImpl)
                    val resetDescription = HandlerCompat.stringResource(R.string.ice_reset_description, composerImpl)
                    val resetChanged = composerImpl.changedInstance(settingsViewModel)
                    var resetIce = composerImpl.rememberedValue()
                    if (resetChanged || resetIce === empty) {
                        resetIce = `ExceptionActivity$$ExternalSyntheticLambda9`(10, settingsViewModel)
                        composerImpl.updateRememberedValue(resetIce)
                    }
                    LogKt.SettingsTile(
                        resetTitle,
                        resetDescription,
                        resetIce as Function0<Unit>,
                        composerImpl,
                        0,
                        0
                    )

                    val socksTitle = HandlerCompat.stringResource(R.string.socks_mode, composerImpl)
                    val socksDescription = HandlerCompat.stringResource(R.string.socks_mode_description, composerImpl)
                    val socksMode = preferencesState.socksMode
                    val socksChanged = composerImpl.changedInstance(settingsViewModel)
                    var toggleSocksMode = composerImpl.rememberedValue()
                    if (socksChanged || toggleSocksMode === empty) {
                        // A bound reference holds the view model instance it was taken from, so it
                        // is keyed on changedInstance(settingsViewModel). Without that key, an old
                        // reference would keep calling the previous instance.
                        toggleSocksMode = settingsViewModel::toggleSocksMode
                        composerImpl.updateRememberedValue(toggleSocksMode)
                    }
                    // The switch shows the socksMode value read above and reports each toggle
                    // through the remembered reference.
                    LogKt.SettingsSwitch(
                        socksTitle,
                        socksDescription,
                        socksMode,
                        toggleSocksMode as Function1<Any?, Unit>,
                        composerImpl,
                        0,
                        0
                    )

                    // The section under the switch is visible only while
                    // preferencesState.socksMode is true. Its content is wrapped with
                    // rememberComposableLambda under a fixed key, so the same lambda object is
                    // kept across recompositions while a fresh capture of the five values is
                    // handed in on each pass.
                    CrossfadeKt.AnimatedVisibility(
                        preferencesState.socksMode,
                        null,
                        null,
                        null,
                        null,
                        Utils_jvmKt.rememberComposableLambda(
                            1630167022,
                            `SettingsScreenKt$$ExternalSyntheticLambda52`(
                                preferencesState,
                                settingsViewModel,
                                coroutineScope,
                                snackbarHostState,
                                context
                            ),
                            composerImpl
                        ),
                        composerImpl,
                        1572864
                    )
                } else {
                    // Skipping leaves the slot table untouched, so the three remembered flags and
                    // the cached handlers survive a skipped pass.
                    composerImpl.skipToGroupEnd()
                }
            }

            0 -> {
                // Confirm button, enabled when the first value is set and the second matches the regex
                val urlRegex = captured0 as Regex
                // onConfirm is cast to a two-argument function. Here it and onDismiss serve only
                // as values to capture and as change keys for the click handler.
                val onConfirm = captured1 as Function2<*, *, *>
                val onDismiss = captured2 as Function0<*>
                val nameState = captured3 as MutableState<*>
                val urlState = captured4 as MutableState<*>

                // Same skip rule as the other branches: when skipping, the previously drawn button
                // stays in place.
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Both conditions must hold: the name is non-empty and the whole URL matches
                    // the regex. Regex.matches is a full match, not a search. For example, name
                    // "a" with an empty URL is enabled only if the regex accepts the
                    // empty string.
                    val enabled = (nameState.value as String).isNotEmpty() &&
                        urlRegex.matches(urlState.value as String)
                    // Both callbacks are checked with changed, so the handler is rebuilt only when
                    // either callback differs from the value recorded on the last pass.
                    val callbacksChanged = composerImpl.changed(onConfirm) or composerImpl.changed(onDismiss)
                    // nameState and urlState are captured but are not keys. If different state
                    // objects arrive with the same callbacks, the remembered handler keeps the
                    // earlier ones.
                    var onClick = composerImpl.rememberedValue()
                    if (callbacksChanged || onClick === empty) {
                        onClick = `HomeScreenKt$$ExternalSyntheticLambda24`(
                            onConfirm,
                            onDismiss,
                            nameState,
                            urlState,
                            1
                        )
                        composerImpl.updateRememberedValue(onClick)
                    }
                    // enabled is recomputed on every pass from both state values, so a change to
                    // either field recomposes this block, re-runs the regex, and enables or
                    // disables the button.
                    CardKt.Button(
                        onClick as Function0<Unit>,
                        null,
                        enabled,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ProfileScreenKt.`_lambda$_1716373824`,
                        composerImpl,
                        805306368,
                        0x1FA
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            2 -> {
                // Reset tiles for the ObneTro config and the whole app, each with a confirmation dialog
                val context = captured0 as Context
                val coroutineScope = captured1 as CoroutineScope
                val snackbarHostState = captured2 as SnackbarHostState
                val settingsViewModel = captured3 as SettingsViewModel
                val navController = captured4 as NavHostController

                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Creates two flags, one per confirmation dialog. Both start at false and are
                    // remembered without keys in this fixed order.
                    var rememberedConfigDialog = composerImpl.rememberedValue()
                    if (rememberedConfigDialog === empty) {
                        rememberedConfigDialog = AnchoredGroupPath.`mutableStateOf$default`(false)
                        composerImpl.updateRememberedValue(rememberedConfigDialog)
                    }
                    val resetObnetroConfigDialogShown = rememberedConfigDialog as MutableState<*>
                    var rememberedAppDialog = composerImpl.rememberedValue()
                    if (rememberedAppDialog === empty) {
                        rememberedAppDialog = AnchoredGroupPath.`mutableStateOf$default`(false)
                        composerImpl.updateRememberedValue(rememberedAppDialog)
                    }
                    val resetAppDialogShown = rememberedAppDialog as MutableState<*>

                    val configTitle = HandlerCompat.stringResource(R.string.reset_obnetro_config, composerImpl)
                    val configDescription = HandlerCompat.stringResource(R.string.reset_obnetro_config_description, composerImpl)
                    var showConfigDialog = composerImpl.rememberedValue()
                    if (showConfigDialog === empty) {
                        // The tile's callback captures only the config dialog flag, so it is built
                        // once.
                        showConfigDialog = `SetupScreenKt$$ExternalSyntheticLambda0`(resetObnetroConfigDialogShown, 6)
                        composerImpl.updateRememberedValue(showConfigDialog)
                    }
                    // The tile and its dialog use the same title and description resources; the
                    // dialog resolves them again below.
                    LogKt.SettingsTile(
                        configTitle,
                        configDescription,
                        showConfigDialog as Function0<Unit>,
                        composerImpl,
                        0x180,
                        0
                    )
                    val configDialogTitle = HandlerCompat.stringResource(R.string.reset_obnetro_config, composerImpl)
                    val configDialogText = HandlerCompat.stringResource(R.string.reset_obnetro_config_description, composerImpl)
                    val configDialogShown = resetObnetroConfigDialogShown.value as Boolean
                    var hideConfigDialog = composerImpl.rememberedValue()
                    if (hideConfigDialog === empty) {
                        hideConfigDialog = `SetupScreenKt$$ExternalSyntheticLambda0`(resetObnetroConfigDialogShown, 7)
                        composerImpl.updateRememberedValue(hideConfigDialog)
                    }
                    // The confirm handler also captures resetObnetroConfigDialogShown. That flag
                    // is not a key because it is the same remembered object on every pass, so only
                    // the context, scope or snackbar host can make the handler stale.
                    val configChanged = composerImpl.changedInstance(context) or
                        composerImpl.changedInstance(coroutineScope) or
                        composerImpl.changed(snackbarHostState)
                    var resetConfig = composerImpl.rememberedValue()
                    if (configChanged || resetConfig === empty) {
                        resetConfig = `HomeScreenKt$$ExternalSyntheticLambda24`(
                            resetObnetroConfigDialogShown,
                            context,
                            coroutineScope,
                            snackbarHostState,
                            3
                        )
                        composerImpl.updateRememberedValue(resetConfig)
                    }
                    // DeleteAlertDialog is called on every pass whether or not the flag is set.
                    // The current flag is passed in along with the dismiss and confirm callbacks.
                    LogKt.DeleteAlertDialog(
                        configDialogTitle,
                        configDialogText,
                        configDialogShown,
                        hideConfigDialog as Function0<Unit>,
                        resetConfig as Function0<Unit>,
                        composerImpl,
                        0x000C00
                    )

                    // The app reset follows the same tile-and-dialog pattern with its own flag.
                    val appTitle = HandlerCompat.stringResource(R.string.reset_app, composerImpl)
                    val appDescription = HandlerCompat.stringResource(R.string.reset_app_description, composerImpl)
                    var showAppDialog = composerImpl.rememberedValue()
                    if (showAppDialog === empty) {
                        showAppDialog = `SetupScreenKt$$ExternalSyntheticLambda0`(resetAppDialogShown, 8)
                        composerImpl.updateRememberedValue(showAppDialog)
                    }
                    LogKt.SettingsTile(
                        appTitle,
                        appDescription,
                        showAppDialog as Function0<Unit>,
                        composerImpl,
                        0x180,
                        0
                    )
                    val appDialogTitle = HandlerCompat.stringResource(R.string.reset_app, composerImpl)
                    val appDialogText = HandlerCompat.stringResource(R.string.reset_app_description, composerImpl)
                    val appDialogShown = resetAppDialogShown.value as Boolean
                    var hideAppDialog = composerImpl.rememberedValue()
                    if (hideAppDialog === empty) {
                        hideAppDialog = `SetupScreenKt$$ExternalSyntheticLambda0`(resetAppDialogShown, 9)
                        composerImpl.updateRememberedValue(hideAppDialog)
                    }
                    // Uses five keys, including navController, because the app reset handler
                    // captures the view model and the navigation controller as well. The dialog
                    // flag is again captured without being a key.
                    val appChanged = composerImpl.changedInstance(settingsViewModel) or
                        composerImpl.changedInstance(context) or
                        composerImpl.changedInstance(coroutineScope) or
                        composerImpl.changed(snackbarHostState) or
                        composerImpl.changedInstance(navController)
                    var resetApp = composerImpl.rememberedValue()
                    if (appChanged || resetApp === empty) {
                        resetApp = `SettingsScreenKt$$ExternalSyntheticLambda67`(
                            settingsViewModel,
                            navController,
                            resetAppDialogShown,
                            context,
                            coroutineScope,
                            snackbarHostState
                        )
                        composerImpl.updateRememberedValue(resetApp)
                    }
                    LogKt.DeleteAlertDialog(
                        appDialogTitle,
                        appDialogText,
                        appDialogShown,
                        hideAppDialog as Function0<Unit>,
                        resetApp as Function0<Unit>,
                        composerImpl,
                        0x000C00
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            else -> {
                // Column with the app list and an "include system apps" switch row below it
                val storeApps = captured0 as List<*>
                // Slots 3 and 2 are read crosswise to match the order in which the secondary
                // constructor stores them.
                val packageManager = captured1 as PackageManager
                val showSystemApps = captured3 as MutableState<*>
                val filteredApps = captured2 as SnapshotStateList<*>
                val installedAppSelected = captured4 as MutableState<*>

                // When this block is skipped, the column, the list and the switch row from the
                // last pass stay unchanged.
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The column is built by hand as a layout node. Its measure policy comes from
                    // SpacerKt.Top and Alignment.Start, and the key hash, locals and modifier are
                    // gathered before the node starts so they can be written into it.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(SpacerKt.Top, Alignment.Start, composerImpl, 0)
                    val columnKeyHash = composerImpl.compoundKeyHash
                    val columnLocals = composerImpl.currentCompositionLocalScope()
                    val columnModifier = Modifier_jvmKt.materializeModifier(composerImpl, Modifier)
                    val constructor = ComposeUiNode.Constructor
                    // startReusableNode opens a node group. On first composition, when inserting
                    // is true, a new node is created with the shared constructor; otherwise the
                    // existing node is reused. Either way, the setters below write the current
                    // values into it.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    // These four setter objects are reused for the row node below, so both nodes
                    // get their policy, locals, key hash and modifier written the same way.
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    AnchoredGroupPath.set_impl(composerImpl, columnPolicy, setMeasurePolicy)
                    val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                    AnchoredGroupPath.set_impl(composerImpl, columnLocals, setCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // Store the key hash on the node when it is new or the hash changed
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(
                            columnKeyHash,
                            composerImpl,
                            columnKeyHash,
                            setCompositeKeyHash
                        )
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    AnchoredGroupPath.set_impl(composerImpl, columnModifier, setModifier)

                    // fillMaxWidth is shared by the list modifier and the row modifier.
                    val fillMaxWidth = SizeKt.FillWholeMaxWidth
                    // Weight 1 with fill true gives the list all the column height the row does
                    // not take, which keeps the switch row at the bottom with the scrollable list
                    // above it.
                    val listModifier = fillMaxWidth.then(LayoutWeightElement(1.0f, true))
                    // Only storeApps and packageManager are keys. showSystemApps and filteredApps
                    // are captured too but not checked, so replacing those objects while the keys
                    // stay equal keeps the old builder.
                    val appsChanged = composerImpl.changedInstance(storeApps) or
                        composerImpl.changedInstance(packageManager)
                    var appListContent = composerImpl.rememberedValue()
                    if (appsChanged || appListContent === empty) {
                        appListContent = `HomeScreenKt$$ExternalSyntheticLambda16`(
                            storeApps,
                            showSystemApps,
                            filteredApps,
                            packageManager,
                            1
                        )
                        composerImpl.updateRememberedValue(appListContent)
                    }
                    // The list gets the weighted modifier and the remembered content builder, so
                    // an unchanged store list and package manager reuse the same builder object on
                    // each pass.
                    EdgeToEdgeBase.LazyColumn(
                        0,
                        510,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composerImpl,
                        null,
                        listModifier,
                        appListContent as Function1<Any?, Unit>,
                        false
                    )

                    // The row spaces its children with SpaceBetween and centers them vertically,
                    // so the text sits at the start and the switch at the end of the full-width
                    // row.
                    val rowPolicy = RowKt.rowMeasurePolicy(
                        SpacerKt.SpaceBetween,
                        Alignment.CenterVertically,
                        composerImpl,
                        54
                    )
                    val rowKeyHash = composerImpl.compoundKeyHash
                    val rowLocals = composerImpl.currentCompositionLocalScope()
                    // The row's modifier comes from fillMaxWidth alone, without the weight, so the
                    // row takes only the height its children need.
                    val rowModifier = Modifier_jvmKt.materializeModifier(composerImpl, fillMaxWidth)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    AnchoredGroupPath.set_impl(composerImpl, rowPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(composerImpl, rowLocals, setCompositionLocals)
                    // Same rule as for the column: the key hash is written when the row node is
                    // new or the stored hash differs.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(
                            rowKeyHash,
                            composerImpl,
                            rowKeyHash,
                            setCompositeKeyHash
                        )
                    }
                    AnchoredGroupPath.set_impl(composerImpl, rowModifier, setModifier)
                    TextKt.Text__4IGK_g(
                        HandlerCompat.stringResource(R.string.include_system_apps, composerImpl),
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composerImpl,
                        0,
                        131070
                    )
                    // Reading showSystemApps.value here subscribes this block, so a toggle
                    // recomposes it with the new checked state.
                    val checked = showSystemApps.value as Boolean
                    // The change callback captures only showSystemApps and is remembered with no
                    // keys, so it is built once. A different state object passed in later would
                    // not replace the first one inside it.
                    var onCheckedChange = composerImpl.rememberedValue()
                    if (onCheckedChange === empty) {
                        onCheckedChange = `MainActivity$$ExternalSyntheticLambda2`(showSystemApps, 7)
                        composerImpl.updateRememberedValue(onCheckedChange)
                    }
                    SwitchKt.Switch(
                        checked,
                        onCheckedChange as Function1<Any?, Unit>,
                        null,
                        null,
                        false,
                        null,
                        composerImpl,
                        0x030,
                        0x7C
                    )
                    // The first end closes the row node and the second closes the column node,
                    // mirroring the two startReusableNode calls. Both are needed to keep the node
                    // groups balanced. The LazyColumn must stay between the column's start and the
                    // row's start, and the Text and Switch calls must stay inside the row.
                    composerImpl.end(true)
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }
}
