/*
 * The Done-key handler for the setup key field. It is built with the states and callbacks it
 * needs, so it reads the typed values at the moment it runs.
 */
package dev.bg.jetbird.ui.screens.setup

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavHostController
import kotlin.text.Regex

/**
 * Keyboard action handler. If the setup key does not match [regex], it does nothing, and focus and
 * route stay as they are.
 */
class SetupKeyDoneAction(
    val regex: Regex,
    val focusManager: FocusManager,
    val validateAndConnect: (String, String) -> Unit,
    val navController: NavHostController,
    val setupKey: MutableState<String>,
    val managementUrl: MutableState<String>
) : (KeyboardActionScope) -> Unit {
    /**
     * Regex.matches needs the whole key to fit, so a valid key followed by one stray character
     * fails and nothing happens.
     */
    override fun invoke(scope: KeyboardActionScope) {
        // Only continues once the setup key has a valid format
        if (regex.matches(setupKey.value)) {
            focusManager.clearFocus()
            // Both values are read now, so the latest typed URL and the key just checked are sent.
            validateAndConnect(managementUrl.value, setupKey.value)
            // popUpTo(0) clears the back stack, so Back from home does not return to setup.
            navController.navigate("home") { popUpTo(0) }
        }
    }
}
