/*
 * Renders one of five composable bodies over a shared state of unchecked type, chosen by classId:
 * 0 shows a column of network details, 1 and 2 show buttons, 3 shows the profile text field, and
 * any other id shows the route text field. Each branch casts state.value to the type it needs, so
 * a state holding the wrong type throws ClassCastException during composition. Click and change
 * handlers are all built from the same state plus a fixed id and kept with remember.
 */
package dev.bg.jetbird.ui.screens.home

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import dev.bg.jetbird.MainActivityLambda2
import dev.bg.jetbird.R
import dev.bg.jetbird.data.model.Network
import dev.bg.jetbird.lib.InterfaceDiscoveryLambda0
import dev.bg.jetbird.ui.NavigationLambda8
import dev.bg.jetbird.ui.components.OutlinedTextFieldInputType
import dev.bg.jetbird.ui.components.TypedOutlinedTextField
import dev.bg.jetbird.ui.screens.profile.profileTextFieldLabel
import dev.bg.jetbird.ui.screens.routeselector.routeTextFieldLabel
import dev.bg.jetbird.ui.screens.routeselector.routeTextFieldPlaceholder

// One class for several composable bodies; classId picks the body.
@Suppress("KotlinFunctionalInterface")
class HomeScreenLambda7(
    private val state: MutableState<*>,
    private val classId: Int,
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                Column {
                    // The cast is nullable, so an empty state still renders: each detail line then
                    // reads "null", because toString on a null receiver returns that text.
                    val network = state.value as Network?

                    Text(stringResource(R.string.network_name, network?.name.toString()))
                    Text(stringResource(R.string.network_network, network?.network.toString()))
                    Text(stringResource(R.string.network_peer, network?.peer.toString()))
                    Text(stringResource(R.string.network_status, network?.status.toString()))
                    // Null domains become an empty string via orEmpty; otherwise items are joined
                    // with the default ", " separator, each mapped by the remembered transform.
                    Text(
                        stringResource(
                            R.string.network_domains,
                            network?.domains?.joinToString(
                                transform = remember { InterfaceDiscoveryLambda0(12) }
                            ).orEmpty()
                        )
                    )
                }
            }

            // remember has no keys, so the handler is created once for this call site and reused
            // on later recompositions.
            1 -> Button(
                onClick = remember { NavigationLambda8(state, 3) },
                content = primaryButtonContent
            )

            // Differs from branch 1 only in the handler id (2 instead of 3) and the content
            // passed.
            2 -> Button(
                onClick = remember { NavigationLambda8(state, 2) },
                content = secondaryButtonContent
            )

            // Unlike branch 0, the cast is non-null, so a null state throws here; this branch and
            // the else branch differ only in handler id (3 vs 6), label, and the placeholder that
            // only the route field passes.
            3 -> TypedOutlinedTextField(
                state.value as String,
                remember { MainActivityLambda2(state, 3) },
                OutlinedTextFieldInputType.Any,
                null,
                true,
                null,
                profileTextFieldLabel,
                null,
                null,
                null,
                null,
                1,
                0,
                null,
                null,
                null
            )

            else -> TypedOutlinedTextField(
                state.value as String,
                remember { MainActivityLambda2(state, 6) },
                OutlinedTextFieldInputType.Any,
                null,
                true,
                null,
                routeTextFieldLabel,
                routeTextFieldPlaceholder,
                null,
                null,
                null,
                1,
                0,
                null,
                null,
                null
            )
        }
    }
}
