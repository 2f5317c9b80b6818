package io.obnetro.android;

/** Terminal callbacks for an SSH session. */
public interface SSHTerminalListener {
    /**
     * Delivers raw bytes from the remote session; decoding is left to the implementer.
     */
    void onData(byte[] data);
    void onError(String message);
    void onClose(String reason);
    void onConnected();
}
