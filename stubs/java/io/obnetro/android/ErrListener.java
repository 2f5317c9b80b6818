// Stand-in for the engine's error/success callback used by Auth's setup-key login.
package io.obnetro.android;

public interface ErrListener {
    void onError(Exception e);

    void onSuccess();
}
