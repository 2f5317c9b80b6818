/*
 * Gathers static wrappers for platform calls: building notification channels at default
 * importance, setting job storage and battery constraints, and setting justification on a
 * StaticLayout builder.
 */
package dev.bg.jetbird.util.ktx;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.text.StaticLayout;

public abstract /* synthetic */ class ContextKt$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel m() {
        // Fixes the channel id and visible name here, unlike the overload below that takes both as
        // arguments.
        return new NotificationChannel("exception", "Crashes", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static /* synthetic */ void m$1(JobInfo.Builder builder, boolean enabled) {
        builder.setRequiresStorageNotLow(enabled);
    }

    public static /* synthetic */ NotificationChannel m(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static /* synthetic */ void m_2() {
    }

    /**
     * Same parameters as m$1, but this one sets the battery constraint rather than the storage
     * one.
     */
    public static /* synthetic */ void m(JobInfo.Builder builder, boolean enabled) {
        builder.setRequiresBatteryNotLow(enabled);
    }

    public static /* synthetic */ void m(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
