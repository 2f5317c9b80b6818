/*
 * Watches the device's own internet-capable networks and keeps two readable values current:
 * whether private DNS is active, and a comma-joined list of DNS servers. registerNetworkCallback
 * must run first. It reads the active network at once, and later link changes arrive through
 * onLinkPropertiesChanged. Every update is logged through the tunnel.
 */
package dev.bg.jetbird.lib

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

/**
 * Follows the DNS of the device's own (non-VPN) networks: whether Android's private DNS is on,
 * and the DNS servers the engine is started with (the fallback DNS setting when the network has none).
 */
class DNSWatch(context: Context, private val tunnel: Tunnel) : ConnectivityManager.NetworkCallback() {
    /**
     * The !! makes construction fail at once if the connectivity service is unavailable.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
    var isPrivateDnsActive = false
    var activeDns = ""
    /**
     * Lets unregisterNetworkCallback be called repeatedly, or before registering, without
     * ConnectivityManager rejecting an unknown callback.
     */
    private var registered = false

    fun registerNetworkCallback() {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()
        connectivityManager.registerNetworkCallback(request, this)
        registered = true
        // The active network is read right away rather than waiting for the first callback. With
        // no active network the properties are null, and update falls back.
        update(connectivityManager.getLinkProperties(connectivityManager.activeNetwork))
    }

    fun unregisterNetworkCallback() {
        if (registered) {
            connectivityManager.unregisterNetworkCallback(this)
            registered = false
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        update(linkProperties)
    }

    private fun update(linkProperties: LinkProperties?) = synchronized(this) {
        // Private DNS status exists only from API 28, so older devices always read false.
        isPrivateDnsActive = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && linkProperties?.isPrivateDnsActive == true
        activeDns = linkProperties?.dnsServers.orEmpty().joinToString(",") { it.hostAddress.orEmpty() }
            .ifEmpty { tunnel.fallbackDns.orEmpty() }
        tunnel.log("DNS servers: $activeDns, private DNS active: $isPrivateDnsActive")
    }
}
