/*
 * Sits between a service and the engine. It starts the engine through a Tunnel using the saved
 * preferences, and turns the engine's connection callbacks into both a VPNState flow and the
 * app-wide connection state. It also serves the screens through IService. The owning service must
 * call onCreate, onStartCommand, onUnbind and onDestroy from its own lifecycle; onCreate plants
 * the log tree that onDestroy removes. Each state change either rereads peers and networks from
 * the engine or clears them, so the flow always carries a complete snapshot. Login status is
 * written back to the preferences when the engine connects or reports it is not logged in.
 */
package dev.bg.jetbird.lib

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import dev.bg.jetbird.IService
import dev.bg.jetbird.R
import dev.bg.jetbird.data.JetBirdConstants
import dev.bg.jetbird.data.ObneTroErrors
import dev.bg.jetbird.data.model.ConnectionState
import dev.bg.jetbird.data.model.EngineMode
import dev.bg.jetbird.data.model.Network
import dev.bg.jetbird.data.model.Peer
import dev.bg.jetbird.data.model.VPNState
import dev.bg.jetbird.repository.LogRepositoryImpl
import dev.bg.jetbird.repository.PreferenceKeys
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.repository.VpnRepositoryImpl
import io.obnetro.android.ConnectionListener
import io.obnetro.android.URLOpener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Runs the engine for a service, in VPN or in SOCKS (PROXY) mode, and is what the service's binder
 * hands to the screens.
 */
