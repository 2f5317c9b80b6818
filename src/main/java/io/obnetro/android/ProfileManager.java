/*
 * Manages named profiles through a native object created from a configuration directory.
 * Switching, adding, removing, renaming and logging out all take a profile name. Config and state
 * file paths can be requested either for the active profile or for a named one. listProfiles
 * returns a ProfileArray, and getActiveProfile returns a single Profile proxy.
 */
package io.obnetro.android;

public final class ProfileManager implements go.Seq.Proxy {
    
    static { Android.touch(); }
    
    /**
     * Handle of the native manager that every method below calls through.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * configDir goes to __NewProfileManager as given, and the result becomes this proxy's refnum.
     */
    public ProfileManager(String configDir) { this.refnum = __NewProfileManager(configDir); go.Seq.trackGoRef(refnum, this); }
    
    private static native int __NewProfileManager(String configDir);
    
    public ProfileManager(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public native Profile getActiveProfile();
    
    /**
     * Hands a Java PolicyFetcher to native code, the same kind of object that
     * Preferences.setMDMPolicyFetcher takes.
     */
    public native void setMDMPolicyFetcher(PolicyFetcher fetcher);
    
    public native ProfileArray listProfiles();
    
    public native void switchProfile(String profileName);
    
    public native void addProfile(String profileName);
    
    public native void removeProfile(String profileName);
    
    /**
     * Takes the current name first and the new name second.
     */
    public native void renameProfile(String oldName, String newName);
    
    public native void logoutProfile(String profileName);
    
    public native String getActiveConfigPath();
    
    /**
     * Takes an explicit profile name, unlike getActiveConfigPath which takes none.
     * getStateFilePath follows the same pattern.
     */
    public native String getConfigPath(String profileName);
    
    public native String getActiveStateFilePath();
    
    public native String getStateFilePath(String profileName);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ProfileManager)) {
            return false;
        }
        ProfileManager that = (ProfileManager)o;
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ProfileManager").append("{");
        return b.append("}").toString();
    }
    
}
