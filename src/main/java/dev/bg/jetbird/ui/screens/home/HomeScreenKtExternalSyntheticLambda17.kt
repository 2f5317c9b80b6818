package dev.bg.jetbird.ui.screens.home

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import dev.bg.jetbird.data.model.ConnectionState
import dev.bg.jetbird.data.model.VPNState
import dev.bg.jetbird.service.SocksService
import dev.bg.jetbird.service.VPNService

/**
 * Lifecycle callback that checks VPN readiness and starts the service. vpnPreparedRequested is
 * used as the SOCKS-mode flag.
 */
class HomeScreenKtExternalSyntheticLambda17(
    val vpnPreparedRequested: Boolean,
    val socksSideEffectKey2: VPNState?,
    val contextObj: Context,
    val socksSideEffectKey: SocksService.SocksBinder?,
    val serviceConnection: ServiceConnection,
    val networkAvailableSideEffectKey: MutableState<Boolean>,
    val vpnPreparedState: MutableState<Boolean>,
) : Function2<LifecycleOwner, Lifecycle.Event, Unit> {
    override operator fun invoke(owner: LifecycleOwner, event: Lifecycle.Event) {
        // This runs on both ON_START and ON_RESUME. Starting the service a second time is avoided
        // only when a binder was already present at construction.
        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_RESUME) {
            val context = this.contextObj
            val useSocks = this.vpnPreparedRequested
            var otherVpnActive = false
            // Other VPNs are looked for only in VPN mode and while this app's state is not
            // CONNECTED, so this app's own connected tunnel is not counted.
            if (!useSocks) {
                val vpnState = this.socksSideEffectKey2
                if (vpnState?.connectionState != ConnectionState.CONNECTED) {
                    val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    // Active network is an unrestricted VPN (transport 4, capability 13), in the foreground (capability 19) on API 28+
                    if (networkCapabilities != null) {
                        otherVpnActive = if (Build.VERSION.SDK_INT >= 28) {
                            networkCapabilities.hasTransport(4) && networkCapabilities.hasCapability(13) && networkCapabilities.hasCapability(19)
                        } else {
                            networkCapabilities.hasTransport(4) && networkCapabilities.hasCapability(13)
                        }
                    }
                }
            }
            // Written on every start or resume, so in SOCKS mode or while connected it resets to
            // false.
            this.networkAvailableSideEffectKey.value = otherVpnActive
            // SOCKS mode needs no VPN consent. VpnService.prepare returns null once the user has
            // granted it.
            val prepared = useSocks || VpnService.prepare(context) == null
            this.vpnPreparedState.value = prepared
            // The service starts only when no other VPN is active, consent is in place, and no
            // binder exists yet.
            if (!this.networkAvailableSideEffectKey.value && this.vpnPreparedState.value && this.socksSideEffectKey == null) {
                val intent = Intent(context, if (useSocks) SocksService::class.java else VPNService::class.java)
                context.startService(intent)
                // Flag 1 is BIND_AUTO_CREATE. The service was also started first so that it
                // outlives the binding.
                context.bindService(intent, this.serviceConnection, 1)
            }
        }
    }
}
