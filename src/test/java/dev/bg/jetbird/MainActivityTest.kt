package dev.bg.jetbird

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dev.bg.jetbird.repository.PreferenceKeys
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.service.SocksService
import dev.bg.jetbird.service.VPNService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun firstStartShowsSetup() {
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("Welcome to JetBird").assertExists()
            // The top bar's language button opens the setup screen's language dropdown.
            rule.onNodeWithContentDescription("Language").performClick()
            rule.onNodeWithText("English").assertExists()
        }
    }

    @Test
    fun withManagementUrlTopBarOpensProfileLogAndSettingsAndBackReturns() {
        PreferencesRepositoryImpl().run { mmkv.encode(key(PreferenceKeys.ManagementUrl), "https://a.example") }
        ActivityScenario.launch(MainActivity::class.java).use {
            for ((button, shown) in listOf(
                "Profiles" to "Profiles",
                "Log" to "No logs are available",
                "Settings" to "General",
            )) {
                rule.onNodeWithContentDescription(button).performClick()
                rule.onNodeWithText(shown).assertExists()
                rule.onNodeWithContentDescription("Back").performClick()
                rule.onNodeWithContentDescription("Profiles").assertExists()
            }
        }
    }

    /** Robolectric runs no service on bind: it hands out the binder of the service it built. */
    private fun served(service: Class<out Service>): IService {
        val binder = bindEngine(service).second
        val app = ApplicationProvider.getApplicationContext<JetBird>()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(app, service), ComponentName(app, service), binder as IBinder
        )
        return binder
    }

    @Test
    fun homeGetsTheEngineBinderWhichOpensLoginsThroughTheActivityAndFollowsSocksMode() {
        PreferencesRepositoryImpl().run { mmkv.encode(key(PreferenceKeys.ManagementUrl), "https://a.example") }
        val vpn = served(VPNService::class.java)
        val socks = served(SocksService::class.java)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.onNodeWithText("Connect").assertIsEnabled()
            scenario.onActivity { assertSame(it, vpn.urlOpener) }

            scenario.onActivity {
                it.preferencesRepository.mmkv.encode(PreferenceKeys.SocksMode.key, true)
                runBlocking { it.preferencesRepository.updateState() }
            }
            rule.waitForIdle()
            scenario.onActivity { assertSame(it, socks.urlOpener) }
            assertNull(vpn.urlOpener)
        }
    }
}
