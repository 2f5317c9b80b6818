/*
 * Holds the values captured for one animated-content slot of the setup screen and renders either a
 * centred welcome column with a button or a full-size, keyboard-aware box wrapping SetupInfo. The
 * caller passes the current Boolean target state to invoke, and the constructor fields supply the
 * focus, loading, SSO support and view model that the callbacks are built from.
 */
package dev.bg.jetbird.ui.screens.setup

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

class SetupScreenLambda19(
    val focusRequester: FocusRequester,
    val showInfo: MutableState<Boolean>,
    val isLoading: Boolean,
    val ssoSupported: Boolean?,
    val model: SetupViewModel
) {
    // Animated content: the welcome column while [it] is true, the setup form otherwise
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: Boolean) {
        if (it) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Welcome()
                // The click handler is remembered without keys, so it keeps the showInfo state it
                // was first built with, and focusRequester lets the caller move focus to this
                // button.
                Button(
                    onClick = remember { SetupScreenBooleanStateSetter(showInfo, 0) },
                    modifier = Modifier.focusRequester(focusRequester),
                    content = welcomeButtonContent
                )
                Spacer(Modifier)
            }
        } else {
            // imePadding on the box, and again on SetupInfo's modifier, shifts the form above the
            // soft keyboard.
            Box(
                modifier = Modifier.fillMaxSize().imePadding(),
                contentAlignment = Alignment.Center
            ) {
                // Each callback is remembered with the inputs it captures as keys, so a new model
                // or a changed ssoSupported rebuilds it instead of keeping a stale capture.
                // CheckManagementUrlAction depends only on model.
                SetupInfo(
                    isLoading,
                    ssoSupported,
                    remember(model, ssoSupported) { UpdateManagementUrlAction(model, ssoSupported, 0) },
                    remember(model) { CheckManagementUrlAction(model, 0) },
                    remember(model, ssoSupported) { SetupScreenLambda3(model, ssoSupported, 0) },
                    Modifier.imePadding()
                )
            }
        }
    }
}
