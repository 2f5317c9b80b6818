/*
 * On creation, the application arms a native fatal-signal catcher on leanback devices only, starts
 * MMKV and installs a CrashHandler as the default uncaught exception handler.
 */
package dev.bg.jetbird;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mmkv.MMKV;

import dagger.hilt.android.HiltAndroidApp;

@HiltAndroidApp(Application.class)
public final class JetBird extends Hilt_JetBird {
    /**
     * This value is captured when the instance is built, before onCreate replaces the default
     * handler, so it holds the handler installed beforehand.
     */
    public final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override // android.app.Application
    public final void onCreate() {
        // Hilt injects in super.onCreate().
        super.onCreate();
        Context baseContext = getBaseContext();
        if (baseContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            JetBirdKt.catchFatalSignal();
        }
        MMKV.initialize(this);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    static {
        // This runs when the class first loads, so the native catchFatalSignal can be linked
        // before onCreate calls it.
        System.loadLibrary("sigsys");
    }
}
