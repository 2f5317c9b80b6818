package dev.bg.jetbird.lib

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import dev.bg.jetbird.data.ObneTroErrors
import dev.bg.jetbird.data.model.ConnectionState
import dev.bg.jetbird.data.model.IFace

import io.obnetro.android.Android
import io.obnetro.android.Client
import io.obnetro.android.ConnectionListener
import io.obnetro.android.EnvList
import io.obnetro.android.NetworkArray
import io.obnetro.android.NetworkChangeListener
import io.obnetro.android.TunAdapter
import io.obnetro.android.URLOpener

import java.util.Objects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Handles the lifecycle of the ObneTro tunnel.
 * Coordinates between the ObneTro Client, the Android VPN interface, and DNS resolution.
 */
class Tunnel(
    private val host: TunnelHost,
    private val tunnelListener: EngineController,
    private val connectionListener: ConnectionListener
) : TunAdapter, NetworkChangeListener {

    private val dnsWatch = DNSWatch(host.appContext, this)
    /**
     * SupervisorJob keeps one failed run from cancelling the scope, so later start calls can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob())
    val client: Client = Android.newClient(
        Build.VERSION.SDK_INT,
        Build.MODEL,
        "JetBird-1.9.0",
        this,
        Timber.Forest,
        this
    )
    private var iface: IFace? = null
    private var routes: String? = null
    var isRunning = false

    // VPN filtering configuration (set by EngineController)
    var excludedApps: Set<String> = emptySet()
    var invertExclusion = false
    var routeOverrideEnabled = false
    var routeOverrides: Set<String> = emptySet()
    // DNS servers the engine gets when the device's network has none
    var fallbackDns: String? = null

    /**
     * Internal logging helper.
     */
    fun log(message: String, showUser: Boolean = false) {
        tunnelListener.log(message, showUser, false)
    }

    /**
     * Reports a failed tunnel run to the engine and stops it.
     */
    private fun notifyError(e: Exception) {
        val errorMessage = e.message ?: "Unknown error"
        tunnelListener.isTunnelStarted = false
        // Known ObneTro errors are handled asynchronously on the engine scope; others are only
        // logged. Either way the tunnel is marked stopped.
        if (ObneTroErrors.all.contains(errorMessage)) {
            tunnelListener.log("ObneTro error: $errorMessage")
            tunnelListener.scope.launch {
                tunnelListener.handleObneTroError(errorMessage)
            }
        } else {
            tunnelListener.log("Tunnel failure: $errorMessage")
        }
        tunnelListener.setConnectionState(ConnectionState.DISCONNECTED, false)
        tunnelListener.stop()
    }

    /**
     * Updates the running state and broadcasts the VPN status.
     */
    private fun notifyServiceStateListeners(isRunning: Boolean) {
        this.isRunning = isRunning
        val service = tunnelListener.service
        if (isRunning) {
            tunnelListener.isTunnelStarted = true
            tunnelListener.log("Tunnel setup complete", true)
            tunnelListener.setConnectionState(ConnectionState.CONNECTED, false)
            val intent = Intent("dev.bg.jetbird.ACTION_VPN_STATUS")
            intent.putExtra("connected", true)
            service.sendBroadcast(intent)
            return
        }
        tunnelListener.isTunnelStarted = false
        tunnelListener.log("Tunnel stopped", true)
        tunnelListener.setConnectionState(ConnectionState.DISCONNECTED, false)
        tunnelListener.stop()
        val intent = Intent("dev.bg.jetbird.ACTION_VPN_STATUS")
        intent.putExtra("connected", false)
        service.sendBroadcast(intent)
    }

    /**
     * Puts the value into the environment list only if it parses as a whole number.
     */
    private fun putEnvSeconds(envList: EnvList, key: String, value: String?) {
        // Only whole numbers are kept: " 30 " becomes "30", while "1.5", "" or null leave the key
        // unset.
        value?.trim()?.toIntOrNull()?.let {
            envList.put(key, it.toString())
        }
    }

    /**
     * Called by the ObneTro Go library to configure the VPN interface.
     */
    override fun configureInterface(
        address: String?,
        addr6: String?,
        mtu: Long,
        dns: String?,
        searchDomains: String?,
        routes: String?
    ): Long {
        this.iface = IFace(address, addr6, mtu, dns, searchDomains, routes)
        this.routes = routes
        log("Adding CIDR block to interface $address", true)
        if (address == null) {
            log("ObneTro sent invalid CIDR block")
            // A null address is rejected with -1, the failure value, before the host VPN interface
            // is built.
            return -1
        }

        // Only use ObneTro's DNS if Android's private DNS is not active
        val filteredDns = if (!dns.isNullOrEmpty() && !synchronized(dnsWatch) { dnsWatch.isPrivateDnsActive }) dns else null
        // Logs only when DNS was supplied but dropped because private DNS is active.
        if (dns != null && dns.isNotEmpty() && filteredDns == null) {
            log("Ignoring DNS because private DNS is active")
        }

        return host.configureVpnInterface(
            address, addr6, mtu, filteredDns, searchDomains, routes, excludedApps,
            invertExclusion, routeOverrideEnabled, routeOverrides
        )
    }

    /**
     * Returns the list of networks provided by ObneTro.
     */
    fun networks(): NetworkArray {
        val networks = client.networks()
        // A null from the client becomes an empty array, so callers never receive null.
        return if (networks != null) {
            networks
        } else {
            NetworkArray()
        }
    }

    /**
     * Called when ObneTro sends new route/domain updates.
     */
    override fun onNetworkChanged(networkList: String) {
        // Logs the routes stored by the last configureInterface, not networkList.
        log("ObneTro sent new routes - $routes")
        // Copied to a local so the mutable property can be null-checked once and used throughout.
        val iface = iface
        if (isRunning && iface != null) {
            val currentTunSettings = client.tunSettings
            if (currentTunSettings != null) {
                val currentDomains: String? = currentTunSettings.searchDomains
                val currentRoutes: String? = currentTunSettings.routes
                // Reconfigures only when the search domains or routes differ from the last
                // configured interface; configureInterface then stores the new values for the next
                // comparison.
                if (currentDomains != iface.domains || currentRoutes != iface.routes) {
                    try {
                        val configureResult = configureInterface(
                            iface.ipv4Cidr,
                            iface.ipv6Cidr,
                            iface.mtu,
                            iface.dns,
                            currentTunSettings.searchDomains,
                            currentTunSettings.routes
                        )
                        // The result is used as the tun file descriptor: it is protected and
                        // handed to renewTun.
                        if (configureResult != -1L) {
                            log("Renewing tunnel")
                            host.protectSocket(configureResult.toInt())
                            client.renewTun(configureResult)
                        } else {
                            log("Failed to configure interface")
                        }
                    } catch (e: Exception) {
                        log("Failed to update routes ${e.message}")
                    }
                }
            }
        }
    }

    override fun protectSocket(fd: Int): Boolean {
        // Reports success whatever the host does with the socket.
        host.protectSocket(fd)
        return true
    }

    override fun setInterfaceIP(ip: String) {
        // Handled in configureInterface
    }

    override fun setInterfaceIPv6(ip: String?) {
        // Handled in configureInterface
    }

    /**
     * Starts the ObneTro client.
     *
     * @param urlOpener Handler for browser login if required.
     * @param forceRelay Whether to force relay-only connections.
     */
    fun start(
        urlOpener: URLOpener?,
        forceRelay: Boolean,
        socksPort: Int?,
        iceKeepAliveInterval: String?,
        iceDisconnectedTimeout: String?,
        iceFailedTimeout: String?
    ) {
        scope.launch {
            try {
                client.setConnectionListener(connectionListener)
                // Marks the tunnel connected and broadcasts before the client runs, since run does
                // not return while the tunnel is up.
                notifyServiceStateListeners(true)

                // Unified Path Resolution
                val pm = host.appContext.getProfileManager()
                val activeProfilePath = pm.getActiveConfigPath()
                val stateFilePath = pm.getActiveStateFilePath()

                // requireNonNull throws on a missing profile path, which the catch below turns
                // into a tunnel failure through notifyError.
                val configPath = Objects.requireNonNull(activeProfilePath)
                val stateFile = Objects.requireNonNull(stateFilePath)
                val cacheDir = Objects.requireNonNull(host.appContext.cacheDir.absolutePath)

                val files = PlatformFiles(configPath, stateFile, cacheDir)
                val envList = EnvList()
                envList.put(Android.getEnvKeyNBForceRelay(), forceRelay.toString())

                // Configure Userspace Mode
                val isNetstack = socksPort != null
                // Netstack mode is on exactly when a SOCKS port is given.
                envList.put("NB_USE_NETSTACK_MODE", isNetstack.toString())
                if (socksPort != null) {
                    // The SOCKS5 listener binds to loopback only, so it is reachable just from
                    // this device.
                    envList.put("NB_SOCKS5_LISTENER_ADDRESS", "127.0.0.1")
                    envList.put("NB_SOCKS5_LISTENER_PORT", socksPort.toString())
                }

                // Apply Advanced Timings as Environment Variables
                putEnvSeconds(envList, "NB_ICE_KEEP_ALIVE_INTERVAL_SEC", iceKeepAliveInterval)
                putEnvSeconds(envList, "NB_ICE_DISCONNECTED_TIMEOUT_SEC", iceDisconnectedTimeout)
                putEnvSeconds(envList, "NB_ICE_FAILED_TIMEOUT_SEC", iceFailedTimeout)

                if (urlOpener == null) {
                    // Registered before activeDns is read and passed to the client.
                    dnsWatch.registerNetworkCallback()
                    client.runWithoutLogin(
                        files, dnsWatch.activeDns,
                        {
                            log("Obnetro DNS ready")
                        }, envList
                    )
                } else {
                    dnsWatch.registerNetworkCallback()
                    client.run(
                        files, urlOpener,
                        host.appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK),
                        dnsWatch.activeDns,
                        {
                            log("Obnetro DNS ready")
                        }, envList
                    )
                }
            } catch (e: Exception) {
                notifyError(e)
            } finally {
                // run blocks until the client stops, so this always marks the tunnel stopped and
                // releases listeners, whether the run ended normally or failed. After a failure,
                // stop() is reached here as well as in notifyError. The DNS callback is only
                // unregistered if it was registered.
                notifyServiceStateListeners(false)
                dnsWatch.unregisterNetworkCallback()
                client.removeConnectionListener()
            }
        }
    }

    override fun updateAddr(addr: String) {
        // Not used
    }
}
