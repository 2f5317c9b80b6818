package io.obnetro.android;

/**
 * TunAdapter is implemented in Java and passed to Go via gomobile.
 * Go calls these methods to configure the TUN interface
 * and protect sockets.
 */
public interface TunAdapter {
    /**
     * Configure and establish the TUN interface.
     */
    long configureInterface(String address, String addr6, long mtu,
                            String dns, String searchDomains, String routes);

    /**
     * Protect a socket fd from being routed through the VPN.
     */
    boolean protectSocket(int fd);

    /**
     * Notify that the VPN address has been assigned/updated.
     */
    void updateAddr(String addr);
}
