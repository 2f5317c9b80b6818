package dev.bg.jetbird.repository;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.work.Logger$LogcatLogger;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;

// Kind 0 updates a ConnectivityRepositoryImpl, any other kind a WorkManager NetworkStateTracker.
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Chooses which owner type is cast to and which events are handled. The owner must match the
     * kind, or the casts fail.
     */
    public final int kind;
    public final Object owner;

    public ConnectivityCallback(int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Only kind 0 reacts. A new network may carry private DNS before any link-property change
     * arrives.
     */
    @Override
    public void onAvailable(Network network) {
        switch (kind) {
            case 0:
                ((ConnectivityRepositoryImpl) owner).update();
                return;
            default:
                super.onAvailable(network);
                return;
        }
    }

    /**
     * Only kind 1 reacts. Kind 0 ignores capability changes, because private DNS status is read
     * from LinkProperties.
     */
    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        switch (kind) {
            case 1:
                Logger$LogcatLogger.get()
                        .debug(NetworkStateTracker.TAG, "Network capabilities changed: " + capabilities);
                NetworkStateTracker tracker = (NetworkStateTracker) owner;
                tracker.setState(tracker.getActiveNetworkState());
                return;
            default:
                super.onCapabilitiesChanged(network, capabilities);
                return;
        }
    }

    /**
     * Every kind other than 0 is treated as a NetworkStateTracker here, not just kind 1.
     */
    @Override
    public final void onLost(Network network) {
        switch (kind) {
            case 0:
                ((ConnectivityRepositoryImpl) owner).update();
                return;
            default:
                Logger$LogcatLogger.get().debug(NetworkStateTracker.TAG, "Network connection lost");
                NetworkStateTracker tracker = (NetworkStateTracker) owner;
                tracker.setState(tracker.getActiveNetworkState());
                return;
        }
    }

    /**
     * Private DNS status lives in LinkProperties, so kind 0 must recompute on every change here.
     */
    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        switch (kind) {
            case 0:
                ((ConnectivityRepositoryImpl) owner).update();
                return;
            default:
                super.onLinkPropertiesChanged(network, linkProperties);
                return;
        }
    }
}
