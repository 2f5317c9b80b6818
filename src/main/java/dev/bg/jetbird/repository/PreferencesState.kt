/*
 * Keeps a snapshot of every preference as one mutable data class, with a no-argument constructor
 * that fills each field with a default so a caller can create an instance and then assign the
 * fields one at a time.
 */
package dev.bg.jetbird.repository

/**
 * The secondary constructor passes all 32 defaults by position, so adding or reordering a field
 * means editing that list in the same order. Among the defaults, ipv6, clientRoutes, dns and
 * firewall start true, socksPort takes DEFAULT_SOCKS_PORT, and every other field starts false,
 * null or empty.
 */
data class PreferencesState(
    var managementUrl: String?,
    var ssoSupported: Boolean,
    var hasAuthed: Boolean,
    var preSharedKey: String?,
    var setupKey: String?,
    var ipv6: Boolean,
    var rosenpass: Boolean,
    var rosenpassPermissive: Boolean,
    var engineLogging: Boolean,
    var verboseEngineLogging: Boolean,
    var liveEngineLogging: Boolean,
    var clientRoutes: Boolean,
    var serverRoutes: Boolean,
    var forceRelay: Boolean,
    var dns: Boolean,
    var firewall: Boolean,
    var ssh: Boolean,
    var blockInbound: Boolean,
    var iceKeepAliveInterval: String?,
    var iceDisconnectedTimeout: String?,
    var iceFailedTimeout: String?,
    var logging: Boolean,
    var verboseLogging: Boolean,
    var excludedApps: Set<String>,
    var invertExclusion: Boolean,
    var includeSystemApps: Boolean,
    var routeOverridesEnabled: Boolean,
    var routeOverrides: Set<String>,
    var fallbackDns: String?,
    var startOnReboot: Boolean,
    var socksMode: Boolean,
    var socksPort: Int,
) {
    /**
     * Every field at its default, for asState() to fill in.
     */
    constructor() : this(
        null, false, false, null, null, true, false, false, false, false, false, true, false, false,
        true, true, false, false, null, null, null, false, false, emptySet(), false, false, false,
        emptySet(), null, false, false, PreferencesRepositoryImpl.DEFAULT_SOCKS_PORT,
    )
}
