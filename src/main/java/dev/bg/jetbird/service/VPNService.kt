/*
 * Hosts the engine as an Android VpnService. It builds an EngineController in onCreate and
 * forwards start commands, unbinding, revocation and destruction to it. The screens get a binder
 * that delegates IService to that controller. As the Tunnel's host, it builds the VPN interface
 * from the engine's address, routes and DNS together with the user's app and route settings, and
 * it protects engine sockets so their traffic stays out of the VPN.
 */
package dev.bg.jetbird.service

import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Binder
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import dev.bg.jetbird.IService
import dev.bg.jetbird.R
import dev.bg.jetbird.data.model.CIDR
import dev.bg.jetbird.data.model.EngineMode
import dev.bg.jetbird.di.IoDispatcher
import dev.bg.jetbird.lib.EngineController
import dev.bg.jetbird.lib.TunnelHost
import dev.bg.jetbird.repository.LogRepositoryImpl
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.repository.VpnRepositoryImpl
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs the engine behind the device's VPN interface. Takes the same start actions as SocksService.
 */
@AndroidEntryPoint(VpnService::class)
class VPNService : Hilt_VPNService(), TunnelHost {
    /**
     * Hilt fills these in when super.onCreate runs, so onCreate builds the controller only after
     * that call.
     */
    @Inject lateinit var vpnRepository: VpnRepositoryImpl
    @Inject lateinit var preferencesRepository: PreferencesRepositoryImpl
    @Inject lateinit var logRepository: LogRepositoryImpl
    @Inject @IoDispatcher lateinit var ioDispatcher: CoroutineDispatcher

    /**
     * Every forwarding method assumes onCreate has already assigned this; only onDestroy checks.
     */
    lateinit var controller: EngineController

    /**
     * As an inner class, each binder delegates to this service's controller. The delegate is
     * captured when onBind creates the binder.
     */
    inner class VPNBinder : Binder(), IService by controller

    override fun onCreate() {
        super.onCreate()
        // The service is passed both as TunnelHost and as context. onRevoke here is how the
        // controller's stop removes the notification and ends the service.
        controller = EngineController(
            tunnelHost = this,
            tunnelHostContext = this,
            vpnRepository = vpnRepository,
            preferencesRepository = preferencesRepository,
            logRepository = logRepository,
            ioDispatcher = ioDispatcher,
            engineMode = EngineMode.VPN,
            updateForegroundNotificationDescription = { getString(R.string.foreground_notification_description_vpn) },
            onRevoke = {
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            },
        )
        controller.onCreate()
    }

    /**
     * Returns the controller's START_NOT_STICKY, so the system does not restart the service by
     * itself.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) = controller.onStartCommand(intent)

    /**
     * The system binds with SERVICE_INTERFACE (it needs VpnService's own binder to revoke); the
     * screens get the engine's binder.
     */
    override fun onBind(intent: Intent): IBinder? =
        if (intent.action == SERVICE_INTERFACE) super.onBind(intent) else VPNBinder()

    override fun onUnbind(intent: Intent) = controller.onUnbind()

    /**
     * The system calls this when the user revokes the VPN or another VPN takes over. Stopping the
     * controller ends the run and the service.
     */
    override fun onRevoke() {
        controller.stop()
    }

    /**
     * super runs first. Then, only if onCreate got as far as creating the controller, the engine
     * is stopped and the controller's scope and log tree are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::controller.isInitialized) {
            controller.stop()
            controller.onDestroy()
        }
    }

    override fun getAppContext(): Context = applicationContext

    override fun configureVpnInterface(
        address: String,
        addr6: String?,
        mtu: Long,
        dns: String?,
        searchDomains: String?,
        routes: String?,
        excludedApps: Set<String>,
        invertExclusion: Boolean,
        routeOverrideEnabled: Boolean,
        routeOverrides: Set<String>,
    ): Long {
        // The session name appears in the system's VPN settings. The engine's MTU is a Long, while
        // the builder takes an Int.
        val builder = Builder().setSession(getString(R.string.app_name)).setMtu(mtu.toInt())
        CIDR(address).let { builder.addAddress(it.address, it.mask) }
        // The IPv4 address is always added; the IPv6 one only when it is given and not empty.
        if (!addr6.isNullOrEmpty()) CIDR(addr6).let { builder.addAddress(it.address, it.mask) }
        dns?.let { builder.addDnsServer(it) }
        // Example: "a.lan,,b.lan" adds two search domains, and null adds none.
        searchDomains?.split(",")?.filter(String::isNotEmpty)?.forEach { builder.addSearchDomain(it) }
        // With overrides on, only the chosen routes go through the tunnel; without any, all do.
        val tunneled = if (routeOverrideEnabled && routeOverrides.isNotEmpty()) routeOverrides else routes.orEmpty().split(",")
        tunneled.filter(String::isNotEmpty).map(::CIDR).forEach { builder.addRoute(it.address, it.mask) }
        // Inverted, the listed apps are the only ones that use the VPN.
        excludedApps.forEach { if (invertExclusion) builder.addAllowedApplication(it) else builder.addDisallowedApplication(it) }
        controller.log("VPN interface: address $address, routes ${tunneled.joinToString(",")}, dns $dns")
        // establish returns null when the interface cannot be created, which yields -1. detachFd
        // gives the raw descriptor to the engine, so closing the ParcelFileDescriptor no longer
        // closes it.
        return builder.establish()?.detachFd()?.toLong() ?: -1
    }

    /**
     * protect keeps an engine socket out of the VPN, so the engine's own traffic does not loop
     * back through the tunnel.
     */
    override fun protectSocket(socket: Int) = protect(socket)
}
