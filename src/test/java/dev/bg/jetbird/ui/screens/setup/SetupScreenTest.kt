/*
 * Tests the setup flow against a stubbed management service with two servers: one offering SSO and
 * one accepting a single setup key. setup() builds a SetupViewModel on the shared prefs and hosts
 * the setup screen beside an empty home, in the layout type chosen by the test. dropdownExpanded
 * is snapshot state handed to the screen along with a dismiss lambda, so a test can open the
 * language dropdown and see the screen close it. assertHome waits for both the stored URL and the
 * navigation to home, then checks that setup was removed from the back stack.
 */
package dev.bg.jetbird.ui.screens.setup

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import dev.bg.jetbird.ScreenHost
import dev.bg.jetbird.createScreenRule
import dev.bg.jetbird.data.LayoutType
import dev.bg.jetbird.data.Languages
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.serveManagement
import dev.bg.jetbird.setScreens
import dev.bg.jetbird.waitForText
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SetupScreenTest {
    @get:Rule
    val rule = createScreenRule()

    private val prefs = PreferencesRepositoryImpl()
    /**
     * Mixed case is kept deliberately, and the accepted key must be stored exactly as typed.
     */
    private val key = "0a1b2c3d-0000-aaaa-BBBB-0123456789ab"
    /**
     * Snapshot state, so setting it from the dismiss lambda recomposes the screen with the
     * dropdown closed.
     */
    private var dropdownExpanded by mutableStateOf(false)

    @Before
    fun servers() {
        // Runs before every test, so both servers exist whichever test runs.
        serveManagement("""{"https://sso.example": {"sso": true}, "https://key.example": {"setupKeys": ["$key"]}}""")
    }

    private fun setup(layoutType: LayoutType = LayoutType.CompactPortrait): ScreenHost {
        val viewModel = SetupViewModel(ApplicationProvider.getApplicationContext(), prefs, Dispatchers.IO)
        return rule.setScreens("setup", layoutType = layoutType) {
            composable("setup") { SetupScreen(dropdownExpanded, { dropdownExpanded = false }, viewModel) }
            composable("home") {}
        }
    }

    private fun enterUrl(url: String) {
        rule.onNodeWithText("Management URL").performTextInput(url)
        rule.onNodeWithText("Continue").performClick()
        rule.waitForIdle()
    }

    private fun assertHome(host: ScreenHost, url: String) {
        // Storing the URL and navigating happen asynchronously, so each is waited for separately,
        // for up to 5 seconds.
        rule.waitUntil(5_000) { prefs.state.value.managementUrl == url }
        rule.waitUntil(5_000) { host.nav.currentDestination?.route == "home" }
        // Setup is gone from the back stack.
        assertNull(host.nav.previousBackStackEntry)
    }

    @Test
    fun urlWithoutHttpsCannotContinue() {
        setup()
        rule.onNodeWithText("Management URL").performTextInput("http://sso.example")
        // A URL without https leaves Continue disabled.
        rule.onNodeWithText("Continue").assertIsNotEnabled()
    }

    @Test
    fun ssoServerOffersLoginWithSsoWhichStoresUrlAndGoesHome() {
        // The Tv layout is used here, and it shows a "Get started" step before the URL field.
        val host = setup(LayoutType.Tv)
        rule.onNodeWithText("Get started").performClick()
        enterUrl("https://sso.example")
        rule.onNodeWithText("Login with SSO").performClick()
        assertHome(host, "https://sso.example")
        assertTrue(prefs.state.value.ssoSupported)
    }

    @Test
    fun serverWithoutSsoAsksForUuidSetupKeyAndAcceptedKeyGoesHome() {
        val host = setup(LayoutType.WideLandscape)
        enterUrl("https://key.example")
        rule.onNodeWithText("Login with SSO").assertDoesNotExist()
        // "KEY-1" does not have the key's format, so Sign in stays disabled until a well-formed
        // key replaces it.
        rule.onNodeWithText("Setup key").performTextInput("KEY-1")
        rule.onNodeWithText("Sign in").assertIsNotEnabled()
        rule.onNodeWithText("Setup key").performTextReplacement(key)
        rule.onNodeWithText("Sign in").performClick()
        assertHome(host, "https://key.example")
        assertEquals(key, prefs.state.value.setupKey)
        assertFalse(prefs.state.value.ssoSupported)
    }

    @Test
    fun refusedKeyShowsEngineErrorAndStays() {
        val host = setup()
        enterUrl("https://key.example")
        // Changing the first characters keeps the key well formed but makes it one the server does
        // not list.
        rule.onNodeWithText("Setup key").performTextInput(key.replaceFirst("0a1b", "ffff"))
        rule.onNodeWithText("Sign in").performClick()
        rule.waitForText("invalid setup key")
        assertEquals("setup", host.nav.currentDestination?.route)
    }

    @Test
    fun unknownServerShowsEngineErrorAndUrlCanBeRetried() {
        setup()
        enterUrl("https://none.example")
        rule.waitForText("management server https://none.example not found")
        // After the error, Continue is enabled again so the URL can be retried.
        rule.onNodeWithText("Continue").assertIsEnabled()
    }

    @Test
    fun languageDropdownListsShippedLanguagesAndPickingSetsLocale() {
        dropdownExpanded = true
        setup()
        val app = ApplicationProvider.getApplicationContext<Context>()
        // The map's keys are string resource ids, resolved here to the names shown in the
        // dropdown.
        val names = Languages.resourceLanguageCodeMap.keys.map { app.getString(it) }
        names.forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText(names.first()).performClick()
        rule.waitForIdle()
        // Picking the first listed language is expected to set the application locale to "en" and
        // close the dropdown.
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertFalse(dropdownExpanded)
    }
}
