// Stand-in for the engine's network record (one routed network offered by the management server).
package io.obnetro.android;

public final class Network {
    private final String name;
    private final String network;
    private final String peer;
    private final String status;
    private final String domains;
    private final boolean selected;

    Network(String name, String network, String peer, String status, String domains, boolean selected) {
        this.name = name;
        this.network = network;
        this.peer = peer;
        this.status = status;
        this.domains = domains;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    /** The network's CIDR range. */
    public String getNetwork() {
        return network;
    }

    public String getPeer() {
        return peer;
    }

    /** The routing peer's connection status. */
    public String getStatus() {
        return status;
    }

    /** Comma separated, possibly empty. */
    public String getDomains() {
        return domains;
    }

    public boolean getIsSelected() {
        return selected;
    }
}
