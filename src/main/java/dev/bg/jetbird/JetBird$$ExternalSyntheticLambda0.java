package dev.bg.jetbird;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import dev.bg.jetbird.data.JetBirdConstants;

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
            notificationManager.createNotificationChannel(new NotificationChannel(
                    JetBirdConstants.EXCEPTION_NOTIFICATION_CHANNEL.getFirst(),
                    JetBirdConstants.EXCEPTION_NOTIFICATION_CHANNEL.getSecond(),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification builtNotification = new NotificationCompat.Builder(jetBird, JetBirdConstants.EXCEPTION_NOTIFICATION_CHANNEL.getFirst())
                .setSmallIcon(R.drawable.ic_stat)
                .setContentTitle(string)
                .setContentText(string2)
                .setContentIntent(activity)
                .setAutoCancel(true)
                .build();
        // The notification is posted only when POST_NOTIFICATIONS is granted; otherwise the crash
        // still goes to the previous handler below.
        if (ContextCompat.checkSelfPermission(jetBird, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            // The notification id is always 1, so a later crash's notification takes the place
            // of an earlier one.
            NotificationManagerCompat.from(jetBird).notify(1, builtNotification);
        }
        // Always runs last, whether or not a notification was shown; with a null previous handler
        // nothing more happens.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = jetBird.defaultExceptionHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
