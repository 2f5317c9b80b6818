/*
 * Lets other components drive the tunnel through broadcast actions: connect, disconnect, enable or
 * disable an exit node, and switch profile. The first four are forwarded as service intents,
 * translated into tile and control action strings. They go to whichever engine service the current
 * socks mode selects. Profile switching is done directly on ProfileRepositoryImpl and never starts
 * a service.
 */
package dev.bg.jetbird.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import dagger.hilt.android.AndroidEntryPoint
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.repository.ProfileRepositoryImpl
import dev.bg.jetbird.service.SocksService
import dev.bg.jetbird.service.VPNService
import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
class VpnControlReceiver : Hilt_VpnControlReceiver() {

    @Inject
    lateinit var profileRepository: ProfileRepositoryImpl

    @Inject
    lateinit var preferencesRepository: PreferencesRepositoryImpl

    /**
     * Reads the socks mode on every call, so a mode change takes effect on the next broadcast.
     */
    fun engineServiceClass(): Class<*> {
        return if (preferencesRepository.socksMode) {
            SocksService::class.java
        } else {
            VPNService::class.java
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Runs Hilt field injection; the repositories cannot be used until this returns.
        super.onReceive(context, intent)
        when (intent.action) {
            "dev.bg.jetbird.EXTERNAL_ACTION_CONNECT_VPN" -> {
                val serviceIntent = Intent(context, engineServiceClass())
                serviceIntent.action = "dev.bg.jetbird.Tile.Start"
                // startForegroundService was introduced in API 26
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Only connect uses a foreground start; the other actions use startService.
                    context.startForegroundService(serviceIntent)
                } else {
                    context.startService(serviceIntent)
                }
            }

            "dev.bg.jetbird.EXTERNAL_ACTION_DISCONNECT_VPN" -> {
                val serviceIntent = Intent(context, engineServiceClass())
                serviceIntent.action = "dev.bg.jetbird.Tile.Stop"
                context.startService(serviceIntent)
            }

            "dev.bg.jetbird.EXTERNAL_ACTION_DISABLE_EXIT_NODE" -> {
                val serviceIntent = Intent(context, engineServiceClass())
                serviceIntent.action = "dev.bg.jetbird.Control.DisableExitNode"
                context.startService(serviceIntent)
            }

            "dev.bg.jetbird.EXTERNAL_ACTION_ENABLE_EXIT_NODE" -> {
                val serviceIntent = Intent(context, engineServiceClass())
                serviceIntent.action = "dev.bg.jetbird.Control.EnableExitNode"
                val exitNodeName = intent.getStringExtra("exit_node_name")
                // A missing exit_node_name is not forwarded, so the service receives the enable
                // action with no name extra.
                if (exitNodeName != null) {
                    serviceIntent.putExtra("exit_node_name", exitNodeName)
                }
                context.startService(serviceIntent)
            }

            "dev.bg.jetbird.EXTERNAL_ACTION_SWITCH_PROFILE" -> {
                // Trimming makes a blank extra count as absent, and "  work " matches the id
                // "work".
                val profileId = intent.getStringExtra("profile_id")?.trim()
                val profileName = intent.getStringExtra("profile_name")?.trim()
                val target = when {
                    // An id takes precedence. If both extras are given and the id matches no
                    // profile, the name is never tried and the broadcast is dropped.
                    !profileId.isNullOrEmpty() -> profileRepository.listProfiles().find { it.id == profileId }
                    !profileName.isNullOrEmpty() -> profileRepository.listProfiles().find { it.name == profileName }
                    else -> null
                } ?: return

                // Skips the switch when the target profile is already active.
                if (profileRepository.activeProfileId() != target.id) {
                    profileRepository.switchProfile(target.id)
                }
            }
        }
    }
}
