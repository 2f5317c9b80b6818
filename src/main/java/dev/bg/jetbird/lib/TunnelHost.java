package dev.bg.jetbird.lib;

import android.content.Context;

import java.util.Set;

/**
 * The service a Tunnel runs in. Only the VPN service builds an interface and protects sockets; in
 * SOCKS mode the engine needs neither, so those fall back to doing nothing.
 */
public interface TunnelHost {
    Context getAppContext();

    /**
     * Builds the VPN interface and returns its file descriptor, or -1 when there is none.
     */
    default long configureVpnInterface(String address, String addr6, long mtu, String dns,
                                       String searchDomains, String routes, Set<String> excludedApps,
                                       boolean invertExclusion, boolean routeOverrideEnabled,
                                       Set<String> routeOverrides) {
        return -1;
    }

    default boolean protectSocket(int socket) {
        return true;
    }
}
