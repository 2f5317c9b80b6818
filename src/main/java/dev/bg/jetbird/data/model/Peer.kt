/*
 * Immutable record of one peer's addresses, connection status, traffic counters and routes;
 * connectionStatus is its only nullable field.
 */
package dev.bg.jetbird.data.model

import io.obnetro.android.PeerRoutes

data class Peer (
    val ip: String,
    val ipv6: String,
    val fqdn: String,
    val connectionStatus: String?,
    val connectionStatusUpdate: String,
    val publicKey: String,
    val relayed: Boolean,
    val relayServerAddress: String,
    val lastWireguardHandshake: String,
    val bytesTx: Long,
    val bytesRx: Long,
    val latency: Long,
    val rosenpassEnabled: Boolean,
    val peerRoutes: PeerRoutes
)
