/*
 * Tests the profile screen against real ProfileRepositoryImpl and PreferencesRepositoryImpl
 * instances, with one prefs object shared by the repository and the assertions. show() composes
 * the screen and captures the theme's primary colour during composition. marked() then renders the
 * window to a bitmap and treats a profile as active when its card's top edge is drawn in that
 * colour. Helpers create "home" and an active "work" profile before showing, or drive the
 * long-press menu for rename and delete. One test binds a running engine against a stubbed
 * management server to check that switching profile disconnects it.
 */
package dev.bg.jetbird.ui.screens.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import dev.bg.jetbird.IService
import dev.bg.jetbird.MANAGEMENT_URL
import dev.bg.jetbird.bindEngine
import dev.bg.jetbird.data.model.ConnectionState
import dev.bg.jetbird.logInWithSetupKey
import dev.bg.jetbird.serveManagement
import dev.bg.jetbird.service.VPNService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import dev.bg.jetbird.repository.LogRepositoryImpl
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.repository.ProfileRepositoryImpl
import dev.bg.jetbird.createScreenRule
import dev.bg.jetbird.setScreens
import io.obnetro.android.Preferences
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileScreenTest {
    @get:Rule
    val rule = createScreenRule()

    private val prefs = PreferencesRepositoryImpl()
    private val repo = ProfileRepositoryImpl(
        ApplicationProvider.getApplicationContext<Context>(), prefs, LogRepositoryImpl(), Dispatchers.Default
    )
    /**
     * Stays Unspecified until the screen has composed, so marked() is only meaningful after
     * show().
     */
    private var primary = Color.Unspecified

    private fun show(binder: IService? = null) = rule.setScreens("profile", binder) {
        composable("profile") {
            // MaterialTheme.colorScheme can only be read inside composition, hence capturing it
            // here.
            primary = MaterialTheme.colorScheme.primary
            ProfileScreen(ProfileViewModel(repo))
        }
    }

    /** Profiles whose card has the primary-coloured border. */
    private fun marked(): List<String> {
        // Waits for pending changes to be drawn before the screenshot is taken.
        rule.waitForIdle()
        val window = rule.activity.window.decorView
        // The class runs in Robolectric's NATIVE graphics mode, so drawing the decor view fills
        // this bitmap with real pixels.
        val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(shot))
        return repo.listProfiles().map { it.name }.filter { name ->
            val card = rule.onNodeWithText(name).fetchSemanticsNode().boundsInWindow
            // Samples the centre of the card's top edge, where the border is drawn. For bounds
            // with top 120 and centre x 200, pixel (200, 120) must equal the primary colour.
            Color(shot.getPixel(card.center.x.toInt(), card.top.toInt())) == primary
        }
    }

    private fun showHomeAndActiveWork() {
        repo.profileManager.addProfile("home")
        repo.profileManager.addProfile("work")
        // "work" is made active before the screen opens, so it is the card marked from the first
        // frame.
        repo.switchProfile("work")
        show()
    }

    private fun rename(name: String, newName: String) {
        longPress(name, "Rename profile")
        // Replaces the prefilled current name rather than appending to it.
        rule.onNodeWithText("Name").performTextReplacement(newName)
        rule.onNodeWithText("Rename").performClick()
    }

    private fun longPress(name: String, action: String) {
        rule.onNodeWithText(name).performTouchInput { longClick() }
        rule.onNodeWithText(action).performClick()
    }

    @Test
    fun listShowsEveryProfileWithActiveOneMarked() {
        showHomeAndActiveWork()
        listOf("default", "home", "work").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        assertEquals(listOf("work"), marked())
    }

    @Test
    fun tappingAnotherProfileStopsEngineAndMakesItActive() {
        serveManagement(
            """{"$MANAGEMENT_URL": {"setupKeys": ["KEY-1"], "address": "100.64.0.5/16", "peers": [{"ip": "100.64.0.7"}]}}"""
        )
        logInWithSetupKey()
        // bindEngine returns a pair. Its second value is the engine binder, which is both awaited
        // here and handed to the screen.
        val engine = bindEngine(VPNService::class.java).second
        // Connected once the running engine has reported its peers.
        runBlocking { withTimeout(5000) { engine.up(); engine.state.first { it.peers.isNotEmpty() } } }
        repo.profileManager.addProfile("work")
        show(engine)
        rule.onNodeWithText("work").performClick()
        // Tapping another profile must bring the running engine down to DISCONNECTED, which the
        // test waits up to 5 seconds for.
        rule.waitUntil(5000) { engine.state.value.connectionState == ConnectionState.DISCONNECTED }
        assertEquals("work", repo.activeProfileId())
        // The switch must reach the stored preferences as well as the repository.
        assertEquals("work", prefs.profileId)
        assertEquals(listOf("work"), marked())
    }

    @Test
    fun addNeedsNameAndHttpsUrl() {
        show()
        // The add button is matched as the clickable node that carries no text.
        rule.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()
        rule.onNodeWithText("Management URL").performTextInput("https://mgmt.example")
        // Two refusals follow: Add with an empty name, then Add with an http URL. Either way only
        // "default" remains.
        rule.onNodeWithText("Add").performClick()
        rule.onNodeWithText("Name").performTextInput("work")
        rule.onNodeWithText("Management URL").performTextReplacement("http://mgmt.example")
        rule.onNodeWithText("Add").performClick()
        assertEquals(listOf("default"), repo.listProfiles().map { it.name })

        rule.onNodeWithText("Management URL").performTextReplacement("https://mgmt.example")
        rule.onNodeWithText("Add").performClick()
        rule.onNodeWithText("work").assertIsDisplayed()
        // The URL must be written into the new profile's own engine config file.
        assertEquals("https://mgmt.example", Preferences(repo.profileManager.getConfigPath("work")).managementURL)
        // Prefs report the new URL only once "work" is the selected profile.
        prefs.profileId = "work"
        assertEquals("https://mgmt.example", prefs.asState().managementUrl)
    }

    @Test
    fun renameChangesNameAndActiveProfileStaysActive() {
        showHomeAndActiveWork()
        rename("home", "lab")
        rename("work", "job")
        // Both renames apply, and renaming the active profile keeps it active under its new name.
        assertEquals(listOf("default", "job", "lab"), repo.listProfiles().map { it.name })
        assertEquals("job", repo.activeProfileId())
        assertEquals(listOf("job"), marked())
    }

    @Test
    fun deleteRemovesProfileAfterCountdown() {
        repo.profileManager.addProfile("work")
        show()
        longPress("work", "Delete profile")
        rule.onNodeWithText("Remove profile work?").assertIsDisplayed()
        // The delete button first shows a disabled countdown starting at "3". Advancing the main
        // clock by 3000 ms lets "Delete" be clicked.
        rule.onNodeWithText("3").assertIsNotEnabled()
        rule.mainClock.advanceTimeBy(3000)
        rule.onNodeWithText("Delete").performClick()
        assertEquals(listOf("default"), repo.listProfiles().map { it.name })
        rule.onNodeWithText("work").assertDoesNotExist()
    }

    @Test
    fun engineErrorShowsInSnackbarAndActiveProfileStays() {
        showHomeAndActiveWork()
        // Renaming to a name that already exists fails, and the engine's error text shows in the
        // snackbar while the profiles stay as they were.
        rename("work", "home")
        rule.onNodeWithText("profile already exists: home").assertIsDisplayed()
        assertEquals("work", repo.activeProfileId())
        assertEquals(listOf("work"), marked())
    }
}
