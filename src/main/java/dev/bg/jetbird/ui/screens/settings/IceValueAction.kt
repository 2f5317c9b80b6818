package dev.bg.jetbird.ui.screens.settings

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.viewModelScope
import dev.bg.jetbird.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Stores [value] unless it is not a valid ICE time value, in which case a snackbar is shown.
fun iceValueAction(
    scope: CoroutineScope,
    model: SettingsViewModel,
    snackbarHostState: SnackbarHostState,
    context: Context,
): (String?) -> Unit = { value ->
    if (value != null && iceSeconds(value) == null) {
        // Null skips validation.
        scope.launch { snackbarHostState.showSnackbar(context.getString(R.string.ice_value_invalid)) }
    } else {
        model.viewModelScope.launch(model.ioDispatcher) {
            // There is no range check; null and any value iceSeconds accepts are stored unchanged.
            model.updateTextPreference(2, value)
        }
    }
}
