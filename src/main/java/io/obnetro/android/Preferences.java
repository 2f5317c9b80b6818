/*
 * Reads and changes client settings through a native object created by __NewPreferences from a
 * configuration path. Each getter and setter crosses to native code, commit is offered as a
 * separate call, and setMDMPolicyFetcher hands over a PolicyFetcher. Restrictions can only be
 * read, as JSON text from getRestrictionsJSON.
 */
package io.obnetro.android;

public final class Preferences implements go.Seq.Proxy {
    
    static { Android.touch(); }
    
    /**
     * Handle of the native preferences object that all accessors below go through.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * The configuration path is passed to __NewPreferences as given, and the returned number
     * becomes this proxy's refnum.
     */
    public Preferences(String configPath) { this.refnum = __NewPreferences(configPath); go.Seq.trackGoRef(refnum, this); }
    
    private static native int __NewPreferences(String configPath);
    
    public Preferences(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    /**
     * Passes a Java PolicyFetcher object to native code. Its fetchJSON method returns policy as a
     * JSON string.
     */
    public native void setMDMPolicyFetcher(PolicyFetcher fetcher);
    
    public native void commit();
    
    /**
     * The pre-shared key can be set but not read back from this class: only its presence can be
     * queried, through this method.
     */
    public native boolean hasPreSharedKey();
    
    public native String getAdminURL();
    public native void setAdminURL(String v);
    
    public native String getManagementURL();
    public native void setManagementURL(String v);
    
    /**
     * Write-only counterpart of hasPreSharedKey, because no getter for the key itself exists here.
     */
    public native void setPreSharedKey(String v);
    
    public native boolean getRosenpassEnabled();
    public native void setRosenpassEnabled(boolean v);
    
    public native boolean getRosenpassPermissive();
    public native void setRosenpassPermissive(boolean v);
    
    public native boolean getServerSSHAllowed();
    public native void setServerSSHAllowed(boolean v);
    
    public native boolean getEnableSSHRoot();
    public native void setEnableSSHRoot(boolean v);
    
    public native boolean getEnableSSHSFTP();
    public native void setEnableSSHSFTP(boolean v);
    
    public native boolean getEnableSSHLocalPortForwarding();
    public native void setEnableSSHLocalPortForwarding(boolean v);
    
    public native boolean getEnableSSHRemotePortForwarding();
    public native void setEnableSSHRemotePortForwarding(boolean v);
    
    public native boolean getDisableClientRoutes();
    public native void setDisableClientRoutes(boolean v);
    
    public native boolean getDisableServerRoutes();
    public native void setDisableServerRoutes(boolean v);
    
    public native boolean getDisableDNS();
    public native void setDisableDNS(boolean v);
    
    public native boolean getDisableFirewall();
    public native void setDisableFirewall(boolean v);
    
    public native boolean getBlockInbound();
    public native void setBlockInbound(boolean v);
    
    public native boolean getDisableIPv6();
    public native void setDisableIPv6(boolean v);
    
    public native boolean getRemoteJobsAllowed();
    public native void setRemoteJobsAllowed(boolean v);
    
    /**
     * Read-only: this class has no matching setter.
     */
    public native String getRestrictionsJSON();
    
}
