/*
 * Draws the home screen body: an always-on VPN banner pinned to the top, then either a
 * permission-and-settings column or a large connect button with a state label. Which column shows,
 * and which buttons are enabled, follows from the passed flags and the current VPNState. The
 * connect button hands its click to HomeScreenActions type 0, so starting and stopping goes
 * through the binder, view model and activity held here. The two MutableState fields are read
 * during composition, while the plain values are fixed when the instance is built.
 */
package dev.bg.jetbird.ui.screens.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import dev.bg.jetbird.MainActivity
import dev.bg.jetbird.R
import dev.bg.jetbird.data.model.ConnectionState
import dev.bg.jetbird.data.model.VPNState
import dev.bg.jetbird.service.SocksService.SocksBinder

@OptIn(ExperimentalPermissionsApi::class)
class HomeScreenBodyContent(
    private val binder: SocksBinder?,
    private val state: VPNState?,
    private val isWarningVisible: Boolean,
    private val bannerVisible: MutableState<Boolean>,
    private val connectedVisible: MutableState<Boolean>,
    private val model: HomeViewModel,
    private val callback: MainActivity,
    private val permissionState: PermissionState,
    private val launcher: ManagedActivityResultLauncher<Intent?, ActivityResult>,
    private val context: Context
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The banner is active when a binder exists and the state is not DISCONNECTED. A null
            // state counts as active, because null differs from DISCONNECTED. So binder present
            // with state null gives true, and binder null always gives false.
            AlwaysOnVpnBanner(
                binder != null && state?.connectionState != ConnectionState.DISCONNECTED,
                bannerVisible.value,
                Modifier.align(Alignment.TopCenter)
            )
            // The permission column shows unless connectedVisible and isWarningVisible are both
            // true. For example, warning visible but not connected still shows this column, with
            // the permission button disabled because the warning is visible.
            if (!connectedVisible.value || !isWarningVisible) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.requires_vpn_permission),
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Button(onClick = { permissionState.launchPermissionRequest() }, enabled = !isWarningVisible) {
                        Text(text = stringResource(id = R.string.enable_always_on_vpn))
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // Opens this app's system details page, and the result returns through the
                    // launcher. The button is enabled only when neither bannerVisible nor
                    // connectedVisible is set.
                    Button(onClick = {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.parse("package:" + context.packageName)
                        launcher.launch(intent)
                    }, enabled = !bannerVisible.value && !connectedVisible.value) { Text(text = stringResource(id = R.string.open_settings)) }
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The button can be pressed only in CONNECTED or DISCONNECTED. In CONNECTING,
                    // DISCONNECTING or with a null state, it stays disabled, so a tap cannot start
                    // or stop the tunnel mid-transition.
                    Button(
                        onClick = remember(state, model, binder, callback) {
                            HomeScreenActions(state, model, binder, callback, 0)
                        },
                        modifier = Modifier.size(256.dp),
                        shape = RoundedCornerShape(16.dp),
                        enabled = state?.connectionState == ConnectionState.CONNECTED || state?.connectionState == ConnectionState.DISCONNECTED
                    ) {
                        // Fade-in waits 90 ms and then runs for 220 ms, while fade-out takes 90
                        // ms, so the new content appears as the old content finishes. Only
                        // CONNECTING and DISCONNECTING show the spinner. Every other value,
                        // including null, shows the power icon.
                        AnimatedContent(
                            state?.connectionState,
                            label = "Button scale animation",
                            transitionSpec = { fadeIn(animationSpec = tween(220, delayMillis = 90)) togetherWith fadeOut(animationSpec = tween(90)) }
                        ) { status ->
                            if (status !in setOf(ConnectionState.CONNECTING, ConnectionState.DISCONNECTING)) Icon(
                                painter = painterResource(R.drawable.ic_power),
                                contentDescription = stringResource(
                                    id = R.string.connection_button_description
                                ),
                                modifier = Modifier.size(128.dp),
                                tint = MaterialTheme.colorScheme.onPrimary
                            )
                            else CircularProgressIndicator(color = MaterialTheme.colorScheme.onPrimary)
                        }
                    }
                    Spacer(modifier = Modifier.size(36.dp))
                    // The label is the enum name with only its first letter uppercased, so
                    // CONNECTED becomes "Connected". A null state shows the connection_state_noop
                    // string instead.
                    AnimatedContent(
                        state?.connectionState,
                        label = "Connection state animation"
                    ) { status ->
                        Text(
                            text = status?.name?.lowercase()?.replaceFirstChar { it.uppercase() }
                                ?: stringResource(R.string.connection_state_noop), textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                }
            }
        }
    }
}
