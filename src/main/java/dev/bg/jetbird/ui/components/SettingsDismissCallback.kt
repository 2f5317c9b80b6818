/*
 * Adapts one onClick callback to two Compose uses chosen by kind. Kinds 0 and 1 take a Modifier
 * and return it made clickable through a SettingsToggleCallback. Every other kind takes a
 * SwipeToDismissBoxValue and returns a Boolean.
 */
package dev.bg.jetbird.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
class SettingsDismissCallback(
    val onClick: () -> Unit,
    val kind: Int
) : Function1<Any, Any> {
    // Kinds 0 and 1 make a modifier clickable; any other kind handles a swipe-to-dismiss change.
    override fun invoke(argument: Any): Any {
        var dismissed = false
        when (kind) {
            0 -> {
                val modifier = argument as Modifier
                return modifier.clickable(onClick = SettingsToggleCallback(onClick, 1))
            }
            1 -> {
                val modifier = argument as Modifier
                return modifier.clickable(onClick = SettingsToggleCallback(onClick, 0))
            }
            else -> {
                val value = argument as SwipeToDismissBoxValue
                // Only an end-to-start swipe runs onClick and returns true. Every other value
                // returns false without calling it.
                if (value === SwipeToDismissBoxValue.EndToStart) {
                    onClick()
                    dismissed = true
                }
                return dismissed
            }
        }
    }
}
