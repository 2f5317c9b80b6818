package dev.bg.jetbird.ui.screens.settings

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Resets the preferences, deletes the config file and returns to the setup screen.
fun resetSettingsAction(
    model: SettingsViewModel,
    controller: NavHostController,
    showDeleteConfirmation: MutableState<Boolean>,
    context: Context,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
): () -> Unit = {
    showDeleteConfirmation.value = false
    model.log("Resetting JetBird preferences", false)
    model.viewModelScope.launch(model.ioDispatcher) {
        // The reset only runs in the background. deleteConfigFile and navigation to setup happen
        // at once, without waiting for it.
        model.resetPreferences()
    }
    deleteConfigFile(context, scope, snackbarHostState)
    // popUpTo(0) clears the back stack, so back doesn't return to the reset settings.
    controller.navigate("setup") { popUpTo(0) }
}
