// Stand-in for the engine's Auth: asks the management server (go.Management) whether it offers
// SSO or accepts a setup key, and writes the profile config file at configPath.
package io.obnetro.android;

import go.Config;
import go.Management;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public final class Auth {
    private final String configPath;
    private final String managementUrl;
    private final Timber.Tree logger;

    Auth(String configPath, String managementUrl, Timber.Tree logger) {
        this.configPath = configPath;
        this.managementUrl = managementUrl;
        this.logger = logger;
    }

    /** onSuccess(true) after saving the config if the server offers SSO, onSuccess(false) if not. */
    public void saveConfigIfSSOSupported(SSOListener listener) {
        try {
            JSONObject server = Management.server(managementUrl);
            if (!server.optBoolean("sso")) {
                logger.i("%s offers no SSO", managementUrl);
                listener.onSuccess(false);
                return;
            }
            saveConfig(false);
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        listener.onSuccess(true);
    }

    /** Logs in with a setup key the server accepts and saves the config as logged in. */
    public void loginWithSetupKeyAndSaveConfig(ErrListener listener, String setupKey, String deviceName) {
        try {
            JSONObject server = Management.server(managementUrl);
            JSONArray keys = server.optJSONArray("setupKeys");
            boolean accepted = false;
            for (int i = 0; keys != null && i < keys.length(); i++) {
                accepted |= keys.optString(i).equals(setupKey);
            }
            if (!accepted) throw new Exception("invalid setup key");
            saveConfig(true);
            logger.i("device %s logged in to %s", deviceName, managementUrl);
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        listener.onSuccess();
    }

    private void saveConfig(boolean loggedIn) throws Exception {
        JSONObject config = Config.read(configPath);
        if (!managementUrl.equals(config.optString(Config.MANAGEMENT_URL))) config.remove(Config.LOGGED_IN);
        config.put(Config.MANAGEMENT_URL, managementUrl);
        if (loggedIn) config.put(Config.LOGGED_IN, true);
        Config.write(configPath, config);
    }
}
