/*
 * A record of one SSH session (ID, host, port and user) kept in a native object and read and
 * written through native accessors by refnum. equals, hashCode and toString use those four
 * properties, so entries compare by value and not by the native object they wrap.
 */
package io.obnetro.android;

public final class SSHSessionEntry implements go.Seq.Proxy {
    
    static { Android.touch(); }
    
    /**
     * Handle of the native session record.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public SSHSessionEntry() { this.refnum = __New(); go.Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    /**
     * Wraps an existing native record by refnum, for example one returned by SSHSessionArray.get.
     */
    public SSHSessionEntry(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public final native String getID();
    public final native void setID(String v);
    
    public final native String getHost();
    public final native void setHost(String v);
    
    /**
     * Port is stored as a long, and no range check happens on the Java side.
     */
    public final native long getPort();
    public final native void setPort(long v);
    
    public final native String getUser();
    public final native void setUser(String v);
    
    /**
     * Entries are equal when ID, host and user match and the ports are equal by ==. For the
     * strings, null matches only null. The first mismatch returns false.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SSHSessionEntry)) {
            return false;
        }
        SSHSessionEntry that = (SSHSessionEntry)o;
        String thisID = this.getID();
        String thatID = that.getID();
        if (thisID == null) { if (thatID != null) { return false; } }
        else if (!thisID.equals(thatID)) { return false; }
        String thisHost = this.getHost();
        String thatHost = that.getHost();
        if (thisHost == null) { if (thatHost != null) { return false; } }
        else if (!thisHost.equals(thatHost)) { return false; }
        if (this.getPort() != that.getPort()) {
            return false;
        }
        String thisUser = this.getUser();
        String thatUser = that.getUser();
        if (thisUser == null) { if (thatUser != null) { return false; } }
        else if (!thisUser.equals(thatUser)) { return false; }
        return true;
    }
    
    /**
     * Covers the same four properties as equals. The long port is boxed, and null strings count as
     * zero in Arrays.hashCode.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getID(), getHost(), getPort(), getUser()});
    }
    
    /**
     * For example, ID "s1", host "h", port 22 and user "u" give
     * SSHSessionEntry{ID:s1,Host:h,Port:22,User:u,}, with a comma left before the closing brace.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SSHSessionEntry").append("{");
        b.append("ID:").append(getID()).append(",");
        b.append("Host:").append(getHost()).append(",");
        b.append("Port:").append(getPort()).append(",");
        b.append("User:").append(getUser()).append(",");
        return b.append("}").toString();
    }
    
}
