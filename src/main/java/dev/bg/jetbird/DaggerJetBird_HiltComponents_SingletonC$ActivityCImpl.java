/*
 * Acts as the activity-level component: it keeps the singleton and activity-retained components it
 * was built from and reports which view model classes can be requested, declaring no providers of
 * its own in this class.
 */
package dev.bg.jetbird;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories$ActivityEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DaggerJetBird_HiltComponents_SingletonC$ActivityCImpl implements DefaultViewModelFactories$ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector {
    public final DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
    public final DaggerJetBird_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

    public DaggerJetBird_HiltComponents_SingletonC$ActivityCImpl(DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl singletonCImpl, DaggerJetBird_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Builds a fresh map on each call, keyed by fully qualified view model class names, with every
     * value Boolean.TRUE; the initial capacity of 10 holds these seven entries without a resize,
     * and LinkedHashMap keeps them in insertion order.
     */
    public final LazyClassKeyMap getViewModelKeys() {
        Map map = new LinkedHashMap(10);
        Boolean b = Boolean.TRUE;
        map.put("dev.bg.jetbird.ui.screens.home.HomeViewModel", b);
        map.put("dev.bg.jetbird.ui.screens.log.LogViewModel", b);
        map.put("dev.bg.jetbird.ui.NavigationViewModel", b);
        map.put("dev.bg.jetbird.ui.screens.profile.ProfileViewModel", b);
        map.put("dev.bg.jetbird.ui.screens.routeselector.RouteSelectorViewModel", b);
        map.put("dev.bg.jetbird.ui.screens.settings.SettingsViewModel", b);
        map.put("dev.bg.jetbird.ui.screens.setup.SetupViewModel", b);
        // The map is never empty here, so the unmodifiable view is taken, and holders of the
        // LazyClassKeyMap cannot change the entries through that view.
        Map map1 = map.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(map);
        return new LazyClassKeyMap(map1);
    }
}
