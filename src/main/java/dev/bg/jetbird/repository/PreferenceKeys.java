/*
 * Pairs each constant with a fixed string held in key. Constant names and key strings differ in
 * form, e.g. LazyConnections carries "lazy_conn" and IPv6 carries "ipv6", so code needing the
 * string must read key rather than name(). ID's string "preferences" does not follow the pattern
 * of the setting keys listed after it.
 */
package dev.bg.jetbird.repository;

public enum PreferenceKeys {
    ID("preferences"),

    Profile("profile"),
    ManagementUrl("management_url"),
    SsoSupported("sso_supported"),
    HasAuthed("has_authed"),
    PreSharedKey("pre_shared_key"),
    SetupKey("setup_key"),
    LazyConnections("lazy_conn"),
    IPv6("ipv6"),
    Rosenpass("rosenpass"),
    RosenpassPermissive("rosenpass_permissive"),
    EngineLogging("engine_logging"),
    VerboseEngineLogging("verbose_engine_logging"),
    LiveEngineLogging("live_engine_logging"),
    ClientRoutes("client_routes"),
    ServerRoutes("server_routes"),
    ForceRelay("force_relay"),
    DNS("dns"),
    Firewall("firewall"),
    SSH("ssh"),
    BlockInbound("block_inbound"),
    IceKeepAliveInterval("ice_keepalive_interval"),
    IceDisconnectedTimeout("ice_disconnected_timeout"),
    IceFailedTimeout("ice_failed_timeout"),
    Logging("logging"),
    VerboseLogging("verbose_logging"),

    ExcludedApps("excluded_apps"),
    InvertExclusion("invert_exclusion"),
    IncludeSystemApps("include_system_apps"),
    RouteOverridesEnabled("route_overrides_enabled"),
    RouteOverrides("route_overrides"),
    FallbackDNS("fallback_dns"),
    StartOnReboot("start_on_reboot"),
    SocksMode("socks_mode"),
    SocksPort("socks_port");

    /**
     * Set once per constant by the constructor; every key string in the list is distinct.
     */
    public final String key;

    private PreferenceKeys(String key) {
        this.key = key;
    }
}
