/*
 * Tests the settings screen with a real preferences repository and SettingsViewModel, both using
 * Dispatchers.Unconfined so that work starts on the calling thread. open() builds fresh prefs,
 * adds and switches to a "work" profile, applies a test-specific preset, refreshes the state, then
 * hosts settings beside empty destinations that tiles navigate to. Table-driven tests flip each
 * switch or enter each text value. Each then checks three things: the stored preference, the value
 * drawn on screen, and where it applies, the active profile's engine config. Other tests cover
 * refused input shown as snackbars, the exclude-apps dialog, the reset actions and navigation.
 */
package dev.bg.jetbird.ui.screens.settings

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import dev.bg.jetbird.JetBird
import dev.bg.jetbird.R
import dev.bg.jetbird.ScreenHost
import dev.bg.jetbird.createScreenRule
import dev.bg.jetbird.lib.getProfileManager
import dev.bg.jetbird.repository.ConnectivityRepositoryImpl
import dev.bg.jetbird.repository.LogRepositoryImpl
import dev.bg.jetbird.repository.PreferenceKeys
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.repository.PreferencesState
import dev.bg.jetbird.repository.ProfileRepositoryImpl
import dev.bg.jetbird.setScreens
import io.obnetro.android.Preferences
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val rule = createScreenRule()

    private val app = ApplicationProvider.getApplicationContext<JetBird>()
    private lateinit var prefs: PreferencesRepositoryImpl
    private lateinit var model: SettingsViewModel
    private lateinit var host: ScreenHost

    /** Opens settings with profile "work" active, so every per-profile key carries its prefix. */
    private fun open(preset: PreferencesRepositoryImpl.() -> Unit = {}) {
        prefs = PreferencesRepositoryImpl()
        // Adding and switching to "work" happens before the preset runs, so any profile-scoped
        // keys the preset writes belong to "work".
        ProfileRepositoryImpl(app, prefs, LogRepositoryImpl(), Dispatchers.Unconfined).run {
            profileManager.addProfile("work")
            switchProfile("work")
        }
        prefs.preset()
        // updateState is suspending, so it is run blocking; this lets asState() already reflect
        // the preset when the screen opens.
        runBlocking { prefs.updateState() }
        model = SettingsViewModel(app, prefs, ConnectivityRepositoryImpl(app), LogRepositoryImpl(), Dispatchers.Unconfined)
        host = rule.setScreens("settings") {
            composable("settings") { SettingsScreen(model) }
            // Empty destinations exist so that navigating to setup, credits or the route selector
            // succeeds and can be checked.
            for (route in listOf("setup", "credits", "route_selector")) composable(route) {}
        }
    }

    /**
     * A getter, so each access builds a new Preferences for the active profile's config path and
     * reads its current contents.
     */
    private val config get() = Preferences(app.getProfileManager().activeConfigPath)

    private fun text(id: Int, vararg args: Any) = app.getString(id, *args)

    private fun click(text: String) {
        rule.onNodeWithText(text).performScrollTo().performClick()
        rule.waitForIdle()
    }

    private fun enter(title: Int, value: String) {
        click(text(title))
        rule.onNode(hasSetTextAction()).performTextReplacement(value)
        rule.onNodeWithText(text(R.string.confirm)).performClick()
        rule.waitForIdle()
    }

    private fun confirmAfterCountdown() {
        rule.mainClock.advanceTimeBy(3000)
        rule.onNodeWithText(text(R.string.delete)).performClick()
        rule.waitForIdle()
    }

    private fun assertSnackbar(id: Int) {
        rule.waitForIdle()
        // Dismisses the snackbar after checking it, so the next assertSnackbar sees the next
        // message rather than this one.
        assertEquals(text(id), host.snackbar.currentSnackbarData?.visuals?.message)
        host.snackbar.currentSnackbarData?.dismiss()
    }

    @Test
    fun switchesPersistShowTheirValueAndReachTheEngine() {
        open()
        // Switch description, the preference, the engine config field (null: read at the next start)
        val switches = listOf<Triple<Int, (PreferencesState) -> Boolean, ((Preferences) -> Boolean)?>>(
            Triple(R.string.enable_logging_description, { it.logging }, null),
            Triple(R.string.enable_verbose_logging_description_obnetro, { it.verboseEngineLogging }, null),
            Triple(R.string.enable_verbose_logging_description, { it.verboseLogging }, null),
            Triple(R.string.start_on_reboot_description, { it.startOnReboot }, null),
            Triple(R.string.dns_description, { it.dns }, { !it.disableDNS }),
            Triple(R.string.server_routes_description, { it.serverRoutes }, { !it.disableServerRoutes }),
            Triple(R.string.force_relay_description, { it.forceRelay }, null),
            Triple(R.string.block_inbound_description, { it.blockInbound }, { it.blockInbound }),
            Triple(R.string.firewall_description, { it.firewall }, { !it.disableFirewall }),
            Triple(R.string.route_overrides_description, { it.routeOverridesEnabled }, null),
            Triple(R.string.client_routes_description, { it.clientRoutes }, { !it.disableClientRoutes }),
            Triple(R.string.rosenpass_description, { it.rosenpass }, { it.rosenpassEnabled }),
            Triple(R.string.permissive_rosenpass_description, { it.rosenpassPermissive }, { it.rosenpassPermissive }),
            Triple(R.string.socks_mode_description, { it.socksMode }, null),
        )
        for ((description, preference, engine) in switches) {
            // The expected value is the opposite of the current one, so each click is checked as a
            // flip whatever the default is.
            val enabled = !preference(prefs.asState())
            click(text(description))
            assertEquals(text(description), enabled, preference(prefs.asState()))
            // Entries with a null engine check skip the config assertion. Some of these lambdas
            // negate the config flag, e.g. dns on means disableDNS is false.
            engine?.let { assertEquals(text(description), enabled, it(config)) }
            // The switch is found as the toggleable child of the row carrying the description.
            rule.onNode(isToggleable() and hasParent(hasText(text(description)))).run {
                if (enabled) assertIsOn() else assertIsOff()
            }
        }

        // Live logging first shows a warning dialog, which must be closed. The preference is still
        // expected to end up on.
        click(text(R.string.enable_live_logging_description))
        rule.onNodeWithText(text(R.string.engine_logging_warning)).assertExists()
        rule.onNodeWithText(text(R.string.close)).performClick()
        assertTrue(prefs.asState().liveEngineLogging)
    }

    @Test
    fun textSettingsPersistShowTheirValueAndReachTheEngine() {
        // SocksMode is set up front; the socks port field is among the values entered below.
        open { mmkv.encode(PreferenceKeys.SocksMode.key, true) }
        val texts = listOf<Triple<Int, String, (PreferencesState) -> Any?>>(
            Triple(R.string.fallback_dns, "9.9.9.9", { it.fallbackDns }),
            Triple(R.string.pre_shared_key, "psk-secret", { it.preSharedKey }),
            Triple(R.string.ice_keepalive_interval, "3", { it.iceKeepAliveInterval }),
            Triple(R.string.ice_disconnected_timeout, "10", { it.iceDisconnectedTimeout }),
            Triple(R.string.ice_failed_timeout, "20", { it.iceFailedTimeout }),
            Triple(R.string.socks_port, "8080", { it.socksPort.toString() }),
        )
        for ((title, value, preference) in texts) {
            enter(title, value)
            assertEquals(value, preference(prefs.asState()))
            rule.onNodeWithText(value).assertExists()
        }
        // Entering a pre-shared key must also put one in the engine config.
        assertTrue(config.hasPreSharedKey())

        // An empty field unsets the value.
        enter(R.string.fallback_dns, "")
        assertNull(prefs.asState().fallbackDns)
        // An unset value is shown with the not_set text.
        rule.onNodeWithText(text(R.string.not_set)).assertExists()
    }

    @Test
    fun excludeAppsDialogSavesSelectionAndInversion() {
        // Installs a package labelled "Alpha" so the exclude dialog has an app to list.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.alpha"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.alpha"
                nonLocalizedLabel = "Alpha"
            }
        })
        open()
        click(text(R.string.exclude_apps))
        rule.onNodeWithText("Alpha").performClick()
        // Two nodes carry the include text: the selectable one sets inversion, the non-selectable
        // one saves the dialog.
        rule.onNode(hasText(text(R.string.include)) and isSelectable()).performClick()
        rule.onNode(hasText(text(R.string.include)) and !isSelectable()).performClick()
        rule.waitForIdle()

        prefs.asState().run {
            assertEquals(setOf("com.example.alpha"), excludedApps)
            assertTrue(invertExclusion)
        }
        // The summary switches to the inverted description, filled in with a count of 1.
        rule.onNodeWithText(text(R.string.exclude_apps_inverted_description, 1)).assertExists()
    }

    @Test
    fun iceValuesOutOfOrderOrMalformedAreRefused() {
        open()
        // Not below the disconnected timeout's default of 6, not above the keepalive's default of 4
        enter(R.string.ice_keepalive_interval, "6")
        assertSnackbar(R.string.ice_value_too_high)
        enter(R.string.ice_disconnected_timeout, "4")
        assertSnackbar(R.string.ice_value_too_low)
        // The numeric field takes digits only, so malformed text comes straight to the handler.
        iceValueAction(MainScope(), model, host.snackbar, app)("5s")
        assertSnackbar(R.string.ice_value_invalid)

        // Every refused value leaves all three ICE settings unset.
        prefs.asState().run {
            assertNull(iceKeepAliveInterval)
            assertNull(iceDisconnectedTimeout)
            assertNull(iceFailedTimeout)
        }
    }

    @Test
    fun invalidSocksPortIsRefused() {
        open { mmkv.encode(PreferenceKeys.SocksMode.key, true) }
        // 65536 is one above the largest TCP port, 65535.
        enter(R.string.socks_port, "65536")
        assertSnackbar(R.string.socks_port_invalid)
        // A refused port leaves the default in place.
        assertEquals(PreferencesRepositoryImpl.DEFAULT_SOCKS_PORT, prefs.asState().socksPort)
    }

    @Test
    fun resetConfigRemovesTheConfigFile() {
        open()
        // Committing writes the config file, so the reset has a file to remove.
        config.apply { blockInbound = true }.commit()
        val file = File(app.getProfileManager().activeConfigPath)
        assertTrue(file.exists())

        click(text(R.string.reset_obnetro_config))
        // The reset dialog enables delete only after a 3 second countdown.
        confirmAfterCountdown()
        assertSnackbar(R.string.removed_obnetro_config)
        assertFalse(file.exists())
    }

    @Test
    fun resetAppClearsPreferencesAndLandsOnSetup() {
        open {
            // One key is written through key() and one by its plain key, and both must be cleared
            // by the reset.
            mmkv.encode(key(PreferenceKeys.HasAuthed), true)
            mmkv.encode(PreferenceKeys.Logging.key, true)
        }
        click(text(R.string.reset_app))
        confirmAfterCountdown()

        // After the reset the state must equal a freshly constructed default PreferencesState.
        assertEquals(PreferencesState(), prefs.asState())
        assertEquals("setup", host.nav.currentDestination?.route)
        // Setup must be the only entry on the back stack, with settings gone.
        assertNull(host.nav.previousBackStackEntry)
    }

    @Test
    fun creditsAndRouteSelectorTilesOpenTheirScreens() {
        open()
        click(text(R.string.credits))
        assertEquals("credits", host.nav.currentDestination?.route)
        // Pops back to settings on the idle main thread before the second tile is tried.
        rule.runOnIdle { host.nav.popBackStack() }
        click(text(R.string.route_selector))
        assertEquals("route_selector", host.nav.currentDestination?.route)
    }
}
