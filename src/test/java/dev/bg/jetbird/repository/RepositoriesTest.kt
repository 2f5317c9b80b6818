/*
 * Checks the repositories against Robolectric's application: preference keys scoped per profile
 * with their defaults, the in-memory log, and switching profiles. PreferencesRepositoryImpl builds
 * keys from its profileId, with no prefix for the default profile and a prefixed key for any
 * other. State is read through asState. ProfileRepositoryImpl gets the preferences, a log and
 * Dispatchers.Unconfined, so coroutines it launches start at once on the test thread before the
 * asserts read.
 */
package dev.bg.jetbird.repository

import androidx.test.core.app.ApplicationProvider
import dev.bg.jetbird.data.model.Profile
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    @Test
    fun preferencesAreKeptPerProfileWithDefaults() {
        val prefs = PreferencesRepositoryImpl()
        assertEquals("management_url", prefs.key(PreferenceKeys.ManagementUrl))
        prefs.asState().run {
            assertNull(managementUrl)
            assertTrue(ipv6 && clientRoutes && dns && firewall)
            assertFalse(serverRoutes || rosenpass || startOnReboot || socksMode)
            assertEquals(PreferencesRepositoryImpl.DEFAULT_SOCKS_PORT, socksPort)
        }
        // Written under the default profile's key, so it must stay hidden while "work" is active
        // and reappear after switching back.
        prefs.mmkv.encode(prefs.key(PreferenceKeys.ManagementUrl), "https://a.example")

        prefs.profileId = "work"
        assertEquals("work-management_url", prefs.key(PreferenceKeys.ManagementUrl))
        assertNull(prefs.asState().managementUrl)
        // The chosen profile outlives the repository.
        assertEquals("work", PreferencesRepositoryImpl().profileId)

        // Switching back reads the default keys again, which proves the earlier value was kept and
        // not overwritten.
        prefs.profileId = "default"
        assertEquals("https://a.example", prefs.asState().managementUrl)
    }

    @Test
    fun logEntriesCarryTimestampsUnlessAskedNotToAndClear() {
        val log = LogRepositoryImpl()
        log.log("first")
        log.log("second", timestamp = false)
        val entries = log.logEntries.value
        // The prefix is hours, minutes, seconds and three-digit milliseconds in brackets, followed
        // by a space and the message.
        assertTrue(entries[0], entries[0].matches(Regex("""\[\d\d:\d\d:\d\d\.\d{3}] first""")))
        assertEquals("second", entries[1])
        log.clear()
        assertTrue(log.logEntries.value.isEmpty())
    }

    @Test
    fun switchingProfileMovesEngineAndPreferencesToIt() {
        val prefs = PreferencesRepositoryImpl()
        val profiles = ProfileRepositoryImpl(
            ApplicationProvider.getApplicationContext(), prefs, LogRepositoryImpl(), Dispatchers.Unconfined
        )
        // A fresh store holds only the default profile, and it is active.
        assertEquals(listOf(Profile("default", "default", true)), profiles.listProfiles())
        // Added through the manager directly so that the switch has a target.
        profiles.profileManager.addProfile("work")

        profiles.switchProfile("work")
        assertEquals("work", profiles.activeProfileId())
        assertEquals("work", prefs.profileId)
        // The list keeps the default profile first, so only the second entry is active.
        assertEquals(listOf(false, true), profiles.listProfiles().map { it.isActive })
    }

    @Test
    fun failedSwitchIsLoggedAndPreferencesStay() {
        val log = LogRepositoryImpl()
        val prefs = PreferencesRepositoryImpl()
        val profiles = ProfileRepositoryImpl(
            ApplicationProvider.getApplicationContext(), prefs, log, Dispatchers.Unconfined
        )
        // No profile "missing" exists, so the switch fails; the profile must stay unchanged in
        // both places and exactly one log line must be added.
        profiles.switchProfile("missing")
        assertEquals("default", profiles.activeProfileId())
        assertEquals("default", prefs.profileId)
        assertTrue(log.logEntries.value.single().contains("Failed to switch profile"))
    }
}
