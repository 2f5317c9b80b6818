// Stand-in for the engine's Client: "connects" to the management server described by
// go.Management, logs in by SSO through the URLOpener, configures the tunnel through the
// TunAdapter, reports peers and networks, and keeps network selection in the profile state file.
package io.obnetro.android;

import go.Config;
import go.Management;
import go.Seq;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public final class Client {
    private static final String DESELECTED = "deselectedNetworks";

    /** What a running client is connected with. */
    private record Session(PlatformFiles files, String managementUrl, String connectedSince) {}

    private final int sdkVersion;
    private final String deviceName;
    private final String uiVersion;
    private final TunAdapter tun;
    private final Timber.Tree logger;
    private final NetworkChangeListener networkChangeListener;
    private volatile ConnectionListener connectionListener;
    private volatile CountDownLatch stopSignal = new CountDownLatch(1);
    private volatile Session session;

    Client(int sdkVersion, String deviceName, String uiVersion, TunAdapter tun, Timber.Tree logger,
           NetworkChangeListener networkChangeListener) {
        this.sdkVersion = sdkVersion;
        this.deviceName = deviceName;
        this.uiVersion = uiVersion;
        this.tun = tun;
        this.logger = logger;
        this.networkChangeListener = networkChangeListener;
    }

    public void setConnectionListener(ConnectionListener l) {
        connectionListener = l;
    }

    public void removeConnectionListener() {
        connectionListener = null;
    }

    /** Connects, logging in by SSO through urlOpener if needed; blocks until stop(). */
    public void run(PlatformFiles files, URLOpener urlOpener, boolean isAndroidTV, String dns,
                    DNSReadyListener dnsReady, EnvList envList) throws Exception {
        connect(files, urlOpener, dns, dnsReady, envList);
    }

    /** Connects only if the profile is logged in already; blocks until stop(). */
    public void runWithoutLogin(PlatformFiles files, String dns, DNSReadyListener dnsReady, EnvList envList)
            throws Exception {
        connect(files, null, dns, dnsReady, envList);
    }

    public void stop() {
        stopSignal.countDown();
    }

    public NetworkArray networks() {
        Session s = session;
        if (s == null) return new NetworkArray();
        try {
            JSONObject server = Management.server(s.managementUrl());
            Set<String> off = deselected(Config.read(s.files().stateFilePath()));
            List<Network> result = new ArrayList<>();
            for (JSONObject n : objects(server.optJSONArray("networks"))) {
                String name = n.optString("name");
                String peer = n.optString("peer");
                boolean peerConnected = false;
                for (JSONObject p : objects(server.optJSONArray("peers"))) {
                    peerConnected |= p.optString("fqdn").equals(peer) && p.optBoolean("connected");
                }
                result.add(new Network(name, n.optString("network"), peer, peerConnected ? "Connected" : "Idle",
                        n.optString("domains"), !off.contains(name)));
            }
            return new NetworkArray(result);
        } catch (Exception e) {
            logger.w(e, "networks unavailable");
            return new NetworkArray();
        }
    }

    /** Routes and search domains of the running tunnel; empty when not running. */
    public TunSettings getTunSettings() {
        Map<String, Object> fields = new ConcurrentHashMap<>();
        Session s = session;
        if (s != null) {
            try {
                JSONObject server = Management.server(s.managementUrl());
                fields.put("Routes", routes(server, Config.read(s.files().stateFilePath())));
                fields.put("SearchDomains", server.optString("searchDomains"));
            } catch (Exception e) {
                logger.w(e, "tunnel settings unavailable");
            }
        }
        return new TunSettings(Seq.register(fields));
    }

    public void renewTun(long fd) {
        logger.i("tunnel renewed on fd %d", fd);
    }

    public PeerInfoArray peersList() {
        List<PeerInfo> peers = new ArrayList<>();
        Session s = session;
        if (s != null) {
            try {
                for (JSONObject p : objects(Management.server(s.managementUrl()).optJSONArray("peers"))) {
                    peers.add(peer(p, s.connectedSince()));
                }
            } catch (Exception e) {
                logger.w(e, "peers unavailable");
            }
        }
        return new PeerInfoArray(Seq.register(List.copyOf(peers)));
    }

    public void selectRoute(String networkName) throws Exception {
        setSelected(networkName, true);
    }

    public void deselectRoute(String networkName) throws Exception {
        setSelected(networkName, false);
    }

    private void connect(PlatformFiles files, URLOpener urlOpener, String dns, DNSReadyListener dnsReady,
                         EnvList envList) throws Exception {
        CountDownLatch stopped = new CountDownLatch(1);
        stopSignal = stopped;
        logger.i("client %s on %s, sdk %d", uiVersion, deviceName, sdkVersion);
        envList.values.forEach((k, v) -> logger.i("env %s=%s", k, v));

        String configPath = files.configurationFilePath();
        JSONObject config = Config.read(configPath);
        String url = config.optString(Config.MANAGEMENT_URL);
        JSONObject server = Management.server(url);
        ConnectionListener listener = connectionListener;
        if (listener != null) listener.onConnecting();

        if (!config.optBoolean(Config.LOGGED_IN)) {
            if (urlOpener == null || !server.optBoolean("sso")) throw new Exception("not logged in");
            String code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
            urlOpener.open(url + "/device?user_code=" + code, code);
            config = Config.read(configPath);
            config.put(Config.LOGGED_IN, true);
            Config.write(configPath, config);
            urlOpener.onLoginSuccess();
        }

        String address = server.optString("address");
        String address6 = server.optString("address6");
        if (!"true".equals(envList.get("NB_USE_NETSTACK_MODE"))) {
            String routes = routes(server, Config.read(files.stateFilePath()));
            long fd = tun.configureInterface(address, address6, server.optLong("mtu", 1280),
                    server.optString("dns"), server.optString("searchDomains"), routes);
            if (fd < 0) throw new Exception("failed to configure the tunnel interface");
        }
        networkChangeListener.setInterfaceIP(address);
        if (!address6.isEmpty()) networkChangeListener.setInterfaceIPv6(address6);
        logger.i("upstream dns %s", dns);

        session = new Session(files, url, Instant.now().toString());
        try {
            if (dnsReady != null) dnsReady.onReady();
            listener = connectionListener;
            if (listener != null) {
                listener.onConnected();
                listener.onPeersListChanged(objects(server.optJSONArray("peers")).size());
            }
            stopped.await();
        } finally {
            session = null;
        }
        listener = connectionListener;
        if (listener != null) {
            listener.onDisconnecting();
            listener.onDisconnected();
        }
    }

    private void setSelected(String networkName, boolean selected) throws Exception {
        Session s = session;
        if (s == null) throw new Exception("client is not running");
        JSONObject server = Management.server(s.managementUrl());
        boolean known = false;
        for (JSONObject n : objects(server.optJSONArray("networks"))) {
            known |= n.optString("name").equals(networkName);
        }
        if (!known) throw new Exception("unknown network: " + networkName);

        String statePath = s.files().stateFilePath();
        JSONObject state = Config.read(statePath);
        Set<String> off = deselected(state);
        if (selected) off.remove(networkName); else off.add(networkName);
        state.put(DESELECTED, new JSONArray(off));
        Config.write(statePath, state);
        networkChangeListener.onNetworkChanged(routes(server, state));
    }

    /** Server routes plus the ranges of the selected networks, comma separated. */
    private static String routes(JSONObject server, JSONObject state) {
        Set<String> routes = new LinkedHashSet<>();
        for (String r : server.optString("routes").split(",")) {
            if (!r.isBlank()) routes.add(r.trim());
        }
        Set<String> off = deselected(state);
        for (JSONObject n : objects(server.optJSONArray("networks"))) {
            if (!off.contains(n.optString("name")) && !n.optString("network").isEmpty()) {
                routes.add(n.optString("network"));
            }
        }
        return String.join(",", routes);
    }

    private static Set<String> deselected(JSONObject state) {
        Set<String> names = new LinkedHashSet<>();
        JSONArray array = state.optJSONArray(DESELECTED);
        for (int i = 0; array != null && i < array.length(); i++) names.add(array.optString(i));
        return names;
    }

    private static PeerInfo peer(JSONObject p, String connectedSince) {
        List<String> routes = new ArrayList<>();
        JSONArray r = p.optJSONArray("routes");
        for (int i = 0; r != null && i < r.length(); i++) routes.add(r.optString(i));
        Map<String, Object> f = new ConcurrentHashMap<>();
        f.put("IP", p.optString("ip"));
        f.put("IPv6", p.optString("ipv6"));
        f.put("FQDN", p.optString("fqdn"));
        f.put("ConnStatus", p.optBoolean("connected") ? 2L : 0L);
        f.put("ConnStatusUpdate", connectedSince);
        f.put("PubKey", p.optString("pubKey"));
        f.put("LatencyMs", p.optLong("latencyMs"));
        f.put("Latency", p.optLong("latencyMs") + "ms");
        f.put("BytesRx", p.optLong("bytesRx"));
        f.put("BytesTx", p.optLong("bytesTx"));
        f.put("Relayed", p.optBoolean("relayed"));
        f.put("RelayServerAddress", p.optString("relayServer"));
        f.put("RosenpassEnabled", p.optBoolean("rosenpass"));
        f.put("LastWireguardHandshake", p.optString("handshake"));
        f.put("PeerRoutes", new PeerRoutes(Seq.register(List.copyOf(routes))));
        return new PeerInfo(Seq.register(f));
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) list.add(o);
        }
        return list;
    }
}
