// Stand-in for the engine's Go side: serves Preferences' natives from the profile config file
// (JSON, keys named like the Go fields). commit() writes changed keys into the file as it is then,
// so keys this object never touched (such as the logged-in mark) stay.
package io.obnetro.android.shadows;

import go.Config;
import go.Seq;
import io.obnetro.android.Preferences;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Preferences.class)
public class ShadowPreferences {
    /** The Go-side preferences: the config path, its values and the keys set since opening. */
    private record Record(String path, JSONObject values, JSONObject changed) {}

    @RealObject private Preferences real;

    @Implementation protected static int __NewPreferences(String configPath) {
        return Seq.register(new Record(configPath, Config.read(configPath), new JSONObject()));
    }

    private Record record() { return (Record) GoValues.of(real); }

    private String str(String key) { return record().values().optString(key); }
    private boolean bool(String key) { return record().values().optBoolean(key); }

    private void put(String key, Object value) {
        Record r = record();
        synchronized (r) {
            try {
                r.values().put(key, value);
                r.changed().put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    @Implementation protected void commit() {
        Record r = record();
        synchronized (r) {
            JSONObject file = Config.read(r.path());
            try {
                for (String key : (Iterable<String>) r.changed()::keys) file.put(key, r.changed().get(key));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            Config.write(r.path(), file);
        }
    }

    @Implementation protected boolean hasPreSharedKey() { return !str("PreSharedKey").isEmpty(); }
    @Implementation protected void setPreSharedKey(String v) { put("PreSharedKey", v); }

    @Implementation protected String getAdminURL() { return str("AdminURL"); }
    @Implementation protected void setAdminURL(String v) { put("AdminURL", v); }
    @Implementation protected String getManagementURL() { return str(Config.MANAGEMENT_URL); }
    @Implementation protected void setManagementURL(String v) { put(Config.MANAGEMENT_URL, v); }
    @Implementation protected boolean getRosenpassEnabled() { return bool("RosenpassEnabled"); }
    @Implementation protected void setRosenpassEnabled(boolean v) { put("RosenpassEnabled", v); }
    @Implementation protected boolean getRosenpassPermissive() { return bool("RosenpassPermissive"); }
    @Implementation protected void setRosenpassPermissive(boolean v) { put("RosenpassPermissive", v); }
    @Implementation protected boolean getServerSSHAllowed() { return bool("ServerSSHAllowed"); }
    @Implementation protected void setServerSSHAllowed(boolean v) { put("ServerSSHAllowed", v); }
    @Implementation protected boolean getEnableSSHRoot() { return bool("EnableSSHRoot"); }
    @Implementation protected void setEnableSSHRoot(boolean v) { put("EnableSSHRoot", v); }
    @Implementation protected boolean getEnableSSHSFTP() { return bool("EnableSSHSFTP"); }
    @Implementation protected void setEnableSSHSFTP(boolean v) { put("EnableSSHSFTP", v); }
    @Implementation protected boolean getEnableSSHLocalPortForwarding() { return bool("EnableSSHLocalPortForwarding"); }
    @Implementation protected void setEnableSSHLocalPortForwarding(boolean v) { put("EnableSSHLocalPortForwarding", v); }
    @Implementation protected boolean getEnableSSHRemotePortForwarding() { return bool("EnableSSHRemotePortForwarding"); }
    @Implementation protected void setEnableSSHRemotePortForwarding(boolean v) { put("EnableSSHRemotePortForwarding", v); }
    @Implementation protected boolean getDisableClientRoutes() { return bool("DisableClientRoutes"); }
    @Implementation protected void setDisableClientRoutes(boolean v) { put("DisableClientRoutes", v); }
    @Implementation protected boolean getDisableServerRoutes() { return bool("DisableServerRoutes"); }
    @Implementation protected void setDisableServerRoutes(boolean v) { put("DisableServerRoutes", v); }
    @Implementation protected boolean getDisableDNS() { return bool("DisableDNS"); }
    @Implementation protected void setDisableDNS(boolean v) { put("DisableDNS", v); }
    @Implementation protected boolean getDisableFirewall() { return bool("DisableFirewall"); }
    @Implementation protected void setDisableFirewall(boolean v) { put("DisableFirewall", v); }
    @Implementation protected boolean getBlockInbound() { return bool("BlockInbound"); }
    @Implementation protected void setBlockInbound(boolean v) { put("BlockInbound", v); }
    @Implementation protected boolean getDisableIPv6() { return bool("DisableIPv6"); }
    @Implementation protected void setDisableIPv6(boolean v) { put("DisableIPv6", v); }
    @Implementation protected boolean getRemoteJobsAllowed() { return bool("RemoteJobsAllowed"); }
    @Implementation protected void setRemoteJobsAllowed(boolean v) { put("RemoteJobsAllowed", v); }
}
