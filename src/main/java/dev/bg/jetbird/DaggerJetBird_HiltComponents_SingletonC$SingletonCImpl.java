/*
 * Root singleton component: it keeps the application context module and one memoized provider per
 * repository, and the other components and switching providers shown all reach back to it.
 */
package dev.bg.jetbird;

import androidx.work.impl.WorkDatabase$1;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager$ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager$ServiceComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import dev.bg.jetbird.receiver.BootReceiver_GeneratedInjector;
import dev.bg.jetbird.receiver.VpnControlReceiver_GeneratedInjector;
import dev.bg.jetbird.widget.WidgetEntryPoint;

public final class DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl implements ActivityRetainedComponentManager$ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager$ServiceComponentBuilderEntryPoint, GeneratedComponent, JetBird_GeneratedInjector, BootReceiver_GeneratedInjector, VpnControlReceiver_GeneratedInjector, WidgetEntryPoint {
    /**
     * The module exposes the application Context through its val$context field, which the
     * switching provider reads.
     */
    public final WorkDatabase$1 applicationContextModule;
    public final DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this;
    public final Provider provideLogRepositoryProvider;
    public final Provider providePreferencesRepositoryProvider;
    public final Provider provideProfileRepositoryProvider;
    public final Provider provideVpnRepositoryProvider;
    public final Provider provideConnectivityRepositoryProvider;

    /**
     * Each provider wraps a SwitchingProvider with classId 0 and an id from 0 to 4, and
     * DoubleCheck makes it build its repository on the first get and return that instance
     * afterwards. Construction creates no repositories yet, and because dependencies are looked up
     * through these fields at get time, the order of these assignments would only matter if a get
     * ran inside this constructor.
     */
    public DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl(WorkDatabase$1 applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        this.provideLogRepositoryProvider = DoubleCheck.provider(new DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(this, 0, 0));
        this.providePreferencesRepositoryProvider = DoubleCheck.provider(new DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(this, 1, 0));
        this.provideProfileRepositoryProvider = DoubleCheck.provider(new DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(this, 2, 0));
        this.provideVpnRepositoryProvider = DoubleCheck.provider(new DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(this, 3, 0));
        this.provideConnectivityRepositoryProvider = DoubleCheck.provider(new DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(this, 4, 0));
    }
}
