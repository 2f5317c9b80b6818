/*
 * One Provider class builds every repository and every view model, choosing the object from two
 * integers: classId selects the group and id selects the type within it. SingletonCImpl wraps the
 * classId 0 repository providers in DoubleCheck, so each repository is built once, while
 * ViewModelCImpl holds bare providers, so each get there builds a new view model. Dependencies are
 * fetched at get time through the memoized singleton providers, so all view models share the same
 * repository instances. Coroutine dispatchers come from kotlinx Dispatchers, Default or IO
 * depending on the consumer.
 */
package dev.bg.jetbird;

import android.content.Context;

import androidx.work.impl.WorkDatabase$1;

import dagger.internal.Provider;

import dev.bg.jetbird.repository.ConnectivityRepositoryImpl;
import dev.bg.jetbird.repository.LogRepositoryImpl;
import dev.bg.jetbird.repository.PreferencesRepositoryImpl;
import dev.bg.jetbird.repository.ProfileRepositoryImpl;
import dev.bg.jetbird.repository.VpnRepositoryImpl;
import dev.bg.jetbird.ui.NavigationViewModel;
import dev.bg.jetbird.ui.screens.home.HomeViewModel;
import dev.bg.jetbird.ui.screens.log.LogViewModel;
import dev.bg.jetbird.ui.screens.profile.ProfileViewModel;
import dev.bg.jetbird.ui.screens.routeselector.RouteSelectorViewModel;
import dev.bg.jetbird.ui.screens.settings.SettingsViewModel;
import dev.bg.jetbird.ui.screens.setup.SetupViewModel;

