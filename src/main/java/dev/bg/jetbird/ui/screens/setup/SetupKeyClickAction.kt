/*
 * A click handler object that holds what the setup button needs and reads the URL and key states
 * only when tapped.
 */
package dev.bg.jetbird.ui.screens.setup

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavHostController

class SetupKeyClickAction(
    val focusManager: FocusManager,
    val validateAndConnect: (String, String) -> Unit,
    val navController: NavHostController,
    val managementUrl: MutableState<String>,
    val setupKey: MutableState<String>
) : () -> Unit {
    /**
     * Runs the same connect and navigate steps as the keyboard action, but without checking the
     * setup key format.
     */
    override fun invoke() {
        focusManager.clearFocus()
        validateAndConnect(managementUrl.value, setupKey.value)
        // Navigation happens as soon as validateAndConnect returns; nothing here checks its
        // outcome.
        navController.navigate("home") { popUpTo(0) }
    }
}
