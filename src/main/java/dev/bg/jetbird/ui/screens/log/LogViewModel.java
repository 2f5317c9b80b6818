package dev.bg.jetbird.ui.screens.log;

import androidx.lifecycle.ViewModel;

import dev.bg.jetbird.repository.LogRepositoryImpl;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;

public final class LogViewModel extends ViewModel {
    public final CoroutineDispatcher ioDispatcher;
    public final ReadonlyStateFlow logEntries;
    public final LogRepositoryImpl logRepository;

    public LogViewModel(LogRepositoryImpl logRepository, CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter("logRepository", logRepository);
        Intrinsics.checkNotNullParameter("ioDispatcher", ioDispatcher);
        this.logRepository = logRepository;
        this.ioDispatcher = ioDispatcher;
        // Exposes the repository's log entries read-only. New entries arrive through the same
        // flow, with no copy held here.
        final StateFlowImpl stateFlowImpl = logRepository._logEntries;
        this.logEntries = new ReadonlyStateFlow(stateFlowImpl);
    }
}
