package dev.bg.jetbird;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;

import androidx.core.app.NotificationCompat$Builder;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationManagerCompat$NotifyTask;
import androidx.core.app.NotificationManagerCompat$SideChannelManager;
import androidx.core.os.BundleKt;

import dev.bg.jetbird.util.ktx.ContextKt$$ExternalSyntheticApiModelOutline0;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash handler. It posts a notification that opens ExceptionActivity with the stack trace, then
 * passes the exception to whatever handler was in place before.
 */
public final class JetBird$$ExternalSyntheticLambda0 implements Thread.UncaughtExceptionHandler {
    public final JetBird app;

    public JetBird$$ExternalSyntheticLambda0(JetBird app) {
        this.app = app;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        JetBird jetBird = this.app;
        int marker = JetBird.initMarker;
        String string = jetBird.getString(R.string.jetbird_exception);
        string.getClass();
        String string2 = jetBird.getString(R.string.jetbird_exception_description);
        string2.getClass();
        th.getClass();
        Intent intent = new Intent(jetBird, ExceptionActivity.class);
        intent.setFlags(268468224);
        // The stack trace travels as the "stacktrace" extra; renaming that key here needs the same
        // change wherever the extra is read.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        printWriter.flush();
        String stackTrace = stringWriter.toString();
        stackTrace.getClass();
        intent.putExtra("stacktrace", stackTrace);
        PendingIntent activity = PendingIntent.getActivity(jetBird, 1, intent, 201326592);
        activity.getClass();
        // Notification channels exist only from API 26, and the "exception" channel is created
        // before the notification that names it is built.
        if (Build.VERSION.SDK_INT >= 26) {
            Object systemService = jetBird.getSystemService("notification");
            systemService.getClass();
            NotificationManager notificationManager = (NotificationManager) systemService;
            ContextKt$$ExternalSyntheticApiModelOutline0.noOp();
            notificationManager.createNotificationChannel(ContextKt$$ExternalSyntheticApiModelOutline0.createCrashChannel());
        }
        NotificationCompat$Builder builder = new NotificationCompat$Builder(jetBird, "exception");
        builder.mNotification.icon = R.drawable.ic_stat;
        builder.mContentTitle = NotificationCompat$Builder.limitCharSequenceLength(string);
        builder.mContentText = NotificationCompat$Builder.limitCharSequenceLength(string2);
        builder.mContentIntent = activity;
        Notification notification = builder.mNotification;
        notification.flags = 16 | notification.flags;
        Notification builtNotification = builder.build();
        builtNotification.getClass();
        NotificationManagerCompat notificationManagerCompat = new NotificationManagerCompat(jetBird);
        // The notification is posted only when the POST_NOTIFICATIONS check returns 0 (granted);
        // otherwise the crash still goes to the previous handler below.
        if (BundleKt.checkSelfPermission(jetBird, "android.permission.POST_NOTIFICATIONS") == 0) {
            BaseBundle bundle = builtNotification.extras;
            // Side-channel notifications are queued to one shared SideChannelManager, created
            // lazily under sLock so that only one ever exists, and any copy posted directly under
            // id 1 is cancelled.
            if (bundle == null || !bundle.getBoolean("android.support.useSideChannel")) {
                // The notification id is always 1, so a later crash's notification takes the place
                // of an earlier one.
                notificationManagerCompat.mNotificationManager.notify(null, 1, builtNotification);
            } else {
                NotificationManagerCompat$NotifyTask notifyTask = new NotificationManagerCompat$NotifyTask(jetBird.getPackageName(), builtNotification);
                synchronized (NotificationManagerCompat.sLock) {
                    if (NotificationManagerCompat.sSideChannelManager == null) {
                        NotificationManagerCompat.sSideChannelManager = new NotificationManagerCompat$SideChannelManager(jetBird.getApplicationContext());
                    }
                    NotificationManagerCompat.sSideChannelManager.mHandler.obtainMessage(0, notifyTask).sendToTarget();
                }
                notificationManagerCompat.mNotificationManager.cancel(null, 1);
            }
        }
        // Always runs last, whether or not a notification was shown; with a null previous handler
        // nothing more happens.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = jetBird.defaultExceptionHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
