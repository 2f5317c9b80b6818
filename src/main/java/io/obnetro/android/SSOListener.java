/*
 * Callback pair reporting an outcome: onSuccess carries a boolean flag, onError an exception.
 */
package io.obnetro.android;

public interface SSOListener {

    void onSuccess(boolean isSuccess);

    void onError(Exception error);
}
