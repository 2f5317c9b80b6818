/*
 * Reacts to lifecycle events by deciding whether the tunnel service may start, then starting and
 * binding it. On ON_START or ON_RESUME it first checks, in VPN mode only, whether another VPN
 * holds the active network. It then checks whether VPN consent is already granted and writes both
 * results into the two MutableStates. SocksService or VPNService is started and bound only when no
 * other VPN is active, consent is in place and the captured binder is null.
 */
package dev.bg.jetbird.ui.screens.home

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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
 * Lifecycle callback that checks VPN readiness and starts the service.
 */
class HomeScreenKtExternalSyntheticLambda17(
    val useSocks: Boolean,
    val vpnState: VPNState?,
    val context: Context,
    val binder: SocksService.SocksBinder?,
    val serviceConnection: ServiceConnection,
    val otherVpnActiveState: MutableState<Boolean>,
    val vpnPreparedState: MutableState<Boolean>,
) : Function2<LifecycleOwner, Lifecycle.Event, Unit> {
    /**
     * Other lifecycle events return without touching state; because both ON_START and ON_RESUME
     * match, the checks run twice when the screen comes to the front.
     */
    override operator fun invoke(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_RESUME) {
            var otherVpnActive = false
            if (!useSocks) {
                // A null vpnState also passes this test, because its connection state then reads
                // as null, which is not CONNECTED; when the state is CONNECTED the flag stays
                // false.
                if (vpnState?.connectionState != ConnectionState.CONNECTED) {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    // Active network is an unrestricted VPN, in the foreground on API 28+
                    if (networkCapabilities != null) {
                        otherVpnActive = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND)
                        } else {
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                        }
                    }
                }
            }
            // Both states are overwritten on every matching event, so a VPN that has since gone
            // away clears the flag.
            this.otherVpnActiveState.value = otherVpnActive
            // VpnService.prepare returns null once VPN consent has been granted; SOCKS mode needs
            // no consent and counts as prepared.
            this.vpnPreparedState.value = useSocks || VpnService.prepare(context) == null
            // Example: in VPN mode with another VPN active, nothing starts even with consent; in
            // SOCKS mode with a null binder, SocksService is started and bound.
            if (!this.otherVpnActiveState.value && this.vpnPreparedState.value && this.binder == null) {
                val intent = Intent(context, if (useSocks) SocksService::class.java else VPNService::class.java)
                context.startService(intent)
                // The service was also started first so that it outlives the binding.
                context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)
            }
        }
    }
}
