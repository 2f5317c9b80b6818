// Stand-in for the engine's callback telling that its DNS is up.
package io.obnetro.android;

public interface DNSReadyListener {
    void onReady();
}
