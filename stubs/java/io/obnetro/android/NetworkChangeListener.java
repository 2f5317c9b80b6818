// Stand-in for the engine's network change callbacks (implemented by the app).
package io.obnetro.android;

public interface NetworkChangeListener {
    /** routes: the new comma separated route list. */
    void onNetworkChanged(String routes);

    void setInterfaceIP(String ip);

    void setInterfaceIPv6(String ip);
}
