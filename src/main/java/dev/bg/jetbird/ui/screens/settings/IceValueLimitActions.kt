package dev.bg.jetbird.ui.screens.settings

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.viewModelScope
import dev.bg.jetbird.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Stores [value] if it is a valid ICE time value whose number stays below [limit] (4 when not a number);
// otherwise shows a snackbar.
fun iceValueBelowLimitAction(
    scope: CoroutineScope,
    limit: Int,
    model: SettingsViewModel,
    snackbarHostState: SnackbarHostState,
    context: Context,
): (String?) -> Unit = { value ->
    val number = value?.toIntOrNull() ?: 4
    if (value != null && iceSeconds(value) == null) {
        // The format check comes first, so text that iceSeconds rejects gets the invalid message,
        // not the too-high one.
        scope.launch { snackbarHostState.showSnackbar(context.getString(R.string.ice_value_invalid)) }
    } else if (number >= limit) {
        // This compares toIntOrNull, not iceSeconds. A null value, or one iceSeconds accepts that
        // is not an integer, counts as 4. With limit 5, "3" is stored and "5" is rejected.
        scope.launch { snackbarHostState.showSnackbar(context.getString(R.string.ice_value_too_high)) }
    } else {
        model.viewModelScope.launch(model.ioDispatcher) {
            model.updateTextPreference(3, value)
        }
    }
}

// Stores [value] if it is a valid ICE time value whose number stays above [limit] (6 when not a number);
// otherwise shows a snackbar.
fun iceValueAboveLimitAction(
    scope: CoroutineScope,
    limit: Int,
    model: SettingsViewModel,
    snackbarHostState: SnackbarHostState,
    context: Context,
): (String?) -> Unit = { value ->
    val number = value?.toIntOrNull() ?: 6
    if (value != null && iceSeconds(value) == null) {
        scope.launch { snackbarHostState.showSnackbar(context.getString(R.string.ice_value_invalid)) }
    } else if (number <= limit) {
        // Here the fallback is 6. With limit 5, "6" is stored and "5" is rejected as too low.
        scope.launch { snackbarHostState.showSnackbar(context.getString(R.string.ice_value_too_low)) }
    } else {
        model.viewModelScope.launch(model.ioDispatcher) {
            model.updateTextPreference(1, value)
        }
    }
}
