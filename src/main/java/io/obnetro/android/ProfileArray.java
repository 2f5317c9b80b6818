/*
 * Indexed read-only list of Profile proxies, the type returned by ProfileManager.listProfiles:
 * length() gives the count and get(index) returns one entry.
 */
package io.obnetro.android;

public final class ProfileArray implements go.Seq.Proxy {
    
    static { Android.touch(); }
    
    /**
     * Handle of the native list behind get and length.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public ProfileArray() { this.refnum = __New(); go.Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public ProfileArray(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    /**
     * Valid indexes run from 0 to length() minus one, and each call returns a Profile proxy.
     */
    public native Profile get(long index);
    
    /**
     * Named length() here, unlike size() on PeerInfoArray and PeerRoutes, so loops must use this
     * name.
     */
    public native long length();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ProfileArray)) {
            return false;
        }
        ProfileArray that = (ProfileArray)o;
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ProfileArray").append("{");
        return b.append("}").toString();
    }
    
}
