/*
 * One settings callback is routed by a fixed action id. Ids 0–6 and 8 cast the value to Boolean
 * and store a switch preference, and ids 7 and 9 store a nullable text preference. Any other id
 * toggles permissive rosenpass. Each store is launched in the view model's scope on its IO
 * dispatcher.
 */
package dev.bg.jetbird.ui.screens.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Callbacks of the settings switches and text fields; [actionId] selects which setting is stored.
class SettingsAction(
    private val model: SettingsViewModel,
    private val actionId: Int,
) : (Any?) -> Unit {
    /**
     * Each cast runs before the coroutine is launched. A value of the wrong type, or null in a
     * Boolean case, therefore throws on the caller's thread rather than inside the launched store.
     */
    override fun invoke(value: Any?) {
        // The action id does not match the preference index passed to the model. For example, id 1
        // writes switch preference 14, and id 3 writes preference 0.
        when (actionId) {
            0 -> {
                val enabled = value as Boolean
                model.viewModelScope.launch(model.ioDispatcher) {
                    model.updateSwitchPreference(2, enabled)
                }
            }

            1 -> {
                val enabled = value as Boolean
                model.viewModelScope.launch(model.ioDispatcher) {
                    model.updateSwitchPreference(14, enabled)
                }
            }

            2 -> {
                val enabled = value as Boolean
                model.viewModelScope.launch(model.ioDispatcher) {
                    model.updateSwitchPreference(5, enabled)
                }
            }

            3 -> {
                val enabled = value as Boolean
                model.viewModelScope.launch(model.ioDispatcher) {
                    model.updateSwitchPreference(0, enabled)
                }
            }

            4 -> {
                val enabled = value as Boolean
                model.viewModelScope.launch(model.ioDispatcher) {
                    model.updateSwitchPreference(4, enabled)
                }
            }

            5 -> {
                val enabled = value as Boolean
                model.viewModelScope.launch(model.ioDispatcher) {
                    model.updateSwitchPreference(13, enabled)
                }
            }

            6 -> {
                val enabled = value as Boolean
                model.viewModelScope.launch(model.ioDispatcher) {
                    model.updateSwitchPreference(1, enabled)
                }
            }

            7 -> {
                // A nullable cast is used here, so null passes through and is handed to the model
                // unchanged. The log line is written at once, before the store is queued.
                val key = value as String?
                model.log("Updating pre-shared key in config", false)
                model.viewModelScope.launch(model.ioDispatcher) {
                    model.updateTextPreference(4, key)
                }
            }

            8 -> {
                val enabled = value as Boolean
                // The log message is picked from the new state before the store is launched.
                model.log(if (enabled) "Enabling rosenpass in config" else "Disabling rosenpass in config", false)
                model.viewModelScope.launch(model.ioDispatcher) {
                    model.updateSwitchPreference(11, enabled)
                }
            }

            9 -> {
                val text = value as String?
                model.viewModelScope.launch(model.ioDispatcher) {
                    model.updateTextPreference(0, text)
                }
            }

            else -> model.toggleRosenpassPermissive(value as Boolean)
        }
    }
}
