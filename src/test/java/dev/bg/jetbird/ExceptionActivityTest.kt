/*
 * Tests the crash path by calling the default uncaught-exception handler directly. With
 * notification permission, one notification must be posted on the exception channel, and tapping
 * it must open ExceptionActivity with the trace. That screen's Copy button must then put the exact
 * trace on the clipboard. Without the permission, nothing is posted.
 */
package dev.bg.jetbird

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExceptionActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<JetBird>()

    private fun crash(): List<android.app.Notification> {
        // !! fails the test at once if no default handler is set.
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        // Returns every notification posted so far, read through the shadow NotificationManager.
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    }

    @Test
    fun crashNotificationOpensTraceThatCopies() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        val notification = crash().single()
        assertEquals("exception", notification.channelId)
        // savedIntent is the Intent wrapped in the PendingIntent, so it can be checked without
        // sending it.
        val intent: Intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ExceptionActivity::class.java.name, intent.component!!.className)
        val trace = intent.getStringExtra("stacktrace")!!
        // A stack trace starts with the exception's class name and message.
        assertTrue(trace.startsWith("java.lang.IllegalStateException: boom"))

        ActivityScenario.launch<ExceptionActivity>(intent).use {
            // performScrollTo runs first because the button may lie below the trace.
            rule.onNodeWithText("Copy").performScrollTo().performClick()
            rule.waitForIdle()
            // Read after waitForIdle so that the click has finished its work.
            val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
            assertEquals(trace, clip.getItemAt(0).text.toString())
        }
    }

    @Test
    fun noNotificationWithoutPermission() {
        // No permission is granted here, so crash returns an empty list.
        assertTrue(crash().isEmpty())
    }
}
