/*
 * Renders one of two forms from a nullable SSO flag and pushes user input out through callbacks.
 * The URL and key text live in caller-owned MutableState, so typing writes them and triggers
 * recomposition. The URL typed in the first form is still there when the second form calls onSetup
 * or onKeySubmit. The first form hands the URL to onNext, and a non-null ssoSupported switches
 * this composable to the second form.
 */
package dev.bg.jetbird.ui.screens.setup

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import dev.bg.jetbird.R
import dev.bg.jetbird.ui.components.LoadingButton

// Animated setup step: URL entry while SSO support is unknown, then SSO and setup key options.
class SetupScreenContentLambda(
    private val focusOwner: FocusManager?, private val onNext: (String) -> Unit,
    private val urlState: MutableState<String>,
    private val isLoading: Boolean,
    private val urlRegex: Regex,
    private val onSetup: (String) -> Unit,
    private val navController: NavHostController, private val keyState: MutableState<String>,
    private val keyRegex: Regex,
    private val onKeySubmit: (url: String?, key: String?) -> Unit
) {
    /**
     * Branches on ssoSupported alone: null shows the URL form and any Boolean shows the SSO and
     * key form. Reading urlState and keyState here makes it recompose on every edit.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        ssoSupported: Boolean?
    ) {
        if (ssoSupported == null) {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(R.string.get_started_url),
                    textAlign = TextAlign.Center
                )
                OutlinedTextField(
                    value = urlState.value,
                    onValueChange = { urlState.value = it },
                    label = urlLabel,
                    placeholder = urlPlaceholder,
                    keyboardOptions = KeyboardOptions(),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            // The same gate as the button below.
                            if (!isLoading && urlRegex.matches(urlState.value)) {
                                // Focus is dropped before the callback, so the keyboard action
                                // leaves the field; a null focusOwner skips this step.
                                focusOwner?.clearFocus()
                                onNext(urlState.value)
                            }
                        }),
                    singleLine = true,
                )
                // Recomputed on each recomposition: while isLoading is true the button stays
                // disabled even for a URL that urlRegex accepts, and Regex.matches needs the whole
                // text to match, not a substring.
                val setupEnabled = (!isLoading && urlRegex.matches(urlState.value))

                // onClick repeats no check because the button only fires while setupEnabled is
                // true, which is why the keyboard's onDone carries its own copy of the gate.
                LoadingButton(
                    onClick = {
                        focusOwner?.clearFocus()
                        onNext(urlState.value)
                    },
                    loading = isLoading,
                    enabled = setupEnabled,
                )
            }
        } else {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (ssoSupported) {
                    Text(stringResource(R.string.setup_sso_supported))
                } else {
                    Text(stringResource(R.string.setup_sso_unsupported))
                }
                // With ssoSupported false the SSO button is still shown but disabled, leaving the
                // setup key as the only path; onSetup gets the URL entered in the first form.
                Button(
                    onClick = { onSetup(urlState.value) },
                    enabled = ssoSupported,
                    content = ssoButtonContent,
                )
                HorizontalDivider()
                if (ssoSupported) {
                    Text(stringResource(R.string.setup_setup_key_alternative))
                } else {
                    Text(stringResource(R.string.setup_setup_key_required))
                }
                OutlinedTextField(
                    value = keyState.value,
                    onValueChange = { keyState.value = it },
                    placeholder = keyPlaceholder,
                    keyboardOptions = KeyboardOptions(),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            if (keyRegex.matches(keyState.value)) {
                                // Order matters: focus is cleared, both URL and key are handed to
                                // onKeySubmit, and navigation to the main screen follows at once,
                                // with no wait on any result from the submit.
                                focusOwner?.clearFocus()
                                onKeySubmit(urlState.value, keyState.value)
                                navController.navigateToMainScreen()
                            }
                        }),
                    singleLine = true,
                )
                // Mirrors the key field's onDone, with the same whole-text keyRegex check and the
                // same focus, submit and navigate sequence.
                Button(
                    onClick = {
                        focusOwner?.clearFocus()
                        onKeySubmit(urlState.value, keyState.value)
                        navController.navigateToMainScreen()
                    },
                    enabled = keyRegex.matches(keyState.value),
                    content = keyButtonContent,
                )
            }
        }
    }
}
