// Stand-in for the device's VPN interface. Robolectric runs VpnService.Builder's own code, which
// parses addresses with an Android-only InetAddress method and establishes through a system service
// the JVM lacks. This keeps what the app builds the interface with, by kind ("address", "route",
// "dns", "searchDomain", "allowedApp", "disallowedApp", "mtu"), and establishes it.
package device;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    /** What the last established interface was built with; tests set it back to null themselves. */
    public static volatile Map<String, List<String>> established;
    private static int lastFd = 100;

    @RealObject private VpnService.Builder real;
    private final Map<String, List<String>> config = new LinkedHashMap<>();

    private synchronized VpnService.Builder add(String kind, Object value) {
        config.computeIfAbsent(kind, k -> new ArrayList<>()).add(String.valueOf(value));
        return real;
    }

    @Implementation protected VpnService.Builder addAddress(String address, int prefixLength) {
        // Android's builder throws IllegalArgumentException on a malformed address or a bad prefix
        // length, but this stub records any input.
        return add("address", address + "/" + prefixLength);
    }

    @Implementation protected VpnService.Builder addRoute(String address, int prefixLength) {
        return add("route", address + "/" + prefixLength);
    }

    @Implementation protected VpnService.Builder addDnsServer(String address) { return add("dns", address); }

    @Implementation protected VpnService.Builder addSearchDomain(String domain) { return add("searchDomain", domain); }

    @Implementation protected VpnService.Builder addAllowedApplication(String packageName) {
        return add("allowedApp", packageName);
    }

    @Implementation protected VpnService.Builder addDisallowedApplication(String packageName) {
        return add("disallowedApp", packageName);
    }

    @Implementation protected VpnService.Builder setMtu(int mtu) { return add("mtu", mtu); }

    /**
     * The interface has no descriptor behind it; detaching it hands out a made-up number, a new one
     * each time.
     */
    @Implementation protected synchronized ParcelFileDescriptor establish() {
        // Android returns null when the app is not prepared, but this stub always establishes,
        // with a made-up descriptor number.
        established = Map.copyOf(config);
        int fd = ++lastFd;
        return new ParcelFileDescriptor((ParcelFileDescriptor) null) {
            @Override public int detachFd() {
                return fd;
            }
        };
    }
}
