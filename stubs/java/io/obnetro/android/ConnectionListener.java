// Stand-in for the engine's connection callbacks (implemented by the app).
package io.obnetro.android;

public interface ConnectionListener {
    void onConnecting();

    void onConnected();

    void onDisconnecting();

    void onDisconnected();

    void onPeersListChanged(long numberOfPeers);
}
