// Stand-in for the engine binding's package-level functions (gomobile's Android class).
package io.obnetro.android;

import timber.log.Timber;

public final class Android {
    private Android() {}

    /** Class setup hook called by every binding class; nothing to load here. */
    public static void touch() {}

    public static Client newClient(int sdkVersion, String deviceName, String uiVersion, TunAdapter tun,
                                   Timber.Tree logger, NetworkChangeListener networkChangeListener) {
        return new Client(sdkVersion, deviceName, uiVersion, tun, logger, networkChangeListener);
    }

    public static Auth newAuth(String configPath, String managementUrl, Timber.Tree logger) {
        return new Auth(configPath, managementUrl, logger);
    }

    public static ProfileManager newProfileManager(String configDir) {
        return new ProfileManager(configDir);
    }

    public static String getEnvKeyNBForceRelay() {
        return "NB_FORCE_RELAY";
    }
}
