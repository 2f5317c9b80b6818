/*
 * Interface settings held as strings plus an MTU; every field except mtu may be null.
 */
package dev.bg.jetbird.data.model

data class IFace (
    val ipv4Cidr: String?,
    val ipv6Cidr: String?,
    val mtu: Long,
    val dns: String?,
    val domains: String?,
    val routes: String?
)
