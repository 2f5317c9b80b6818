// Stand-in for the engine's Go side: serves PeerInfo's native accessors from its Go-side record.
package io.obnetro.android.shadows;

import go.Seq;
import io.obnetro.android.PeerInfo;
import io.obnetro.android.PeerRoutes;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(PeerInfo.class)
public class ShadowPeerInfo {
    @RealObject private PeerInfo real;

    @Implementation protected static int __New() { return GoValues.newRecord(); }

    private String str(String f) { return GoValues.get(real, f, ""); }
    private long num(String f) { return GoValues.get(real, f, 0L); }
    private boolean bool(String f) { return GoValues.get(real, f, false); }
    private void put(String f, Object v) { GoValues.set(real, f, v); }

    @Implementation protected String getIP() { return str("IP"); }
    @Implementation protected void setIP(String v) { put("IP", v); }
    @Implementation protected String getIPv6() { return str("IPv6"); }
    @Implementation protected void setIPv6(String v) { put("IPv6", v); }
    @Implementation protected String getFQDN() { return str("FQDN"); }
    @Implementation protected void setFQDN(String v) { put("FQDN", v); }
    @Implementation protected long getConnStatus() { return num("ConnStatus"); }
    @Implementation protected void setConnStatus(long v) { put("ConnStatus", v); }
    @Implementation protected String getPubKey() { return str("PubKey"); }
    @Implementation protected void setPubKey(String v) { put("PubKey", v); }
    @Implementation protected String getLatency() { return str("Latency"); }
    @Implementation protected void setLatency(String v) { put("Latency", v); }
    @Implementation protected long getLatencyMs() { return num("LatencyMs"); }
    @Implementation protected void setLatencyMs(long v) { put("LatencyMs", v); }
    @Implementation protected long getBytesRx() { return num("BytesRx"); }
    @Implementation protected void setBytesRx(long v) { put("BytesRx", v); }
    @Implementation protected long getBytesTx() { return num("BytesTx"); }
    @Implementation protected void setBytesTx(long v) { put("BytesTx", v); }
    @Implementation protected String getConnStatusUpdate() { return str("ConnStatusUpdate"); }
    @Implementation protected void setConnStatusUpdate(String v) { put("ConnStatusUpdate", v); }
    @Implementation protected boolean getRelayed() { return bool("Relayed"); }
    @Implementation protected void setRelayed(boolean v) { put("Relayed", v); }
    @Implementation protected boolean getRosenpassEnabled() { return bool("RosenpassEnabled"); }
    @Implementation protected void setRosenpassEnabled(boolean v) { put("RosenpassEnabled", v); }
    @Implementation protected String getLastWireguardHandshake() { return str("LastWireguardHandshake"); }
    @Implementation protected void setLastWireguardHandshake(String v) { put("LastWireguardHandshake", v); }
    @Implementation protected String getLocalIceCandidateType() { return str("LocalIceCandidateType"); }
    @Implementation protected void setLocalIceCandidateType(String v) { put("LocalIceCandidateType", v); }
    @Implementation protected String getRemoteIceCandidateType() { return str("RemoteIceCandidateType"); }
    @Implementation protected void setRemoteIceCandidateType(String v) { put("RemoteIceCandidateType", v); }
    @Implementation protected String getLocalIceCandidateEndpoint() { return str("LocalIceCandidateEndpoint"); }
    @Implementation protected void setLocalIceCandidateEndpoint(String v) { put("LocalIceCandidateEndpoint", v); }
    @Implementation protected String getRemoteIceCandidateEndpoint() { return str("RemoteIceCandidateEndpoint"); }
    @Implementation protected void setRemoteIceCandidateEndpoint(String v) { put("RemoteIceCandidateEndpoint", v); }
    @Implementation protected String getRelayServerAddress() { return str("RelayServerAddress"); }
    @Implementation protected void setRelayServerAddress(String v) { put("RelayServerAddress", v); }

    /** An unset route list reads as an empty one. */
    @Implementation protected PeerRoutes getPeerRoutes() {
        PeerRoutes routes = GoValues.get(real, "PeerRoutes", null);
        return routes != null ? routes : new PeerRoutes(Seq.register(List.of()));
    }
}
