/*
 * Runs the engine in proxy mode as an Android service and hands each lifecycle call to an
 * EngineController built in onCreate. That controller is built from the injected repositories and
 * dispatcher. The service acts as the controller's tunnel host and supplies the application
 * context, and the foreground notification text shows the configured SOCKS port. Clients that bind
 * get a SocksBinder, which forwards to the same controller. The controller must exist before any
 * bind, start command or unbind reaches it.
 */
package dev.bg.jetbird.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import dev.bg.jetbird.R
import dev.bg.jetbird.IService
import dev.bg.jetbird.data.model.EngineMode
import dev.bg.jetbird.di.IoDispatcher
import dev.bg.jetbird.lib.EngineController
import dev.bg.jetbird.lib.TunnelHost
import dev.bg.jetbird.repository.LogRepositoryImpl
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.repository.VpnRepositoryImpl
import io.obnetro.android.URLOpener
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

@AndroidEntryPoint(Service::class)
class SocksService : Hilt_SocksService(), TunnelHost {
    @Inject
    lateinit var vpnRepository: VpnRepositoryImpl
    
    @Inject
    lateinit var preferencesRepository: PreferencesRepositoryImpl
    
    @Inject
    lateinit var logRepository: LogRepositoryImpl
    
    @Inject @IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher
    
    /**
     * Assigned in onCreate; onDestroy checks isInitialized in case onCreate never got that far.
     */
    lateinit var controller: EngineController
    
    /**
     * IService is delegated to the controller value read when the binder is constructed, so
     * binding works only after onCreate has assigned it; start and stop are forwarded explicitly.
     */
    inner class SocksBinder : Binder(), IService by controller {
        fun start(opener: URLOpener?) {
            controller.start(opener)
        }
        
        override fun stop() {
            controller.stop()
        }
    }
    
    override fun onCreate() {
        // Hilt injects the lateinit fields during super.onCreate, so the controller must be built
        // after this call and not before.
        super.onCreate()
        // The description lambda reads socksPort each time it runs, so the notification shows the
        // current port. On revoke, the service drops its notification and stops itself.
        controller = EngineController(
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
    
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = controller.onStartCommand(intent)
    
    override fun onBind(intent: Intent): IBinder {
        return SocksBinder()
    }
    
    override fun onUnbind(intent: Intent) = controller.onUnbind()
    
    /**
     * Stops the engine before the controller's own teardown; the isInitialized check avoids an
     * UninitializedPropertyAccessException when onCreate did not finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::controller.isInitialized) {
            controller.stop()
            controller.onDestroy()
        }
    }
    
    /**
     * The controller receives the application context here, not the service instance.
     */
    override fun getAppContext(): Context = applicationContext
}
