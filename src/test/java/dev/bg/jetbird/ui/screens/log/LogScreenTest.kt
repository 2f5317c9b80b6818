/*
 * Drives the log screen through Robolectric and the Compose test rule, backed by a real
 * LogRepositoryImpl instance that the tests also read. Each test calls show() to host LogScreen
 * under the "log" route. Most then call logTwo() to put two lines in the repository. The screen's
 * list, the clipboard or a written file is then compared with the repository's entries joined by
 * newlines. saveTo() answers the document picker that a save chip starts by returning a temporary
 * file's URI as the activity result, so the screen writes into a file the test can read back.
 */
package dev.bg.jetbird.ui.screens.log

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.composable
import dev.bg.jetbird.repository.LogRepositoryImpl
import dev.bg.jetbird.createScreenRule
import dev.bg.jetbird.setScreens
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogScreenTest {
    @get:Rule
    val rule = createScreenRule()

    @get:Rule
    val temp = TemporaryFolder()

    /**
     * One repository is shared by the view model and the assertions, so lines logged here reach
     * the screen and its expected output.
     */
    private val log = LogRepositoryImpl()

    private fun show() {
        // The view model works on Dispatchers.IO, off the test thread, so results are only read
        // after waitForIdle or waitUntil.
        rule.setScreens("log") { composable("log") { LogScreen(LogViewModel(log, Dispatchers.IO)) } }
    }

    private fun logTwo(): String {
        log.log("engine started")
        // Only the first line is logged with a timestamp, so the second entry's text is exactly
        // "peer connected", while the first needs the substring match used when reading the list.
        log.log("peer connected", timestamp = false)
        rule.waitForIdle()
        // The expected text joins entries with newlines, e.g. two entries "a" and "b" give "a\nb",
        // the form that copy and save must produce.
        return log.logEntries.value.joinToString("\n")
    }

    /**
     * Scrolls first so that chips outside the visible area can still be clicked.
     */
    private fun click(label: String) = rule.onNodeWithText(label).performScrollTo().performClick()

    /** Clicks the chip, answers its document picker with a new file and returns that file. */
    private fun saveTo(label: String): File {
        click(label)
        val activity = shadowOf(rule.activity)
        // Takes the intent that the chip started for a result, which must be a create-document
        // picker.
        val picker = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        val file = temp.newFile()
        // Returning RESULT_OK with the temp file's URI plays the user choosing that file as the
        // destination.
        activity.receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return file
    }

    @Test
    fun loggedLinesShowInOrderAndAnEmptyLogSaysSo() {
        show()
        rule.onNodeWithText("No logs are available").assertExists()
        logTwo()
        val shown = rule.onAllNodes(hasText("engine started", substring = true) or hasText("peer connected"))
            .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].joinToString() }
        assertEquals(log.logEntries.value, shown)
        rule.onNodeWithText("No logs are available").assertDoesNotExist()
    }

    @Test
    fun copyPutsTheLinesOnTheClipboard() {
        show()
        val text = logTwo()
        click("Copy log")
        val clip = rule.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals(text, clip.getItemAt(0).text.toString())
    }

    @Test
    fun saveWritesTheLinesButOpensNoPickerForAnEmptyLog() {
        show()
        click("Save log")
        // With no entries, the save chip must start no picker at all.
        assertNull(shadowOf(rule.activity).nextStartedActivityForResult)
        val text = logTwo()
        val file = saveTo("Save log")
        rule.waitForIdle()
        assertEquals(text, file.readText())
    }

    @Test
    fun clearEmptiesTheList() {
        show()
        logTwo()
        click("Clear")
        rule.waitForIdle()
        assertEquals(emptyList<String>(), log.logEntries.value)
        rule.onNodeWithText("No logs are available").assertExists()
    }

    @Test
    fun saveCrashLogsWritesLogcatsCrashBuffer() {
        val trace = "E AndroidRuntime: FATAL EXCEPTION: main\njava.lang.IllegalStateException: boom\n"
        // The directory comes from the LOGCAT_DIR environment variable, so the test needs it set.
        // A known trace is written to a file named crash there, and the saved output must match it
        // byte for byte.
        File(System.getenv("LOGCAT_DIR")).apply { mkdirs() }.resolve("crash").writeText(trace)
        show()
        val file = saveTo("Save crash logs")
        // Writing finishes asynchronously, so the test polls for up to 5 seconds until the file
        // holds the whole trace.
        rule.waitUntil(5_000) { file.readText() == trace }
    }
}
