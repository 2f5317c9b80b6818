// Stand-in for the engine's list of networks returned by Client.networks().
package io.obnetro.android;

import java.util.List;

public final class NetworkArray {
    private final List<Network> networks;

    public NetworkArray() {
        this(List.of());
    }

    NetworkArray(List<Network> networks) {
        this.networks = List.copyOf(networks);
    }

    public long size() {
        return networks.size();
    }

    public Network get(long index) {
        return networks.get(Math.toIntExact(index));
    }
}
