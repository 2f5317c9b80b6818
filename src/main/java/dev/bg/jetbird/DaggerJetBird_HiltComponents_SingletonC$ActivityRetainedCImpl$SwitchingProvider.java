/*
 * Supplies a new RetainedLifecycleImpl on every get call; ActivityRetainedCImpl wraps it in
 * DoubleCheck so only the first one is kept.
 */
package dev.bg.jetbird;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class DaggerJetBird_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider implements Provider {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
