/*
 * Activity-retained component that keeps a link to the singleton component and one lazily created
 * retained lifecycle.
 */
package dev.bg.jetbird;

import dagger.hilt.android.internal.managers.ActivityComponentManager$ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager$ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class DaggerJetBird_HiltComponents_SingletonC$ActivityRetainedCImpl implements ActivityComponentManager$ActivityComponentBuilderEntryPoint, ActivityRetainedComponentManager$ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final DaggerJetBird_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl = this;
    public final DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
    public final Provider provideActivityRetainedLifecycleProvider;

    public DaggerJetBird_HiltComponents_SingletonC$ActivityRetainedCImpl(DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
        // DoubleCheck memoizes the provider, so the first get creates the RetainedLifecycleImpl
        // and later gets on this component return that same instance, while another
        // ActivityRetainedCImpl gets its own.
        this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new DaggerJetBird_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider());
    }
}
