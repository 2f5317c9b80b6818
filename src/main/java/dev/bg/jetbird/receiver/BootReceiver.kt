/*
 * Starts the tunnel service after the device finishes booting, but only when the user has enabled
 * start on reboot. Only ACTION_BOOT_COMPLETED is handled. The stored socks mode flag picks
 * SocksService or VPNService. In VPN mode, missing consent is logged to the shared
 * LogRepositoryImpl and nothing is started.
 */
package dev.bg.jetbird.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.VpnService
import dagger.hilt.android.AndroidEntryPoint
import dev.bg.jetbird.repository.LogRepositoryImpl
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.service.SocksService
import dev.bg.jetbird.service.VPNService
import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
class BootReceiver : Hilt_BootReceiver() {

    @Inject
    lateinit var logRepository: LogRepositoryImpl

    @Inject
    lateinit var preferencesRepository: PreferencesRepositoryImpl

    override fun onReceive(context: Context, intent: Intent) {
        // The generated Hilt base injects the lateinit repositories here, so it must run before
        // either repository is read.
        super.onReceive(context, intent)
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> {
                // The settings screen's start on reboot switch decides whether anything starts.
                if (!preferencesRepository.asState().startOnReboot) {
                    return
                }
                val socksMode = preferencesRepository.socksMode
                // VpnService.prepare returns an intent while the user has not yet granted VPN consent
                if (!socksMode && VpnService.prepare(context) != null) {
                    logRepository.log("JetBird could not start at boot - please allow JetBird VPN permissions by connecting using the UI")
                    return
                }

                // SOCKS mode skips the consent check above, so a SOCKS start needs no prior VPN
                // grant.
                val serviceClass: Class<*> = if (socksMode) {
                    SocksService::class.java
                } else {
                    VPNService::class.java
                }

                val bootIntent = Intent(context, serviceClass)
                // Marks the start request as coming from this receiver.
                bootIntent.action = "dev.bg.jetbird.BootReceiver"
                context.startService(bootIntent)
            }
        }
    }
}
