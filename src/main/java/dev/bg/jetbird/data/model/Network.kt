package dev.bg.jetbird.data.model

/**
 * A network (route) the engine offers; network is its range, status the engine's status text.
 */
data class Network(
    val name: String,
    val network: String,
    val peer: String,
    val status: String,
    val domains: List<String>,
    val selected: Boolean
)