class EngineController(
    tunnelHost: TunnelHost,
    tunnelHostContext: Service,
    private val vpnRepository: VpnRepositoryImpl,
    private val preferencesRepository: PreferencesRepositoryImpl,
    private val logRepository: LogRepositoryImpl,
    ioDispatcher: CoroutineDispatcher,
    private val engineMode: EngineMode,
    private val updateForegroundNotificationDescription: () -> String,
    private val onRevoke: () -> Unit,
) : IService {
    /**
     * Used for notifications, toasts and stopSelf. The TunnelHost itself is only handed to the
     * Tunnel.
     */
    val service = tunnelHostContext
    /**
     * SupervisorJob keeps one failed launch from cancelling the others. onDestroy cancels the
     * whole scope.
     */
    val scope = CoroutineScope(ioDispatcher + SupervisorJob())
    /**
     * onStartCommand and onUnbind read this to tell whether an engine run is active. This class
     * never writes it.
     */
    var isTunnelStarted = false
    /**
     * NavigationViewModel.init sets this from the activity. up() passes it on only when no login
     * is known.
     */
    override var urlOpener: URLOpener? = null

    /**
     * Starts disconnected with empty peer and network lists. Only setConnectionState replaces it.
     */
    private val _state = MutableStateFlow(VPNState(ConnectionState.DISCONNECTED, emptyList(), emptyList()))
    override val state = _state.asStateFlow()

    /**
     * The engine's callbacks, handed to the Tunnel. Transitional states clear the lists, while
     * connecting successfully and peer-count changes reread them.
     */
    private val connectionListener = object : ConnectionListener {
        override fun onConnecting() = setConnectionState(ConnectionState.CONNECTING, false)

        override fun onConnected() {
            // The engine only connects with a logged-in profile.
            setHasAuthed(true)
            setConnectionState(ConnectionState.CONNECTED, true)
        }

        override fun onDisconnecting() = setConnectionState(ConnectionState.DISCONNECTING, false)

        override fun onDisconnected() = setConnectionState(ConnectionState.DISCONNECTED, false)

        // A peer-count change keeps the currently recorded state and only rereads the peer and
        // network lists.
        override fun onPeersListChanged(numberOfPeers: Long) =
            setConnectionState(vpnRepository.connectionState.value, true)
    }

    /**
     * Receives the host, this controller and the listener. stop and the route calls reach the
     * engine client through it.
     */
    private val tunnel = Tunnel(tunnelHost, this, connectionListener)

    /**
     * The engine's own log lines, kept in the app's log with live engine logging on, the debug
     * ones only with verbose engine logging.
     */
    private val engineLog = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Preferences are read each time a line is logged, so changing a logging switch
            // applies to the next line without replanting the tree.
            val prefs = preferencesRepository.state.value
            // All three switches must allow it. For example, a DEBUG line (priority 3, below INFO
            // at 4) is kept only when verbose engine logging is also on.
            if (prefs.logging && prefs.liveEngineLogging && (priority >= Log.INFO || prefs.verboseEngineLogging)) {
                logRepository.log(message)
            }
        }
    }

    fun onCreate() {
        // Timber trees are process-wide, so this tree receives every Timber call until onDestroy
        // uproots it.
        Timber.plant(engineLog)
        // Creates the low-importance channel that start posts its foreground notification to.
        // Creating an existing channel again changes nothing.
        NotificationManagerCompat.from(service).createNotificationChannel(
            NotificationChannelCompat.Builder(
                JetBirdConstants.FOREGROUND_NOTIFICATION_CHANNEL.first,
                NotificationManagerCompat.IMPORTANCE_LOW
            ).setName(JetBirdConstants.FOREGROUND_NOTIFICATION_CHANNEL.second).build()
        )
    }

    /**
     * The start actions of the tile, the boot receiver and the broadcast controls.
     */
    fun onStartCommand(intent: Intent?): Int {
        // Nothing starts without an intent or before authentication; START_NOT_STICKY stops the
        // system recreating the service.
        if (intent == null || !preferencesRepository.hasAuthed) {
            return Service.START_NOT_STICKY
        }

        // Tile actions check the tunnel state so repeated taps don't start or stop twice; unknown
        // actions are ignored.
        when (intent.action) {
            "dev.bg.jetbird.BootReceiver" -> start(null)
            "dev.bg.jetbird.Tile.Start" -> if (!isTunnelStarted) start(null)
            "dev.bg.jetbird.Tile.Stop" -> if (isTunnelStarted) stop()
            "dev.bg.jetbird.Control.EnableExitNode" -> enableExitNode(intent.getStringExtra("exit_node_name"))
            "dev.bg.jetbird.Control.DisableExitNode" -> disableExitNode()
        }

        return Service.START_NOT_STICKY
    }

    fun onUnbind(): Boolean {
        // With no tunnel running, nothing keeps the service alive once unbound. Returning false
        // means onRebind is never called.
        if (!isTunnelStarted) {
            service.stopSelf()
        }
        return false
    }

    /**
     * Starts the engine with the current preferences; urlOpener is given when a browser login may
     * be needed.
     */
    fun start(urlOpener: URLOpener?) {
        // The state becomes CONNECTING before the engine starts, so up() always has a CONNECTING
        // value to wait past.
        setConnectionState(ConnectionState.CONNECTING, false)
        // Entering the foreground with id 1 keeps the service running during the engine run. The
        // text comes from the service's own description callback.
        service.startForeground(
            1,
            NotificationCompat.Builder(service, JetBirdConstants.FOREGROUND_NOTIFICATION_CHANNEL.first)
                .setSmallIcon(R.drawable.ic_stat)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(updateForegroundNotificationDescription())
                .setOngoing(true)
                .build()
        )
        // The tunnel's fields are all assigned from this prefs value before tunnel.start is
        // called.
        val prefs = preferencesRepository.asState()
        tunnel.excludedApps = prefs.excludedApps
        tunnel.invertExclusion = prefs.invertExclusion
        tunnel.routeOverrideEnabled = prefs.routeOverridesEnabled
        tunnel.routeOverrides = prefs.routeOverrides
        tunnel.fallbackDns = prefs.fallbackDns
        // Only PROXY mode passes a SOCKS port; VPN mode passes null.
        tunnel.start(
            urlOpener,
            prefs.forceRelay,
            if (engineMode == EngineMode.PROXY) prefs.socksPort else null,
            prefs.iceKeepAliveInterval,
            prefs.iceDisconnectedTimeout,
            prefs.iceFailedTimeout
        )
    }

    fun onDestroy() {
        // Removes the tree planted in onCreate, and cancels any preference refresh still pending
        // from setHasAuthed.
        Timber.uproot(engineLog)
        scope.cancel()
    }

    /**
     * Stops the engine and leaves the foreground; the tunnel calls it again once the run has ended.
     */
    override fun stop() {
        // The engine client is stopped first. Then onRevoke, the service's callback, leaves the
        // foreground and stops the service.
        tunnel.client.stop()
        onRevoke()
    }

    /**
     * Connects, passing the URL opener only while no login is known (no authentication recorded
     * and no setup key), and returns once the attempt is no longer connecting.
     */
    override suspend fun up() {
        // The setup key is read directly from storage under the active profile's key. null means
        // none was saved.
        val setupKey = preferencesRepository.mmkv.decodeString(preferencesRepository.key(PreferenceKeys.SetupKey), null)
        // Example: with neither authentication nor a setup key, the activity's opener is passed so
        // a browser login can happen. Either one being present gives null.
        start(if (preferencesRepository.hasAuthed || setupKey != null) null else urlOpener)
        // Suspends until the state leaves CONNECTING. Because start set CONNECTING synchronously
        // just before, the current value cannot end the wait early.
        state.first { it.connectionState != ConnectionState.CONNECTING }
    }

    override suspend fun down() {
        stop()
        // Returns at once if the state is already DISCONNECTED; otherwise it waits for the engine
        // to report the disconnect.
        state.first { it.connectionState == ConnectionState.DISCONNECTED }
    }

    override fun selectRoute(route: String) = changeRoute(route, true)

    override fun deselectRoute(route: String) = changeRoute(route, false)

    /**
     * Selects the named exit node, or the first one offered when no name is given.
     */
    fun enableExitNode(name: String?) {
        // Does nothing when no name is given and no exit node is offered.
        changeRoute(name ?: exitNodes().firstOrNull()?.name ?: return, true)
    }

    fun disableExitNode() {
        // Each changeRoute rereads the lists, so deselecting n selected exit nodes refreshes the
        // state n times.
        exitNodes().filter { it.selected }.forEach { changeRoute(it.name, false) }
    }

    /**
     * Keeps a line in the app's log as the settings' logging switches decide: nothing without
     * logging, and lines not meant for the user only with verbose logging.
     */
    fun log(message: String, showUser: Boolean = false, timestamp: Boolean = true) {
        val prefs = preferencesRepository.state.value
        // Example: with logging on and verbose logging off, a line with showUser false is dropped,
        // while a line with showUser true is written.
        if (prefs.logging && (showUser || prefs.verboseLogging)) {
            logRepository.log(message, timestamp)
        }
        if (showUser) {
            // Posted to the main looper so the toast can be shown whichever thread calls log.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(service, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Records the connection state for the whole app; with updatePeers the engine's peers and
     * networks are read again, otherwise the lists are cleared.
     */
    fun setConnectionState(connectionState: ConnectionState, updatePeers: Boolean) {
        // The shared repository value is written first, so peer-count updates and route changes
        // can read it back as the current state.
        vpnRepository._connectionState.value = connectionState
        _state.value = if (updatePeers) {
            // Reads the engine's peer and network lists right away, on the calling thread.
            VPNState(connectionState, peers(), networks())
        } else {
            VPNState(connectionState, emptyList(), emptyList())
        }
    }

    fun handleObneTroError(error: String) {
        // Only the exact not-logged-in text is acted on; any other error text does nothing here.
        if (error == ObneTroErrors.NOT_LOGGED_IN) {
            log("Not logged in: connect from the app to log in again", true)
            // With the flag cleared, onStartCommand refuses tile and boot starts, and up() passes
            // the URL opener again.
            setHasAuthed(false)
        }
    }

    private fun setHasAuthed(hasAuthed: Boolean) {
        // The flag is stored right away, but the observable preferences state is refreshed later
        // in the scope, so state.value can briefly lag behind.
        preferencesRepository.mmkv.encode(preferencesRepository.key(PreferenceKeys.HasAuthed), hasAuthed)
        scope.launch { preferencesRepository.updateState() }
    }

    private fun changeRoute(route: String, select: Boolean) {
        // A failing select or deselect is only logged, and the state is refreshed either way.
        try {
            if (select) tunnel.client.selectRoute(route) else tunnel.client.deselectRoute(route)
        } catch (e: Exception) {
            log("Failed to change route $route: ${e.message}")
        }
        setConnectionState(vpnRepository.connectionState.value, true)
    }

    private fun exitNodes() = networks().filter { it.network == "0.0.0.0/0" }

    private fun networks(): List<Network> {
        val networks = tunnel.networks()
        // The engine's list offers only size() and get(index), so each entry is copied by index
        // into a Network.
        return (0 until networks.size()).map {
            val network = networks.get(it)
            // Domains arrive as one comma-joined string. For example, "a.example,,b.example" gives
            // two domains and an empty string gives an empty list.
            Network(
                network.name,
                network.network,
                network.peer,
                network.status,
                network.domains.split(",").filter(String::isNotEmpty),
                network.isSelected
            )
        }
    }

    private fun peers(): List<Peer> {
        val peers = tunnel.client.peersList()
        return (0 until peers.size()).map {
            val peer = peers.get(it)
            // connStatus is used as an index: 0 gives Idle, 1 Connecting and 2 Connected, and any
            // other value gives null.
            Peer(
                peer.ip,
                peer.iPv6,
                peer.fqdn,
                listOf("Idle", "Connecting", "Connected").getOrNull(peer.connStatus.toInt()),
                peer.connStatusUpdate,
                peer.pubKey,
                peer.relayed,
                peer.relayServerAddress,
                peer.lastWireguardHandshake,
                peer.bytesTx,
                peer.bytesRx,
                peer.latencyMs,
                peer.rosenpassEnabled,
                peer.peerRoutes
            )
        }
    }
}
