/*
 * A screen with no layout of its own: it only runs the config file picker and then returns.
 */
package dev.bg.jetbird.ui.screens.setup

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import dev.bg.jetbird.LocalNavController

/**
 * Opens the document picker for a config file at once, hands the chosen file to setup's view model
 * and goes back to setup, which goes home once the config is loaded or shows why it was not. A
 * cancelled picker just goes back.
 */
@Composable
fun ConfigScreen(viewModel: SetupViewModel) {
    val navController = LocalNavController.current
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let(viewModel::loadConfig)
        // Runs for a chosen file and for a cancel alike, so this screen never stays on the back
        // stack.
        navController.popBackStack()
    }
    LaunchedEffect(Unit) { picker.launch(arrayOf("*/*")) }
}
