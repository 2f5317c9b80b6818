/*
 * Adapts a SnackbarHostState into a suspending String callback that shows each message as a
 * snackbar.
 */
package dev.bg.jetbird.ui.screens.setup

import androidx.compose.material3.SnackbarHostState

internal class SetupScreenSnackbarLambda(private val snackbar: SnackbarHostState) :
    suspend (String) -> Unit {
    override suspend fun invoke(message: String) {
        snackbar.showSnackbar(message = message)
    }
}
