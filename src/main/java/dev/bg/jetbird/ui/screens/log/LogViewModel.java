package dev.bg.jetbird.ui.screens.log;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import dev.bg.jetbird.di.IoDispatcher;
import dev.bg.jetbird.repository.LogRepositoryImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.inject.Inject;

import kotlin.io.ByteStreamsKt;
import kotlin.io.ConstantsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.StateFlow;

@HiltViewModel
public final class LogViewModel extends ViewModel {
    public final CoroutineDispatcher ioDispatcher;
    public final StateFlow<List<String>> logEntries;
    public final LogRepositoryImpl logRepository;

    @Inject
    public LogViewModel(LogRepositoryImpl logRepository, @IoDispatcher CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(logRepository, "logRepository");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.logRepository = logRepository;
        this.ioDispatcher = ioDispatcher;
        // Exposes the repository's log entries read-only. New entries arrive through the same
        // flow, with no copy held here.
        this.logEntries = logRepository.getLogEntries();
    }

    public final void clearLogs() {
        logRepository.clear();
    }

    /**
     * The app keeps no crash file of its own: its crash handler passes every exception on to the
     * system's, which logs the trace to logcat's crash buffer, where an app may read its own
     * entries. That buffer is copied to uri; a null uri (picker cancelled) writes nothing.
     */
    public final void saveCrashLogs(Context context, Uri uri) throws IOException {
        if (uri == null) return;
        Process logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-b", "crash"});
        try (InputStream in = logcat.getInputStream();
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out != null) ByteStreamsKt.copyTo(in, out, ConstantsKt.DEFAULT_BUFFER_SIZE);
        }
    }
}
