/*
 * Reads and writes app settings in an MMKV store. Most keys are scoped to the current profile by
 * prefixing them with the profile id. asState builds a fresh PreferencesState snapshot from
 * storage on each call. The state flow only changes when updateState re-reads storage, so MMKV
 * writes and profile changes stay invisible to collectors until then. Logging flags and socks mode
 * use global keys shared by all profiles.
 */
package dev.bg.jetbird.repository

import com.tencent.mmkv.MMKV
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class PreferencesRepositoryImpl @Inject constructor() {

    val mmkv: MMKV = MMKV.mmkvWithID(PreferenceKeys.ID.key)

    /**
     * The active profile id is stored under a global key and falls back to "default". It must be
     * declared before _state, because asState calls key(), which reads this flow.
     */
    private val _profileId = MutableStateFlow(
        mmkv.decodeString(PreferenceKeys.Profile.key, "default")!!
    )

    private val _state = MutableStateFlow(asState())
    val state = _state.asStateFlow()

    init {
        // Deletes any stored LazyConnections entry on construction, so that key is never read
        // back.
        if (mmkv.containsKey(PreferenceKeys.LazyConnections.key)) mmkv.remove(PreferenceKeys.LazyConnections.key)
    }

    fun asState() = PreferencesState().apply {
        managementUrl = mmkv.decodeString(key(PreferenceKeys.ManagementUrl), null)
        ssoSupported = mmkv.decodeBool(key(PreferenceKeys.SsoSupported), false)
        hasAuthed = mmkv.decodeBool(key(PreferenceKeys.HasAuthed), false)
        preSharedKey = mmkv.decodeString(key(PreferenceKeys.PreSharedKey), null)
        setupKey = mmkv.decodeString(key(PreferenceKeys.SetupKey), null)
        ipv6 = mmkv.decodeBool(key(PreferenceKeys.IPv6), true)
        rosenpass = mmkv.decodeBool(key(PreferenceKeys.Rosenpass), false)
        rosenpassPermissive = mmkv.decodeBool(key(PreferenceKeys.RosenpassPermissive), false)
        engineLogging = mmkv.decodeBool(PreferenceKeys.EngineLogging.key, false)
        verboseEngineLogging = mmkv.decodeBool(PreferenceKeys.VerboseEngineLogging.key, false)
        liveEngineLogging = mmkv.decodeBool(PreferenceKeys.LiveEngineLogging.key, false)
        clientRoutes = mmkv.decodeBool(key(PreferenceKeys.ClientRoutes), true)
        serverRoutes = mmkv.decodeBool(key(PreferenceKeys.ServerRoutes), false)
        forceRelay = mmkv.decodeBool(key(PreferenceKeys.ForceRelay), false)
        dns = mmkv.decodeBool(key(PreferenceKeys.DNS), true)
        firewall = mmkv.decodeBool(key(PreferenceKeys.Firewall), true)
        ssh = mmkv.decodeBool(key(PreferenceKeys.SSH), false)
        blockInbound = mmkv.decodeBool(key(PreferenceKeys.BlockInbound), false)
        iceKeepAliveInterval = mmkv.decodeString(key(PreferenceKeys.IceKeepAliveInterval), null)
        iceDisconnectedTimeout =
            mmkv.decodeString(key(PreferenceKeys.IceDisconnectedTimeout), null)
        iceFailedTimeout = mmkv.decodeString(key(PreferenceKeys.IceFailedTimeout), null)
        logging = mmkv.decodeBool(PreferenceKeys.Logging.key, false)
        verboseLogging = mmkv.decodeBool(PreferenceKeys.VerboseLogging.key, false)
        // The non-null default makes the !! hold when the key is absent.
        excludedApps = mmkv.decodeStringSet(key(PreferenceKeys.ExcludedApps), emptySet())!!.toSet()
        invertExclusion = mmkv.decodeBool(key(PreferenceKeys.InvertExclusion), false)
        includeSystemApps = mmkv.decodeBool(key(PreferenceKeys.IncludeSystemApps), false)
        routeOverridesEnabled = mmkv.decodeBool(key(PreferenceKeys.RouteOverridesEnabled), false)
        routeOverrides = getRouteOverrides()
        fallbackDns = mmkv.decodeString(key(PreferenceKeys.FallbackDNS), null)
        startOnReboot = mmkv.decodeBool(key(PreferenceKeys.StartOnReboot), false)
        // The qualified this picks the repository's getters over the same-named PreferencesState
        // fields inside apply.
        socksMode = this@PreferencesRepositoryImpl.socksMode
        socksPort = this@PreferencesRepositoryImpl.socksPort
    }

    val hasAuthed get() = mmkv.decodeBool(key(PreferenceKeys.HasAuthed), false)

    fun getRouteOverrides(): Set<String> {
        return mmkv.decodeStringSet(key(PreferenceKeys.RouteOverrides), emptySet())!!.toSet()
    }

    val socksMode get() = mmkv.decodeBool(PreferenceKeys.SocksMode.key, false)

    /**
     * Unlike socksMode, the port is profile-scoped, and it defaults to 1080 when unset.
     */
    val socksPort get() = mmkv.decodeInt(key(PreferenceKeys.SocksPort), DEFAULT_SOCKS_PORT)

    // Keys of the default profile carry no prefix, others are prefixed with "<profile>-"
    fun key(preferenceKey: PreferenceKeys): String {
        val profile = _profileId.value
        // For profile "work", a key "x" becomes "work-x", while the default profile uses "x"
        // unchanged.
        val prefix = if (profile == "default") "" else "$profile-"
        return prefix + preferenceKey.key
    }

    var profileId: String
        get() = _profileId.value
        set(profileId) {
            // Changing the profile does not refresh _state, so call updateState afterwards for
            // collectors to see the new profile's values.
            _profileId.update { profileId }
            mmkv.encode(PreferenceKeys.Profile.key, profileId)
        }

    suspend fun updateState() {
        _state.emit(asState())
    }

    companion object {
        const val DEFAULT_SOCKS_PORT = 1080
    }
}
