/*
 * Shows the SOCKS port as a settings tile that opens a numeric text dialog. A port in range is
 * saved through the view model, and the tile shows it once the repository state passed in as state
 * changes. Any other input shows a snackbar in the caller's scope. Only the dialog's open flag is
 * held here, so the shown port always comes from state.
 */
package dev.bg.jetbird.ui.screens.settings

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import dev.bg.jetbird.R
import dev.bg.jetbird.repository.PreferencesState
import dev.bg.jetbird.ui.components.OutlinedTextFieldInputType
import dev.bg.jetbird.ui.components.SettingsTileWithValue
import dev.bg.jetbird.ui.components.TextFieldAlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * scope runs the snackbar and context resolves its text, because both run in a callback, outside
 * composition.
 */
@Composable
fun AnimatedVisibilityScope.SocksPortSettings(state: PreferencesState, model: SettingsViewModel, scope: CoroutineScope, snackbarHostState: SnackbarHostState, context: Context) {
    // remember keeps the dialog flag across recompositions. It resets to false when this leaves
    // the composition.
    val showSocksPortValueDialog = remember { mutableStateOf(false) }

    Column {
        // The tile's value is the stored port, so it changes when state does, not when the dialog
        // confirms.
        SettingsTileWithValue(
            stringResource(R.string.socks_port),
            stringResource(R.string.socks_port_description),
            state.socksPort.toString(),
            onClick = {
                showSocksPortValueDialog.value = true
            },
        )

        // The dialog is always composed; show decides whether it is visible. onConfirmation only
        // closes it, and onAction handles the value.
        TextFieldAlertDialog(
            show = showSocksPortValueDialog.value,
            title = stringResource(R.string.socks_port),
            text = stringResource(R.string.socks_port),
            value = state.socksPort.toString(),
            hint = stringResource(R.string.socks_port_hint),
            inputType = OutlinedTextFieldInputType.Numeric,
            onConfirmation = {
                showSocksPortValueDialog.value = false
            },
            onAction = { port ->
                val portAsInt = port?.toIntOrNull()
                // Only ports 1..65535 are accepted
                if (portAsInt != null && portAsInt >= 1 && portAsInt < 65536) {
                    // "8080" is stored. "0", "65536", "abc" and null show the snackbar instead.
                    model.viewModelScope.launch(model.ioDispatcher) {
                        // Launched in viewModelScope on the IO dispatcher, so the save goes on
                        // even if the dialog or this screen leaves composition.
                        model.updateSocksPort(portAsInt)
                    }
                } else {
                    // showSnackbar suspends until it is dismissed, so it runs in the UI scope and
                    // not inline.
                    scope.launch {
                        // context.getString is used because stringResource only works during
                        // composition.
                        snackbarHostState.showSnackbar(context.getString(R.string.socks_port_invalid))
                    }
                }
            }
        )
    }
}
