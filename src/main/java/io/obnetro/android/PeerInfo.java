/*
 * Holds one peer's status in a native object that this proxy reaches through its refnum. Every
 * getter and setter is a native call, so no property values are stored in Java. equals, hashCode
 * and toString read the properties again through those getters each time they run, so two calls
 * can give different results if the native values change in between. Route strings are not
 * properties here: getPeerRoutes returns them as a separate PeerRoutes proxy.
 */
package io.obnetro.android;

/**
 * Implements go.Seq.Proxy so that the object can cross the native boundary identified only by its
 * reference number.
 */
public final class PeerInfo implements go.Seq.Proxy {
    
    static { Android.touch(); }
    
    /**
     * Handle of the native object this proxy stands for. It is the only state kept on the Java
     * side and is fixed once the constructor sets it.
     */
    private final int refnum;
    
    /**
     * Raises the go.Seq reference count for refnum, with this proxy as holder, and returns the
     * number so the caller can pass it on.
     */
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Creates a new native object through __New, then registers this proxy against the returned
     * refnum with go.Seq.trackGoRef.
     */
    public PeerInfo() { this.refnum = __New(); go.Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    /**
     * Wraps a native object already identified by refnum instead of allocating a new one, and
     * registers it the same way.
     */
    public PeerInfo(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public final native String getIP();
    public final native void setIP(String v);
    
    public final native String getIPv6();
    public final native void setIPv6(String v);
    
    public final native String getFQDN();
    public final native void setFQDN(String v);
    
    /**
     * ConnStatus is a long whose meaning is decided natively. equals compares it with ==.
     */
    public final native long getConnStatus();
    public final native void setConnStatus(long v);
    
    public final native String getPubKey();
    public final native void setPubKey(String v);
    
    /**
     * Latency appears twice, as text here and as a millisecond count in LatencyMs, and equals and
     * hashCode check both.
     */
    public final native String getLatency();
    public final native void setLatency(String v);
    
    public final native long getLatencyMs();
    public final native void setLatencyMs(long v);
    
    public final native long getBytesRx();
    public final native void setBytesRx(long v);
    
    public final native long getBytesTx();
    public final native void setBytesTx(long v);
    
    public final native String getConnStatusUpdate();
    public final native void setConnStatusUpdate(String v);
    
    public final native boolean getRelayed();
    public final native void setRelayed(boolean v);
    
    public final native boolean getRosenpassEnabled();
    public final native void setRosenpassEnabled(boolean v);
    
    public final native String getLastWireguardHandshake();
    public final native void setLastWireguardHandshake(String v);
    
    public final native String getLocalIceCandidateType();
    public final native void setLocalIceCandidateType(String v);
    
    public final native String getRemoteIceCandidateType();
    public final native void setRemoteIceCandidateType(String v);
    
    public final native String getLocalIceCandidateEndpoint();
    public final native void setLocalIceCandidateEndpoint(String v);
    
    public final native String getRemoteIceCandidateEndpoint();
    public final native void setRemoteIceCandidateEndpoint(String v);
    
    public final native String getRelayServerAddress();
    public final native void setRelayServerAddress(String v);
    
    /**
     * Unlike the property accessors it is not final, and it returns a separate PeerRoutes proxy.
     * Routes take no part in equals, hashCode or toString.
     */
    public native PeerRoutes getPeerRoutes();
    
    /**
     * Compares the properties in declaration order through the native getters and returns false at
     * the first difference. The refnums are not compared, so proxies for two different native
     * objects holding the same values are equal.
     */
    @Override public boolean equals(Object o) {
        // instanceof is already false for null, so the explicit null test does not change the
        // result.
        if (o == null || !(o instanceof PeerInfo)) {
            return false;
        }
        PeerInfo that = (PeerInfo)o;
        String thisIP = this.getIP();
        String thatIP = that.getIP();
        // A null string matches only another null. Otherwise String.equals decides, so a null
        // thatIP returns false instead of throwing.
        if (thisIP == null) { if (thatIP != null) { return false; } }
        else if (!thisIP.equals(thatIP)) { return false; }
        String thisIPv6 = this.getIPv6();
        String thatIPv6 = that.getIPv6();
        if (thisIPv6 == null) { if (thatIPv6 != null) { return false; } }
        else if (!thisIPv6.equals(thatIPv6)) { return false; }
        String thisFQDN = this.getFQDN();
        String thatFQDN = that.getFQDN();
        if (thisFQDN == null) { if (thatFQDN != null) { return false; } }
        else if (!thisFQDN.equals(thatFQDN)) { return false; }
        // Primitive properties are compared with ==, so they have no null case.
        if (this.getConnStatus() != that.getConnStatus()) {
            return false;
        }
        String thisPubKey = this.getPubKey();
        String thatPubKey = that.getPubKey();
        if (thisPubKey == null) { if (thatPubKey != null) { return false; } }
        else if (!thisPubKey.equals(thatPubKey)) { return false; }
        String thisLatency = this.getLatency();
        String thatLatency = that.getLatency();
        if (thisLatency == null) { if (thatLatency != null) { return false; } }
        else if (!thisLatency.equals(thatLatency)) { return false; }
        if (this.getLatencyMs() != that.getLatencyMs()) {
            return false;
        }
        if (this.getBytesRx() != that.getBytesRx()) {
            return false;
        }
        if (this.getBytesTx() != that.getBytesTx()) {
            return false;
        }
        String thisConnStatusUpdate = this.getConnStatusUpdate();
        String thatConnStatusUpdate = that.getConnStatusUpdate();
        if (thisConnStatusUpdate == null) { if (thatConnStatusUpdate != null) { return false; } }
        else if (!thisConnStatusUpdate.equals(thatConnStatusUpdate)) { return false; }
        if (this.getRelayed() != that.getRelayed()) {
            return false;
        }
        if (this.getRosenpassEnabled() != that.getRosenpassEnabled()) {
            return false;
        }
        String thisLastWireguardHandshake = this.getLastWireguardHandshake();
        String thatLastWireguardHandshake = that.getLastWireguardHandshake();
        if (thisLastWireguardHandshake == null) { if (thatLastWireguardHandshake != null) { return false; } }
        else if (!thisLastWireguardHandshake.equals(thatLastWireguardHandshake)) { return false; }
        String thisLocalIceCandidateType = this.getLocalIceCandidateType();
        String thatLocalIceCandidateType = that.getLocalIceCandidateType();
        if (thisLocalIceCandidateType == null) { if (thatLocalIceCandidateType != null) { return false; } }
        else if (!thisLocalIceCandidateType.equals(thatLocalIceCandidateType)) { return false; }
        String thisRemoteIceCandidateType = this.getRemoteIceCandidateType();
        String thatRemoteIceCandidateType = that.getRemoteIceCandidateType();
        if (thisRemoteIceCandidateType == null) { if (thatRemoteIceCandidateType != null) { return false; } }
        else if (!thisRemoteIceCandidateType.equals(thatRemoteIceCandidateType)) { return false; }
        String thisLocalIceCandidateEndpoint = this.getLocalIceCandidateEndpoint();
        String thatLocalIceCandidateEndpoint = that.getLocalIceCandidateEndpoint();
        if (thisLocalIceCandidateEndpoint == null) { if (thatLocalIceCandidateEndpoint != null) { return false; } }
        else if (!thisLocalIceCandidateEndpoint.equals(thatLocalIceCandidateEndpoint)) { return false; }
        String thisRemoteIceCandidateEndpoint = this.getRemoteIceCandidateEndpoint();
        String thatRemoteIceCandidateEndpoint = that.getRemoteIceCandidateEndpoint();
        if (thisRemoteIceCandidateEndpoint == null) { if (thatRemoteIceCandidateEndpoint != null) { return false; } }
        else if (!thisRemoteIceCandidateEndpoint.equals(thatRemoteIceCandidateEndpoint)) { return false; }
        String thisRelayServerAddress = this.getRelayServerAddress();
        String thatRelayServerAddress = that.getRelayServerAddress();
        if (thisRelayServerAddress == null) { if (thatRelayServerAddress != null) { return false; } }
        else if (!thisRelayServerAddress.equals(thatRelayServerAddress)) { return false; }
        return true;
    }
    
    /**
     * Hashes the same eighteen properties that equals compares, so equal peers hash alike. The
     * long and boolean values are boxed into the array, and null strings count as zero in
     * Arrays.hashCode.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getIP(), getIPv6(), getFQDN(), getConnStatus(), getPubKey(), getLatency(), getLatencyMs(), getBytesRx(), getBytesTx(), getConnStatusUpdate(), getRelayed(), getRosenpassEnabled(), getLastWireguardHandshake(), getLocalIceCandidateType(), getRemoteIceCandidateType(), getLocalIceCandidateEndpoint(), getRemoteIceCandidateEndpoint(), getRelayServerAddress()});
    }
    
    /**
     * Produces PeerInfo{IP:...,IPv6:...,...,RelayServerAddress:...,} with a comma after every
     * entry, the last one included. Null strings print as "null" through StringBuilder.append, and
     * each entry costs one native call.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PeerInfo").append("{");
        b.append("IP:").append(getIP()).append(",");
        b.append("IPv6:").append(getIPv6()).append(",");
        b.append("FQDN:").append(getFQDN()).append(",");
        b.append("ConnStatus:").append(getConnStatus()).append(",");
        b.append("PubKey:").append(getPubKey()).append(",");
        b.append("Latency:").append(getLatency()).append(",");
        b.append("LatencyMs:").append(getLatencyMs()).append(",");
        b.append("BytesRx:").append(getBytesRx()).append(",");
        b.append("BytesTx:").append(getBytesTx()).append(",");
        b.append("ConnStatusUpdate:").append(getConnStatusUpdate()).append(",");
        b.append("Relayed:").append(getRelayed()).append(",");
        b.append("RosenpassEnabled:").append(getRosenpassEnabled()).append(",");
        b.append("LastWireguardHandshake:").append(getLastWireguardHandshake()).append(",");
        b.append("LocalIceCandidateType:").append(getLocalIceCandidateType()).append(",");
        b.append("RemoteIceCandidateType:").append(getRemoteIceCandidateType()).append(",");
        b.append("LocalIceCandidateEndpoint:").append(getLocalIceCandidateEndpoint()).append(",");
        b.append("RemoteIceCandidateEndpoint:").append(getRemoteIceCandidateEndpoint()).append(",");
        b.append("RelayServerAddress:").append(getRelayServerAddress()).append(",");
        return b.append("}").toString();
    }
    
}
