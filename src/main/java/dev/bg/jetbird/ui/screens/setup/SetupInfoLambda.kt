/*
 * Holds setup-screen arguments fixed at construction and emits SetupInfo with them each time it is
 * invoked in a composition, so a changed isLoading or ssoSupported needs a new instance.
 */
package dev.bg.jetbird.ui.screens.setup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Recomposes SetupInfo with the arguments it was first called with.
internal class SetupInfoLambda(
    private val isLoading: Boolean, private val ssoSupported: Boolean?,
    private val onNext: (String) -> Unit, private val onSetup: (String) -> Unit,
    private val onKeySubmit: (url: String?, key: String?) -> Unit, private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        SetupInfo(
            isLoading, ssoSupported, onNext, onSetup, onKeySubmit,
            modifier
        )
    }
}
