package dev.bg.jetbird.ui;

import androidx.lifecycle.ViewModel;

import dev.bg.jetbird.repository.PreferencesRepositoryImpl;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Only holds the preferences repository and the dispatcher for I/O work. No state of its own.
 */
public final class NavigationViewModel extends ViewModel {
    public final PreferencesRepositoryImpl preferencesRepository;
    public final CoroutineDispatcher ioDispatcher;

    public NavigationViewModel(PreferencesRepositoryImpl preferencesRepository,
                               CoroutineDispatcher ioDispatcher) {
        super();
        this.preferencesRepository = preferencesRepository;
        this.ioDispatcher = ioDispatcher;
    }
}
