/*
 * List of address strings held natively: add passes one string in, size reports the count and
 * get(index) reads one back.
 */
package io.obnetro.android;

public final class ResolvedIPs implements go.Seq.Proxy {
    
    static { Android.touch(); }
    
    /**
     * Handle of the native list shared by add, get and size.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Allocates a new native list through __New and registers this proxy for its refnum.
     */
    public ResolvedIPs() { this.refnum = __New(); go.Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public ResolvedIPs(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public native void add(String v);
    
    /**
     * Indexes run from 0 to size() minus one, and each call crosses to native code.
     */
    public native String get(long index);
    
    public native long size();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ResolvedIPs)) {
            return false;
        }
        ResolvedIPs that = (ResolvedIPs)o;
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ResolvedIPs").append("{");
        return b.append("}").toString();
    }
    
}
