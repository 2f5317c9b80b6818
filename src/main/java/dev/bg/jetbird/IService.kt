/*
 * EngineController is the implementation the service binders delegate to. There, up and down
 * return only after the state flow has moved past the change they started.
 */
package dev.bg.jetbird

import dev.bg.jetbird.data.model.VPNState
import io.obnetro.android.URLOpener
import kotlinx.coroutines.flow.StateFlow

/**
 * What the screens reach through an engine service's binder, in VPN and in SOCKS mode.
 */
interface IService {
    val state: StateFlow<VPNState>

    /**
     * Opens the login page when the engine asks for a browser login.
     */
    var urlOpener: URLOpener?

    suspend fun up()

    suspend fun down()

    fun stop()

    fun selectRoute(route: String)

    fun deselectRoute(route: String)
}
