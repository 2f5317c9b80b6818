/*
 * The four connection phases that EngineController records and NavigationViewModel turns into
 * snackbar texts.
 */
package dev.bg.jetbird.data.model

enum class ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
