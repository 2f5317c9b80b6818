package io.obnetro.android;

/**
 * The callback takes no arguments, so the new state is not passed in.
 */
public interface StateChangeListener {
    /**
     * Called when the connection state changes.
     */
    void onStateChanged();
}
