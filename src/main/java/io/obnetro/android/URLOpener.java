/*
 * Callback with two hooks: open gets a URL and user code, onLoginSuccess nothing.
 */
package io.obnetro.android;

public interface URLOpener {
    void open(String url, String userCode);
    void onLoginSuccess();
}
