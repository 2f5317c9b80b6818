/*
 * Turns an uncaught exception into a notification that opens ExceptionActivity with the stack
 * trace, then hands the exception to the handler stored in the app's defaultExceptionHandler
 * field. Strings, system services and that previous handler are all reached through the JetBird
 * instance given to the constructor. Posting the notification depends on the POST_NOTIFICATIONS
 * permission, but the hand-off to the previous handler never does.
 */
package dev.bg.jetbird;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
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
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The application object. Every context call, string lookup and the previous handler come from
     * it.
     */
    public final JetBird app;

    public CrashHandler(JetBird app) {
        this.app = app;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        JetBird jetBird = this.app;
        String title = jetBird.getString(R.string.jetbird_exception);
        String description = jetBird.getString(R.string.jetbird_exception_description);
        Intent intent = new Intent(jetBird, ExceptionActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context such as the
        // application. CLEAR_TASK makes ExceptionActivity the only activity in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The stack trace travels as the "stacktrace" extra; renaming that key here needs the same
        // change wherever the extra is read.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // printStackTrace writes the full trace, including causes, into the StringWriter. flush
        // makes sure everything written has reached it before toString reads it.
        th.printStackTrace(printWriter);
        printWriter.flush();
        intent.putExtra("stacktrace", stringWriter.toString());
        // The request code is always 1, so FLAG_UPDATE_CURRENT makes a later crash replace the
        // extras of the existing pending intent rather than keep the old trace. FLAG_IMMUTABLE is
        // required for pending intents from API 31.
        PendingIntent contentIntent = PendingIntent.getActivity(jetBird, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Notification channels exist only from API 26, and the "exception" channel is created
        // before the notification that names it is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) jetBird.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(
                    JetBirdConstants.EXCEPTION_NOTIFICATION_CHANNEL.getFirst(),
                    JetBirdConstants.EXCEPTION_NOTIFICATION_CHANNEL.getSecond(),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The builder refers to the channel by the pair's first element, its id. The second
        // element is the channel name users see. setAutoCancel removes the notification once it is
        // tapped.
        Notification builtNotification = new NotificationCompat.Builder(jetBird, JetBirdConstants.EXCEPTION_NOTIFICATION_CHANNEL.getFirst())
                .setSmallIcon(R.drawable.ic_stat)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // The notification is posted only when POST_NOTIFICATIONS is granted; otherwise the crash
        // still goes to the previous handler below.
        if (ContextCompat.checkSelfPermission(jetBird, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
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
