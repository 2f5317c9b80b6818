package dev.bg.jetbird.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import dev.bg.jetbird.R
import dev.bg.jetbird.data.model.EngineMode
import dev.bg.jetbird.lib.EngineController
import dev.bg.jetbird.lib.TunnelHost
import dev.bg.jetbird.repository.LogRepositoryImpl
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.repository.VpnRepositoryImpl
import io.obnetro.android.URLOpener
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

@AndroidEntryPoint
class SocksService : Service(), TunnelHost {
    @Inject
    lateinit var vpnRepository: VpnRepositoryImpl
    
    @Inject
    lateinit var preferencesRepository: PreferencesRepositoryImpl
    
    @Inject
    lateinit var logRepository: LogRepositoryImpl
    
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher
    
    /**
     * Assigned in onCreate; binder calls before then would throw.
     */
    lateinit var controller: dev.bg.jetbird.lib.EngineController
    
    inner class SocksBinder : Binder() {
        fun start(opener: URLOpener?) {
            controller.start(opener)
        }
        
        fun stop() {
            controller.stop()
        }
        
        fun getState() = controller.state
    }
    
    override fun onCreate() {
        // Hilt injects the @Inject fields here, so this must precede building the controller.
        super.onCreate()
        // Runs the engine in proxy mode; the notification shows the configured SOCKS port.
        controller = dev.bg.jetbird.lib.EngineController(
            tunnelHost = this,
            tunnelHostContext = this,
            vpnRepository = vpnRepository,
            preferencesRepository = preferencesRepository,
            logRepository = logRepository,
            ioDispatcher = ioDispatcher,
            engineMode = EngineMode.PROXY,
            updateForegroundNotificationDescription = {
                getString(R.string.foreground_notification_description_socks, preferencesRepository.socksPort)
            },
            onRevoke = {
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            },
        )
        controller.onCreate()
    }
    
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Nothing starts without an intent or before authentication; START_NOT_STICKY stops the
        // system recreating the service.
        if (intent == null || !preferencesRepository.hasAuthed) {
            return START_NOT_STICKY
        }
        
        // Tile actions check the tunnel state so repeated taps don't start or stop twice; unknown
        // actions are ignored.
        when (intent.action) {
            "dev.bg.jetbird.BootReceiver" -> controller.start(null)
            "dev.bg.jetbird.Tile.Start" -> if (!controller.isTunnelStarted) controller.start(null)
            "dev.bg.jetbird.Tile.Stop" -> if (controller.isTunnelStarted) controller.stop()
            "dev.bg.jetbird.Control.EnableExitNode" -> controller.enableExitNode(intent.getStringExtra("exit_node_name"))
            "dev.bg.jetbird.Control.DisableExitNode" -> controller.disableExitNode()
        }
        
        return START_NOT_STICKY
    }
    
    override fun onBind(intent: Intent): IBinder {
        return SocksBinder()
    }
    
    override fun onUnbind(intent: Intent): Boolean {
        // With no tunnel running, nothing keeps the service alive once unbound. Returning false
        // means onRebind is never called.
        if (!controller.isTunnelStarted) {
            stopSelf()
        }
        return false
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Guards against onCreate not having assigned the controller.
        if (::controller.isInitialized) {
            controller.stop()
        }
    }
    
    override fun getAppContext(): Context = applicationContext
}
