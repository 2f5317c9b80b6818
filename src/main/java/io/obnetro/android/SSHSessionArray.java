/*
 * List of SSH session records held natively: add takes the four fields of a record, get(index)
 * returns one as an SSHSessionEntry proxy, and length() gives the count.
 */
package io.obnetro.android;

public final class SSHSessionArray implements go.Seq.Proxy {
    
    static { Android.touch(); }
    
    /**
     * Handle of the native list behind add, get and length.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Creates the native list through __NewSSHSessionArray and registers this proxy for its
     * refnum.
     */
    public SSHSessionArray() { this.refnum = __NewSSHSessionArray(); go.Seq.trackGoRef(refnum, this); }
    
    private static native int __NewSSHSessionArray();
    
    public SSHSessionArray(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    /**
     * Takes id, host, port and user as separate arguments, the same four properties that an
     * SSHSessionEntry exposes.
     */
    public native void add(String id, String host, long port, String user);
    
    public native SSHSessionEntry get(long index);
    
    /**
     * Named length(), as on ProfileArray. Indexes for get run from 0 to length() minus one.
     */
    public native long length();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SSHSessionArray)) {
            return false;
        }
        SSHSessionArray that = (SSHSessionArray)o;
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SSHSessionArray").append("{");
        return b.append("}").toString();
    }
    
}
