/*
 * Read-only indexed view of PeerInfo entries held natively: size() gives the count, and get(index)
 * returns a PeerInfo proxy for one entry.
 */
package io.obnetro.android;

public final class PeerInfoArray implements go.Seq.Proxy {
    
    static { Android.touch(); }
    
    /**
     * Handle of the native array. Every call below is resolved through it.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Allocates a new native array through __New and registers this proxy for its refnum.
     */
    public PeerInfoArray() { this.refnum = __New(); go.Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public PeerInfoArray(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    /**
     * Valid indexes run from 0 to size() minus one, and each call returns a PeerInfo proxy.
     * Behaviour outside that range is decided natively.
     */
    public native PeerInfo get(long index);
    
    public native long size();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PeerInfoArray)) {
            return false;
        }
        PeerInfoArray that = (PeerInfoArray)o;
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PeerInfoArray").append("{");
        return b.append("}").toString();
    }
    
}
