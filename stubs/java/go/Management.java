// Stand-in for the management servers the engine talks to: one JSON file says what each server
// would send. Path: system property "obnetro.management" (default "management.json" in the
// working directory); read afresh on every call. The file is an object keyed by management URL
// (matched exactly), each value:
//   {"sso": bool, "setupKeys": ["key", ...],
//    "address": "100.64.0.5/16", "address6": "fd00::5/64" (optional), "fqdn": "me.example",
//    "mtu": 1280, "dns": "100.64.0.1", "searchDomains": "a.example,b.example",
//    "routes": "100.64.0.0/16",
//    "peers": [{"ip", "ipv6", "fqdn", "connected": bool, "relayed": bool, "relayServer",
//               "latencyMs": n, "bytesRx": n, "bytesTx": n, "pubKey", "rosenpass": bool,
//               "handshake", "routes": ["10.0.0.0/8", ...]}],
//    "networks": [{"name", "network" (CIDR), "peer", "domains" (comma separated)}]}
package go;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public final class Management {
    private Management() {}

    /** What the server at url sends; throws an Exception naming url if it can't be reached. */
    public static JSONObject server(String url) throws Exception {
        String path = System.getProperty("obnetro.management", "management.json");
        JSONObject servers;
        try {
            servers = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new Exception("management server " + url + " unreachable (" + path + ": " + e.getMessage() + ")", e);
        }
        JSONObject server = url == null ? null : servers.optJSONObject(url);
        if (server == null) throw new Exception("management server " + url + " not found");
        return server;
    }
}
