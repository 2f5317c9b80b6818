/*
 * Chooses how EngineController starts the engine. Only PROXY passes a SOCKS port.
 */
package dev.bg.jetbird.data.model

/**
 * VPN runs the engine behind the device's VPN interface, PROXY as a SOCKS5 proxy.
 */
enum class EngineMode {
    VPN,
    PROXY
}
