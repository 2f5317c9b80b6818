/*
 * Turns settings-screen actions into writes to the preference store and, for options the engine
 * reads, to the active profile's engine config. Each write runs on the injected IO dispatcher,
 * either in viewModelScope or in a suspend function the caller launches. Each write ends with
 * updateState() on the repository whose state is exposed as preferences. Per-profile keys go
 * through preferencesRepository.key(), while app-wide keys are encoded bare. Switch and text
 * settings are chosen by an index into a fixed key order, not by the key itself.
 */
package dev.bg.jetbird.ui.screens.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import dev.bg.jetbird.di.IoDispatcher
import dev.bg.jetbird.lib.getProfileManager
import dev.bg.jetbird.repository.ConnectivityRepositoryImpl
import dev.bg.jetbird.repository.LogRepositoryImpl
import dev.bg.jetbird.repository.PreferenceKeys
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import io.obnetro.android.Preferences
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val preferencesRepository: PreferencesRepositoryImpl,
    connectivityRepository: ConnectivityRepositoryImpl,
    val logRepository: LogRepositoryImpl,
    @IoDispatcher val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    val preferences = preferencesRepository.state
    val isPrivateDnsActive = connectivityRepository.isPrivateDnsActive

    /**
     * A getter, so every access reads the repository's current mmkv rather than one captured at
     * construction.
     */
    private val mmkv get() = preferencesRepository.mmkv

    fun log(message: String, timestamp: Boolean = true) = logRepository.log(message, timestamp)

    // The logging and SOCKS mode keys are app-wide, so they are written without the profile prefix.
    private fun toggle(key: String, enabled: Boolean) {
        // The caller gets no result and does not wait for the write to finish.
        viewModelScope.launch(ioDispatcher) {
            mmkv.encode(key, enabled)
            preferencesRepository.updateState()
        }
    }

    fun toggleLogging(enabled: Boolean) = toggle(PreferenceKeys.Logging.key, enabled)

    fun toggleVerboseLogging(enabled: Boolean) = toggle(PreferenceKeys.VerboseLogging.key, enabled)

    fun toggleVerboseEngineLogging(enabled: Boolean) =
        toggle(PreferenceKeys.VerboseEngineLogging.key, enabled)

    fun toggleLiveEngineLogging(enabled: Boolean) = toggle(PreferenceKeys.LiveEngineLogging.key, enabled)

    fun toggleSocksMode(enabled: Boolean) = toggle(PreferenceKeys.SocksMode.key, enabled)

    fun toggleStartOnReboot(enabled: Boolean) =
        toggle(preferencesRepository.key(PreferenceKeys.StartOnReboot), enabled)

    fun toggleRosenpassPermissive(enabled: Boolean) {
        // 12 is rosenpass_permissive, so this sets both the stored switch and the config's
        // rosenpassPermissive.
        viewModelScope.launch(ioDispatcher) { updateSwitchPreference(12, enabled) }
    }

    /**
     * [index] is the key's place among the boolean setting keys in sorted order (PreferenceKeys less
     * those setup writes, SsoSupported and HasAuthed, and the dropped LazyConnections): 0
     * block_inbound, 1 client_routes, 2 dns, 3 engine_logging, 4 firewall, 5 force_relay, 6
     * include_system_apps, 7 invert_exclusion, 8 ipv6, 9 live_engine_logging, 10 logging, 11
     * rosenpass, 12 rosenpass_permissive, 13 route_overrides_enabled, 14 server_routes. Writes the
     * active profile's preference and, where the engine config has the field, the config.
     */
    suspend fun updateSwitchPreference(index: Int, enabled: Boolean) {
        // One config object serves the whole call, and at most one of its fields is set before
        // commit.
        val config = engineConfig()
        // Example: index 1 with enabled true sets disableClientRoutes to false and stores true.
        // Indices 5 and 13 only store the preference, but the config is still committed. Listed
        // keys without a branch, such as 3 or 10, return before commit, so nothing is written.
        val key = when (index) {
            0 -> PreferenceKeys.BlockInbound.also { config.blockInbound = enabled }
            1 -> PreferenceKeys.ClientRoutes.also { config.disableClientRoutes = !enabled }
            2 -> PreferenceKeys.DNS.also { config.disableDNS = !enabled }
            4 -> PreferenceKeys.Firewall.also { config.disableFirewall = !enabled }
            5 -> PreferenceKeys.ForceRelay
            11 -> PreferenceKeys.Rosenpass.also { config.rosenpassEnabled = enabled }
            12 -> PreferenceKeys.RosenpassPermissive.also { config.rosenpassPermissive = enabled }
            13 -> PreferenceKeys.RouteOverridesEnabled
            14 -> PreferenceKeys.ServerRoutes.also { config.disableServerRoutes = !enabled }
            else -> return
        }
        // Commit comes first, so if it throws, the stored preference is left as it was.
        config.commit()
        mmkv.encode(preferencesRepository.key(key), enabled)
        preferencesRepository.updateState()
    }

    /**
     * [index] is the key's place among the text setting keys in sorted order (PreferenceKeys less
     * those setup writes, ManagementUrl and SetupKey): 0 fallback_dns, 1 ice_disconnected_timeout,
     * 2 ice_failed_timeout, 3 ice_keepalive_interval, 4 pre_shared_key. Null unsets the value.
     */
    suspend fun updateTextPreference(index: Int, value: String?) {
        // An index outside 0..4 throws IndexOutOfBoundsException before anything is written.
        val key = listOf(
            PreferenceKeys.FallbackDNS,
            PreferenceKeys.IceDisconnectedTimeout,
            PreferenceKeys.IceFailedTimeout,
            PreferenceKeys.IceKeepAliveInterval,
            PreferenceKeys.PreSharedKey,
        )[index]
        if (key == PreferenceKeys.PreSharedKey) {
            // Only the pre-shared key goes to the engine config; a null value is set there as an
            // empty string, while the preference gets the null.
            engineConfig().apply { setPreSharedKey(value ?: "") }.commit()
        }
        mmkv.encode(preferencesRepository.key(key), value)
        preferencesRepository.updateState()
    }

    fun resetIceSettings() {
        viewModelScope.launch(ioDispatcher) {
            // Indices 1 to 3 are the three ICE timing keys, so fallback DNS and the pre-shared key
            // are kept. They run in turn in one coroutine, so updateState runs three times.
            for (index in 1..3) updateTextPreference(index, null)
        }
    }

    suspend fun updateSocksPort(port: Int) {
        // Stored per profile, with no range check here; SocksPortSettings calls this only with
        // 1..65535.
        mmkv.encode(preferencesRepository.key(PreferenceKeys.SocksPort), port)
        preferencesRepository.updateState()
    }

    fun updateExcludedApps(apps: Set<String>, invertExclusion: Boolean, includeSystemApps: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            mmkv.encode(preferencesRepository.key(PreferenceKeys.ExcludedApps), apps)
            mmkv.encode(preferencesRepository.key(PreferenceKeys.InvertExclusion), invertExclusion)
            mmkv.encode(preferencesRepository.key(PreferenceKeys.IncludeSystemApps), includeSystemApps)
            // updateState runs once, after all three writes, so it sees the apps and both flags
            // together.
            preferencesRepository.updateState()
        }
    }

    suspend fun resetPreferences() {
        // clearAll removes every key in this MMKV instance, app-wide and per-profile alike.
        mmkv.clearAll()
        // The engine stays on the active profile, so the preferences do too.
        preferencesRepository.profileId = preferencesRepository.profileId
        preferencesRepository.updateState()
    }

    /**
     * A new object on each call, on the active profile's config path, so a profile switch is
     * picked up by the next call.
     */
    private fun engineConfig() = Preferences(context.getProfileManager().activeConfigPath)
}