import kotlin.TuplesKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider implements Provider {
    public final int classId;
    public final DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;
    public final int id;

    /**
     * The argument order is impl, id, classId, so new SwitchingProvider(this, 2, 0) means classId
     * 0 and id 2, which get resolves to ProfileRepositoryImpl.
     */
    public DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider(DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl impl, int id, int classId) {
        this.classId = classId;
        this.singletonCImpl = impl;
        this.id = id;
    }

    @Override
    public final Object get() {
        int classId = this.classId;
        int id = this.id;
        DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = this.singletonCImpl;
        // Any classId other than 0 falls to the view model group, so there is no separate check
        // for classId; only an unknown id raises AssertionError.
        switch (classId) {
            case 0:
                WorkDatabase$1 applicationContextModule = singletonCImpl.applicationContextModule;
                // Ids 0 through 4 in this group match the five repository providers set up in
                // SingletonCImpl, in that order: log, preferences, profile, VPN, connectivity.
                if (id == 0) {
                    return new LogRepositoryImpl();
                }
                if (id == 1) {
                    return new PreferencesRepositoryImpl();
                }
                if (id == 2) {
                    // The application context comes from the module's val$context field and passes
                    // through checkNotNullFromProvides before it is used.
                    Context context1 = applicationContextModule.val$context;
                    TuplesKt.checkNotNullFromProvides(context1);
                    // Fetching through the singleton providers instead of constructing here means
                    // the profile repository shares the one preferences and log repository that
                    // every other consumer gets; it is also the only repository here that takes a
                    // dispatcher, Dispatchers.Default.
                    PreferencesRepositoryImpl preferencesRepository = (PreferencesRepositoryImpl) singletonCImpl.providePreferencesRepositoryProvider.get();
                    LogRepositoryImpl logRepository = (LogRepositoryImpl) singletonCImpl.provideLogRepositoryProvider.get();
                    DefaultScheduler scheduler = Dispatchers.Default;
                    TuplesKt.checkNotNullFromProvides(scheduler);
                    return new ProfileRepositoryImpl(context1, preferencesRepository, logRepository, scheduler);
                }
                if (id == 3) {
                    return new VpnRepositoryImpl();
                }
                // Any id outside 0 to 4 lands here and throws AssertionError with the id as its
                // message, so id 5 gives AssertionError(5).
                if (id != 4) {
                    throw new AssertionError(id);
                }
                Context context1 = applicationContextModule.val$context;
                TuplesKt.checkNotNullFromProvides(context1);
                return new ConnectivityRepositoryImpl(context1);
            default:
                WorkDatabase$1 applicationContextModule1 = singletonCImpl.applicationContextModule;
                // View model ids 0 to 6 follow alphabetical order of the class names (home, log,
                // navigation, profile, route selector, settings, setup), the same order as the
                // keys in ActivityCImpl's view model map.
                if (id == 0) {
                    PreferencesRepositoryImpl preferencesRepository = (PreferencesRepositoryImpl) singletonCImpl.providePreferencesRepositoryProvider.get();
                    LogRepositoryImpl logRepository = (LogRepositoryImpl) singletonCImpl.provideLogRepositoryProvider.get();
                    DefaultIoScheduler scheduler = Dispatchers.IO;
                    TuplesKt.checkNotNullFromProvides(scheduler);
                    // The preferences and log repositories here are the memoized singletons, so
                    // two HomeViewModel instances built by separate get calls are distinct objects
                    // that share the same repositories.
                    return new HomeViewModel(preferencesRepository, logRepository, scheduler);
                }
                if (id == 1) {
                    LogRepositoryImpl logRepository = (LogRepositoryImpl) singletonCImpl.provideLogRepositoryProvider.get();
                    DefaultIoScheduler scheduler = Dispatchers.IO;
                    TuplesKt.checkNotNullFromProvides(scheduler);
                    return new LogViewModel(logRepository, scheduler);
                }
                if (id == 2) {
                    PreferencesRepositoryImpl preferencesRepository = (PreferencesRepositoryImpl) singletonCImpl.providePreferencesRepositoryProvider.get();
                    DefaultIoScheduler scheduler = Dispatchers.IO;
                    TuplesKt.checkNotNullFromProvides(scheduler);
                    return new NavigationViewModel(preferencesRepository, scheduler);
                }
                if (id == 3) {
                    return new ProfileViewModel((ProfileRepositoryImpl) singletonCImpl.provideProfileRepositoryProvider.get());
                }
                if (id == 4) {
                    PreferencesRepositoryImpl preferencesRepository = (PreferencesRepositoryImpl) singletonCImpl.providePreferencesRepositoryProvider.get();
                    DefaultScheduler scheduler = Dispatchers.Default;
                    TuplesKt.checkNotNullFromProvides(scheduler);
                    DefaultIoScheduler ioScheduler = Dispatchers.IO;
                    TuplesKt.checkNotNullFromProvides(ioScheduler);
                    // Route selector is the only view model given both dispatchers, Default as the
                    // second argument and IO as the third.
                    return new RouteSelectorViewModel(preferencesRepository, scheduler, ioScheduler);
                }
                if (id == 5) {
                    Context context2 = applicationContextModule1.val$context;
                    TuplesKt.checkNotNullFromProvides(context2);
                    PreferencesRepositoryImpl preferencesRepository = (PreferencesRepositoryImpl) singletonCImpl.providePreferencesRepositoryProvider.get();
                    // Settings is the only consumer in this switch of the connectivity repository,
                    // so unless some other caller asks first, this get is what creates that
                    // repository.
                    ConnectivityRepositoryImpl connectivityRepository = (ConnectivityRepositoryImpl) singletonCImpl.provideConnectivityRepositoryProvider.get();
                    LogRepositoryImpl logRepository = (LogRepositoryImpl) singletonCImpl.provideLogRepositoryProvider.get();
                    DefaultIoScheduler scheduler = Dispatchers.IO;
                    TuplesKt.checkNotNullFromProvides(scheduler);
                    return new SettingsViewModel(context2, preferencesRepository, connectivityRepository, logRepository, scheduler);
                }
                if (id == 6) {
                    Context context2 = applicationContextModule1.val$context;
                    TuplesKt.checkNotNullFromProvides(context2);
                    PreferencesRepositoryImpl preferencesRepository = (PreferencesRepositoryImpl) singletonCImpl.providePreferencesRepositoryProvider.get();
                    DefaultIoScheduler scheduler = Dispatchers.IO;
                    TuplesKt.checkNotNullFromProvides(scheduler);
                    return new SetupViewModel(context2, preferencesRepository, scheduler);
                }
                // An id of 7 or more, or a negative one, throws AssertionError carrying the id.
                throw new AssertionError(id);
        }
    }
}
