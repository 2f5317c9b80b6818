/*
 * Tracks whether private DNS is active on any non-VPN network and publishes the answer as a
 * boolean state flow. The constructor computes the value once with update(), then registers a kind
 * 0 ConnectivityCallback for non-VPN internet networks over Wi-Fi, cellular or Ethernet. Each
 * availability, loss or link-property change then recomputes the value. update() ignores which
 * network changed and rescans every network the manager reports.
 */
package dev.bg.jetbird.repository;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ConnectivityRepositoryImpl {
    public final ConnectivityManager connectivityManager;
    /**
     * Mutable backing flow written only by update(); isPrivateDnsActive is the read-only view of
     * the same value.
     */
    public final MutableStateFlow<Boolean> _isPrivateDnsActive;
    public final StateFlow<Boolean> isPrivateDnsActive;

    public ConnectivityRepositoryImpl(Context context) {
        super();
        this.connectivityManager = context.getSystemService(ConnectivityManager.class);
        this._isPrivateDnsActive = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.isPrivateDnsActive = FlowKt.asStateFlow(_isPrivateDnsActive);
        final NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                .build();

        ConnectivityCallback callback = new ConnectivityCallback(0, this);

        // Computing once before registering gives the flow a real value before any callback
        // arrives, instead of the initial false.
        this.update();
        connectivityManager.registerNetworkCallback(request, callback);
    }

    // Private DNS counts as active as soon as any non-VPN network reports it.
    public final void update() {
        boolean isPrivateDnsActive = false;

        Network[] allNetworks = connectivityManager.getAllNetworks();
        for (Network network : allNetworks) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            // A null capabilities object, or one without NOT_VPN, skips the network, so a VPN that
            // reports private DNS never counts.
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) {
                LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                // isPrivateDnsActive on LinkProperties needs Android P (API 28); on older releases
                // every network counts as false.
                final boolean networkHasPrivateDns = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        && linkProperties != null && linkProperties.isPrivateDnsActive();
                if (networkHasPrivateDns) {
                    isPrivateDnsActive = true;
                    // The first match settles the answer, so the remaining networks are not
                    // examined.
                    break;
                }
            }
        }

        // Writing the same value again gives collectors no new emission.
        _isPrivateDnsActive.setValue(isPrivateDnsActive);
    }
}
