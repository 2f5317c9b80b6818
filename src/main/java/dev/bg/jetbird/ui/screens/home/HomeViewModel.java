package dev.bg.jetbird.ui.screens.home;

import androidx.lifecycle.ViewModel;

import dev.bg.jetbird.repository.LogRepositoryImpl;
import dev.bg.jetbird.repository.PreferencesRepositoryImpl;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;

public final class HomeViewModel extends ViewModel {
    public final CoroutineDispatcher ioDispatcher;
    public final LogRepositoryImpl logRepository;
    public final ReadonlyStateFlow preferences;
    public final PreferencesRepositoryImpl preferencesRepository;

    public HomeViewModel(PreferencesRepositoryImpl preferencesRepository, LogRepositoryImpl logRepository, CoroutineDispatcher ioDispatcher) {
        // Fails fast, naming the null parameter, before any field is set.
        Intrinsics.checkNotNullParameter("preferencesRepository", preferencesRepository);
        Intrinsics.checkNotNullParameter("logRepository", logRepository);
        Intrinsics.checkNotNullParameter("ioDispatcher", ioDispatcher);
        this.preferencesRepository = preferencesRepository;
        this.logRepository = logRepository;
        this.ioDispatcher = ioDispatcher;
        // Collectors get the repository's own state flow behind a read-only wrapper. Changes made
        // in the repository show up here, and callers cannot write to it.
        final StateFlowImpl stateFlowImpl = preferencesRepository._state;
        this.preferences = new ReadonlyStateFlow(stateFlowImpl);
    }
}
