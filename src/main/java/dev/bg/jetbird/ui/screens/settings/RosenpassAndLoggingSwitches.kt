/*
 * Two settings switches each show a labelled toggle bound to a flag from the preferences state,
 * and pass every new toggle value to the view model's matching toggle method.
 */
package dev.bg.jetbird.ui.screens.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dev.bg.jetbird.R
import dev.bg.jetbird.repository.PreferencesState
import dev.bg.jetbird.ui.components.SettingsSwitch

@Composable
fun AnimatedVisibilityScope.PermissiveRosenpassSwitch(state: PreferencesState, model: SettingsViewModel) {
    // As extensions of AnimatedVisibilityScope, these switches can only be called from inside an
    // animated-visibility content block.
    SettingsSwitch(
        stringResource(R.string.permissive_rosenpass),
        stringResource(R.string.permissive_rosenpass_description),
        state.rosenpassPermissive,
        onAction = { model.toggleRosenpassPermissive(it) }
    )
}

@Composable
fun AnimatedVisibilityScope.VerboseLoggingSwitch(state: PreferencesState, model: SettingsViewModel) {
    SettingsSwitch(
        stringResource(R.string.enable_verbose_logging),
        stringResource(R.string.enable_verbose_logging_description),
        state.verboseLogging,
        onAction = model::toggleVerboseLogging,
    )
}
