/*
 * UI tests of MainActivity under Robolectric. They cover the first-start setup screen, top-bar
 * navigation once a management URL is stored, the engine service binding and how it follows SOCKS
 * mode, and loading a config file from setup. State is seeded before launch by writing straight
 * into PreferencesRepositoryImpl's MMKV. Engine services are registered with Robolectric's
 * bindService shadow, so the activity gets the binder of a service built in the test. Each test
 * launches its own ActivityScenario and closes it through use.
 */
package dev.bg.jetbird

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.bg.jetbird.lib.getProfileManager
import dev.bg.jetbird.repository.PreferenceKeys
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.service.SocksService
import dev.bg.jetbird.service.VPNService
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun firstStartShowsSetup() {
        // With nothing stored, the activity starts on setup.
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("Welcome to JetBird").assertExists()
            // The top bar's language button opens the setup screen's language dropdown.
            rule.onNodeWithContentDescription("Language").performClick()
            rule.onNodeWithText("English").assertExists()
        }
    }

    @Test
    fun withManagementUrlTopBarOpensProfileLogAndSettingsAndBackReturns() {
        // A management URL stored under the active profile's key before launch makes the app start
        // past setup.
        PreferencesRepositoryImpl().run { mmkv.encode(key(PreferenceKeys.ManagementUrl), "https://a.example") }
        ActivityScenario.launch(MainActivity::class.java).use {
            // Each pair is a top-bar content description and a text that only its target screen
            // shows.
            for ((button, shown) in listOf(
                "Profiles" to "Profiles",
                "Log" to "No logs are available",
                "Settings" to "General",
            )) {
                rule.onNodeWithContentDescription(button).performClick()
                rule.onNodeWithText(shown).assertExists()
                rule.onNodeWithContentDescription("Back").performClick()
                // Finding the Profiles button again shows that Back returned to the start screen's
                // top bar.
                rule.onNodeWithContentDescription("Profiles").assertExists()
            }
        }
    }

    /** Robolectric runs no service on bind: it hands out the binder of the service it built. */
    private fun served(service: Class<out Service>): IService {
        // bindEngine builds and creates the service and takes its onBind result.
        val binder = bindEngine(service).second
        val app = ApplicationProvider.getApplicationContext<JetBird>()
        // Registers that binder for this Intent, so the activity's bindService call receives it
        // instead of starting a service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(app, service), ComponentName(app, service), binder as IBinder
        )
        return binder
    }

    @Test
    fun homeGetsTheEngineBinderWhichOpensLoginsThroughTheActivityAndFollowsSocksMode() {
        PreferencesRepositoryImpl().run { mmkv.encode(key(PreferenceKeys.ManagementUrl), "https://a.example") }
        // Both services are registered before launch, so whichever one the activity binds already
        // has a binder.
        val vpn = served(VPNService::class.java)
        val socks = served(SocksService::class.java)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.onNodeWithText("Connect").assertIsEnabled()
            // Connect being enabled shows that home is up, and urlOpener being the activity shows
            // that the VPN service was bound and given the activity.
            scenario.onActivity { assertSame(it, vpn.urlOpener) }

            scenario.onActivity {
                // SocksMode is app-wide, so it is written under its bare key; updateState is
                // suspend, hence runBlocking.
                it.preferencesRepository.mmkv.encode(PreferenceKeys.SocksMode.key, true)
                runBlocking { it.preferencesRepository.updateState() }
            }
            // Gives the activity time to react to the state change and rebind before checking.
            rule.waitForIdle()
            // After the switch, only the SOCKS service holds the activity, and the VPN service's
            // urlOpener is cleared.
            scenario.onActivity { assertSame(it, socks.urlOpener) }
            assertNull(vpn.urlOpener)
        }
    }

    /** Taps setup's "Load config file" and answers the document picker with the file, or cancels. */
    private fun loadConfig(scenario: ActivityScenario<MainActivity>, config: File?) {
        // The click starts the picker for a result, which the shadow keeps queued until it is
        // taken below.
        rule.onNodeWithText("Load config file").performClick()
        rule.waitForIdle()
        scenario.onActivity {
            val picker = shadowOf(it).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
            // A file comes back as a file Uri in the result data; a null config sends no data and
            // RESULT_CANCELED.
            val result = config?.let { file -> Intent().setData(Uri.fromFile(file)) }
            shadowOf(it).receiveResult(picker, if (result == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
        }
    }

    @Test
    fun configFileLoadedFromSetupGoesHomeWhereConnectRuns() {
        // The server accepts KEY-1 at MANAGEMENT_URL and reports one connected peer.
        serveManagement("""{"$MANAGEMENT_URL": {"setupKeys": ["KEY-1"], "address": "100.64.0.5/16",
            "peers": [{"ip": "100.64.0.7", "fqdn": "a.corp.example", "connected": true}]}}""")
        // A config that logged in elsewhere, taken out of the app's profile.
        val app = ApplicationProvider.getApplicationContext<JetBird>()
        // Writes a logged-in config to the active profile's path, using the default key KEY-1.
        logInWithSetupKey()
        // The config is copied out and then deleted from the profile, so the app starts on setup
        // and can get it back only through the picker.
        val config = File.createTempFile("exported", ".json")
        File(app.getProfileManager().activeConfigPath).copyTo(config, overwrite = true)
        File(app.getProfileManager().activeConfigPath).delete()
        // With notification permission granted and VpnService.prepare returning null, no consent
        // step is needed, so Connect can start the VPN service directly.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowVpnService.setPrepareResult(null)
        val vpn = served(VPNService::class.java)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            loadConfig(scenario, config)
            // Reaching home's Connect shows the config was accepted.
            rule.waitForText("Connect")
            // A fresh PreferencesRepositoryImpl reads the same storage, so this checks the URL
            // that setup stored from the config file.
            assertEquals(MANAGEMENT_URL, PreferencesRepositoryImpl().state.value.managementUrl)
            rule.onNodeWithText("Connect").performClick()
            // Polls for up to 5000 ms until the engine reports the served peer.
            rule.waitUntil(5000) { vpn.state.value.peers.isNotEmpty() }
            // Brings the VPN down before the test ends; withTimeout fails the test if that takes
            // over 5 seconds.
            runBlocking { withTimeout(5000) { vpn.down() } }
        }
    }

    @Test
    fun cancelledPickerOrConfigWithoutManagementUrlKeepsSetup() {
        val app = ApplicationProvider.getApplicationContext<JetBird>()
        // "{}" is valid JSON but carries no management URL.
        val config = File.createTempFile("broken", ".json").apply { writeText("{}") }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            loadConfig(scenario, null)
            rule.waitForText("Welcome to JetBird")
            // A cancel returns to setup first, so this second load starts from the same screen.
            loadConfig(scenario, config)
            rule.waitForText("The config file has no management URL")
            rule.onNodeWithText("Welcome to JetBird").assertExists()
            // A rejected config leaves no file at the active profile's config path.
            assertFalse(File(app.getProfileManager().activeConfigPath).exists())
        }
    }
}
