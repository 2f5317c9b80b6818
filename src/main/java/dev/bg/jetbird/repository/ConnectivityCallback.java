package dev.bg.jetbird.repository;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

// Kind 0 updates a ConnectivityRepositoryImpl; other kinds keep the default callbacks.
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
     * A lost network may have been the one with private DNS. Capability changes are not handled,
     * because private DNS status is read from LinkProperties.
     */
    @Override
    public final void onLost(Network network) {
        switch (kind) {
            case 0:
                ((ConnectivityRepositoryImpl) owner).update();
                return;
            default:
                super.onLost(network);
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
