/*
 * Draws the home screen: a connect or disconnect button, a warning banner, tabbed lists of peers
 * and networks, detail dialogs for each, and a QR dialog for the SOCKS settings. Each composable
 * reads the tunnel state on its own from the engine binder supplied through composition locals,
 * and gets a null state until a binder exists. HomeScreen picks what a tap on the button does: ask
 * for the notification permission, ask for VPN consent, or call up or down on the binder.
 * PeersList holds its own selection state for the dialogs, and QrCodeDialog is visible only while
 * HomeScreen holds a bitmap, which is cleared whenever the tunnel is not connected.
 */
package dev.bg.jetbird.ui.screens.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.VpnService
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import dev.bg.jetbird.LocalEngineBinder
import dev.bg.jetbird.LocalServiceConnection
import dev.bg.jetbird.LocalSnackbar
import dev.bg.jetbird.R
import dev.bg.jetbird.data.JetBirdColors
import dev.bg.jetbird.data.model.ConnectionState
import dev.bg.jetbird.data.model.Network
import dev.bg.jetbird.service.SocksService
import dev.bg.jetbird.util.OnLifecycleEvent
import kotlinx.coroutines.launch

/**
 * Shows a red warning only when the notification permission is missing and this app is set as the
 * always-on VPN. The caller's modifier is applied after the banner's own width, padding and clip,
 * and HomeScreen passes a plain Modifier.
 */
@Composable
fun AlwaysOnVpnBanner(allGranted: Boolean, alwaysOnVpn: Boolean, modifier: Modifier) {
	if (!allGranted && alwaysOnVpn) {
		Surface(
			color = JetBirdColors.ErrorRed,
			modifier = Modifier.fillMaxWidth().padding(8.dp).clip(RoundedCornerShape(12.dp)).then(modifier)
		) {
			Text(
				text = stringResource(R.string.home_always_on_banner),
				color = Color.White,
				fontSize = 13.sp,
				style = MaterialTheme.typography.bodySmall,
				modifier = Modifier.padding(10.dp)
			)
		}
	}
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HomeScreen(viewModel: HomeViewModel = hiltViewModel()) {

	val context = LocalContext.current
	val binder = LocalEngineBinder.current
	val serviceConnection = LocalServiceConnection.current
	val snackbarHostState = LocalSnackbar.current
	val scope = rememberCoroutineScope()

	// Null until a binder is provided; a null state disables nothing by itself, but it makes
	// isConnected false, so the button offers Connect.
	val vpnState = binder?.state?.collectAsStateWithLifecycle()?.value

	// SOCKS mode skips the VPN consent step and makes the screen bind the SOCKS service on resume.
	val socksMode = viewModel.preferences.collectAsStateWithLifecycle().value.socksMode
	
	val notificationPermission = rememberPermissionState(permission = Manifest.permission.POST_NOTIFICATIONS)
	
	// Keyed on the grant status so the flag follows a grant made in the permission dialog. Below
	// API level 33, which brought POST_NOTIFICATIONS, it is always true, so the banner never shows
	// and Connect never asks for the permission.
	val allGranted = remember(notificationPermission.status.isGranted) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) 
			notificationPermission.status.isGranted 
		else 
			true
	}
	
	// Re-read on every resume, so a change made in system settings shows up once the user returns
	// to the app.
	val isAlwaysOnVpn = remember { mutableStateOf(false) }
	// Set while a connect is in progress, and it disables the button until up returns, consent is
	// refused, or a resume finds a state.
	val isLoading = remember { mutableStateOf(false) }
	// A non-null bitmap is what makes QrCodeDialog appear.
	val qrCodeBitmap = remember { mutableStateOf<Bitmap?>(null) }

	// Only a refused consent is handled here: loading is cleared so the button works again, and a
	// snackbar explains why.
	val activityResultLauncher = rememberLauncherForActivityResult(
		contract = ActivityResultContracts.StartActivityForResult()
	) { result ->
		if (result.resultCode != Activity.RESULT_OK) {
			isLoading.value = false
			scope.launch {
				snackbarHostState.showSnackbar(context.getString(R.string.vpn_permission_denied))
			}
		}
	}

	OnLifecycleEvent { _, event ->
		if (event == Lifecycle.Event.ON_RESUME) {
			// The app counts as always-on when the secure setting names this package. Any
			// exception while reading it gives false, which hides the banner.
			isAlwaysOnVpn.value = try {
				Settings.Secure.getString(context.contentResolver, "always_on_vpn_app") == context.packageName
			} catch (e: Exception) {
				false
			}
			// In SOCKS mode with no binder yet, this binds SocksService and creates it if needed.
			// Nothing is bound when no connection object is provided.
			if (socksMode && binder == null && serviceConnection != null) {
				context.bindService(Intent(context, SocksService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
			}
			// A resume that finds a state ends any pending loading, for example after returning
			// from the consent screen.
			if (vpnState != null) {
				isLoading.value = false
			}
		}
	}

	// Runs again on every change of connection state, so a disconnect drops a QR code that is
	// still showing.
	LaunchedEffect(vpnState?.connectionState) {
		// A QR code only makes sense while the tunnel is up
		if (vpnState?.connectionState != ConnectionState.CONNECTED) {
			qrCodeBitmap.value = null
		}
	}

	// createSocksQrCode runs in the screen's coroutine scope. A null result shows an error
	// snackbar instead of the dialog.
	val onShowSocksConfig: () -> Unit = {
		scope.launch {
			val bitmap = viewModel.createSocksQrCode(context)
			if (bitmap != null) {
				qrCodeBitmap.value = bitmap
			} else {
				snackbarHostState.showSnackbar(context.getString(R.string.socks5_config_error))
			}
		}
	}
	
	Surface(
		modifier = Modifier.fillMaxSize(),
		color = MaterialTheme.colorScheme.background
	) {
		val listState = rememberLazyListState()
		// False when there is no state yet, so the label reads Connect.
		val isConnected = vpnState?.connectionState == ConnectionState.CONNECTED
		Column(
			modifier = Modifier
				.fillMaxSize()
				.padding(16.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			AlwaysOnVpnBanner(allGranted, isAlwaysOnVpn.value, Modifier)
			// The first branch that matches wins. For example, on API 33 or above with the
			// permission denied, the first tap only asks for it, and a later tap connects.
			Button(
				enabled = binder != null && !isLoading.value,
				onClick = {
					if (!allGranted) {
						notificationPermission.launchPermissionRequest()
					} else if (isConnected) {
						// A disconnect does not set loading, so the button stays enabled while
						// down runs.
						scope.launch { binder?.down() }
					} else {
						isLoading.value = true
						// prepare returns null when consent already exists. Otherwise the returned
						// intent must be shown before the tunnel may start. SOCKS mode needs none.
						val intent = if (socksMode) null else VpnService.prepare(context)
						if (intent != null) {
							activityResultLauncher.launch(intent)
						} else {
							scope.launch {
								// Loading is cleared only after up returns, so the button cannot
								// start a second connect meanwhile.
								binder?.up()
								isLoading.value = false
							}
						}
					}
				}
			) {
				Text(text = stringResource(if (isConnected) R.string.action_disconnect else R.string.action_connect))
			}
			// The SOCKS settings can only be shared while the tunnel is connected.
			if (socksMode && isConnected) {
				TextButton(onClick = onShowSocksConfig) {
					Text(text = stringResource(R.string.socks5_config_title))
				}
			}
			PeersList(listState)
		}
		// Sits outside the Column so it does not affect the layout. Dismissing it clears the
		// bitmap, which hides it.
		QrCodeDialog(qrCodeBitmap.value) { qrCodeBitmap.value = null }
	}
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PeersList(listState: LazyListState) {
	val context = LocalContext.current
	val binder = LocalEngineBinder.current
	val clipboardManager = LocalClipboardManager.current
	val primaryColor = MaterialTheme.colorScheme.primary

	// Collects the binder's state separately from HomeScreen. With no binder or no state, both
	// lists are empty.
	val vpnState = binder?.state?.collectAsStateWithLifecycle()?.value
	val connectionState = vpnState?.connectionState
	val peers = vpnState?.peers ?: emptyList()
	val networks = vpnState?.networks ?: emptyList()

	// The peer is stored by IP and looked up again on every recomposition, so the dialog shows
	// fresh figures. If that peer leaves the list, the dialog stays open with an empty body.
	val selectedPeerIp = remember { mutableStateOf<String?>(null) }
	// Unlike the peer, the whole Network object is stored, so its dialog shows the values from the
	// moment it was tapped.
	val selectedNetwork = remember { mutableStateOf<Network?>(null) }
	// Saved across configuration changes. Index 0 is the peers tab and 1 is the networks tab.
	val selectedTab = rememberSaveable { mutableIntStateOf(0) }
	
	Column(
		modifier = Modifier
			.fillMaxSize()
			.padding(bottom = 12.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		Column(
			modifier = Modifier.fillMaxWidth(),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// The status must equal "Connected" exactly. For example, 3 such peers out of 5 gives
			// the counts 3 and 5.
			val connectedPeers = peers.filter { it.connectionStatus == "Connected" }
			Text(
				text = stringResource(id = R.string.peers_connected, connectedPeers.size, peers.size)
			)
			Spacer(Modifier.size(16.dp))
		}

		PrimaryTabRow(
			selectedTabIndex = selectedTab.intValue,
			modifier = Modifier
				.fillMaxWidth()
				.padding(top = 8.dp)
		) {
			// Builds the two tabs, 0 and 1. The list below treats any index other than 0 as the
			// networks tab.
			for (i in 0..1) {
				Tab(
					selected = selectedTab.intValue == i,
					onClick = { selectedTab.intValue = i },
					text = {
						Text(
							text = when (i) {
								0 -> stringResource(R.string.tab_peers)
								else -> stringResource(R.string.tab_networks)
							}
						)
					}
				)
			}
		}

		val isConnected = connectionState == ConnectionState.CONNECTED

		// Scrolling is turned off unless the tunnel is connected.
		LazyColumn(
			modifier = Modifier
				.fillMaxSize()
				.padding(bottom = 12.dp),
			state = listState,
			verticalArrangement = Arrangement.spacedBy(12.dp),
			horizontalAlignment = Alignment.CenterHorizontally,
			userScrollEnabled = isConnected
		) {
			when (selectedTab.intValue) {
				0 -> {
					// A tap on an item passes back only the peer's IP, which opens the peer
					// dialog.
					itemsIndexed(peers) { _, peer ->
						PeerItem(peer, isVpnConnected = connectionState == ConnectionState.CONNECTED) { ip ->
							selectedPeerIp.value = ip
						}
					}
				}
				else -> {
					// A tap on an item passes back the Network object, which opens the network
					// dialog.
					itemsIndexed(networks) { _, network ->
						NetworkItem(
							network,
							primaryColor
						) { selected ->
							selectedNetwork.value = selected
						}
					}
				}
			}
		}
	}
	
	// The dialog is open whenever an IP is selected, even if no peer in the current list has that
	// IP.
	if (selectedPeerIp.value != null) {
		val selectedPeer = peers.find { it.ip == selectedPeerIp.value }
		
		AlertDialog(
			title = { 
				Text(
					text = stringResource(R.string.peer_details_title),
					style = MaterialTheme.typography.titleSmall
				)
			 },
			text = {
				selectedPeer?.let {
					Column(
						modifier = Modifier.padding(8.dp),
						verticalArrangement = Arrangement.spacedBy(14.dp)
					) {
						Row(Modifier.fillMaxWidth()) {
							Text(text = stringResource(R.string.peer_hostname_label), modifier = Modifier.weight(1f))
							// The hostname is the FQDN up to its first dot. For example,
							// "node.mesh.lan" gives "node", and a name with no dot is shown whole.
							Text(text = it.fqdn.substringBefore('.'))
						}
						HorizontalDivider()
						Row(Modifier.fillMaxWidth()) {
							Text(text = stringResource(R.string.peer_fqdn_label), modifier = Modifier.weight(1f))
							Text(text = it.fqdn)
						}
						HorizontalDivider()
						Row(Modifier.fillMaxWidth()) {
							Text(text = stringResource(R.string.peer_connection_type_label), modifier = Modifier.weight(1f))
							Text(
								text = stringResource(if (it.relayed) R.string.peer_relayed else R.string.peer_direct),
								color = Color.Gray
							)
						}
						HorizontalDivider()
						Row(Modifier.fillMaxWidth()) {
							Text(text = stringResource(R.string.peer_latency_label), modifier = Modifier.weight(1f))
							// Shown as stored, with "ms" appended and no rounding.
							Text(text = "${it.latency} ms")
						}
						HorizontalDivider()
						Row(Modifier.fillMaxWidth()) {
							Text(text = stringResource(R.string.peer_transfer_label), modifier = Modifier.weight(1f))
							// Raw byte counts, with received before the down arrow and sent before
							// the up arrow, not scaled to larger units.
							Text(text = "${it.bytesRx} ↓  ${it.bytesTx} ↑")
						}
					}
				}
			},
			onDismissRequest = remember { { selectedPeerIp.value = null } },
			confirmButton = {
				TextButton(onClick = { selectedPeerIp.value = null }) {
					Text(text = stringResource(R.string.action_ok))
				}
			},
			dismissButton = {
				TextButton(
					onClick = {
						selectedPeer?.let {
							// Copies only when the peer is still found, and leaves the dialog
							// open.
							clipboardManager.setText(AnnotatedString(it.ip))
							Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
						}
					}
				) {
					Text(text = stringResource(R.string.action_copy))
				}
			}
		)
	}

	if (selectedNetwork.value != null) {
		AlertDialog(
			title = { 
				Text(
					text = stringResource(R.string.network_details_title),
					style = MaterialTheme.typography.titleSmall
				)
			},
			text = {
				selectedNetwork.value?.let { networkRoute ->
					Column(
						modifier = Modifier.padding(8.dp),
						verticalArrangement = Arrangement.spacedBy(4.dp)
					) {
						Row(
							modifier = Modifier.fillMaxWidth()
						) {
							Text(
								modifier = Modifier.weight(1f),
								text = stringResource(R.string.network_id_label),
								color = MaterialTheme.colorScheme.onSurfaceVariant
							)
							Text(
								text = networkRoute.name,
								color = MaterialTheme.colorScheme.onSurface
							)
						}
						Row(
							modifier = Modifier.fillMaxWidth()
						) {
							Text(
								modifier = Modifier.weight(1f),
								text = stringResource(R.string.network_state_label),
								color = MaterialTheme.colorScheme.onSurfaceVariant
							)
							// Shows the flag as "true" or "false", in the primary color when true
							// and the error color when false.
							Text(
								text = networkRoute.selected.toString(),
								color = if (networkRoute.selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
							)
						}
					}
				}
			},
			confirmButton = {
				TextButton(onClick = { selectedNetwork.value = null }) {
					Text(text = stringResource(R.string.action_ok))
				}
			},
			dismissButton = {
				TextButton(
					onClick = {
						selectedNetwork.value?.let {
							// Copies the network field, not the name shown in the dialog.
							clipboardManager.setText(AnnotatedString(it.network))
							Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
						}
					}
				) {
					Text(text = stringResource(R.string.action_copy))
				}
			},
			onDismissRequest = remember { { selectedNetwork.value = null } },
		)
	}
}

/**
 * Draws nothing when the bitmap is null, so the caller shows and hides it through its bitmap
 * state. The image fills a fixed 260 dp square, and with an empty dismiss button the only action
 * is OK.
 */
@Composable
fun QrCodeDialog(
	bitmap: Bitmap?,
	onDismiss: () -> Unit
) {
	if (bitmap != null) {
		AlertDialog(
			onDismissRequest = onDismiss,
			title = { 
				Text(text = stringResource(R.string.socks5_config_title))
			},
			text = {
				Column(
					modifier = Modifier
						.fillMaxWidth()
						.padding(16.dp),
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					Text(
						text = stringResource(R.string.socks5_config_scan_info),
						color = MaterialTheme.colorScheme.onSurfaceVariant
					)
					Spacer(modifier = Modifier.height(16.dp))
					// The white backing keeps the code readable under any theme, and the border
					// has zero width.
					Surface(
						modifier = Modifier.size(260.dp),
						color = Color.White,
						border = BorderStroke(0.dp, Color.Transparent)
					) {
						Image(
							bitmap = bitmap.asImageBitmap(),
							contentDescription = null,
							modifier = Modifier.fillMaxSize()
						)
					}
				}
			},
			confirmButton = {
				TextButton(onClick = onDismiss) {
					Text(text = stringResource(R.string.action_ok))
				}
			},
			dismissButton = {}
		)
	}
}
