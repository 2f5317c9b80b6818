/*
 * Runs a Quick Settings tile that starts or stops the tunnel service and shows whether it is
 * connected. On click, it reads the SOCKS preference to choose SocksService or VPNService, then
 * sends a Stop action if the repository reports CONNECTED and a Start action otherwise. While the
 * tile is listening, a coroutine on the injected IO dispatcher polls that same connection state
 * and sets the tile active or inactive. The running poll job is kept in the holder so that
 * stopping listening or destroying the tile can cancel it. The scope is built in onCreate, so
 * onStartListening depends on onCreate having run first.
 */
package dev.bg.jetbird.service

import android.content.Intent
import android.net.VpnService
import android.service.quicksettings.TileService
import android.widget.Toast

import dagger.hilt.android.AndroidEntryPoint

import dev.bg.jetbird.CoroutineJobHolder
import dev.bg.jetbird.R
import dev.bg.jetbird.data.model.ConnectionState
import dev.bg.jetbird.di.IoDispatcher
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.repository.VpnRepositoryImpl

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@AndroidEntryPoint(TileService::class)
class Tile : Hilt_Tile() {

    @Inject lateinit var vpnRepository: VpnRepositoryImpl
    @Inject lateinit var preferencesRepository: PreferencesRepositoryImpl
    @Inject @IoDispatcher lateinit var ioDispatcher: CoroutineDispatcher

    private lateinit var scope: CoroutineScope
    private val job = CoroutineJobHolder()

    override fun onCreate() {
        super.onCreate()
        // The dispatcher is injected, so the scope can only be built after super.onCreate() has
        // run.
        scope = CoroutineScope(ioDispatcher)
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onClick() {
        val useSocks = preferencesRepository.socksMode
        // VpnService.prepare returns non-null while the user has not yet granted VPN consent; in
        // that case the click only shows a toast and returns. SOCKS mode skips this check.
        if (!useSocks && VpnService.prepare(this) != null) {
            Toast.makeText(this, getString(R.string.requires_vpn_permission), Toast.LENGTH_LONG).show()
            return
        }
        val serviceClass = if (useSocks) SocksService::class.java else VPNService::class.java
        // Any state other than CONNECTED sends Start.
        if (vpnRepository.connectionState.value == ConnectionState.CONNECTED) {
            startService(Intent(this, serviceClass).setAction("dev.bg.jetbird.Tile.Stop"))
        } else {
            startService(Intent(this, serviceClass).setAction("dev.bg.jetbird.Tile.Start"))
        }
    }

    override fun onStartListening() {
        super.onStartListening()
        // The loop keeps polling until the job is cancelled from the holder.
        val coroutine = scope.launch {
            while (isActive) {
                val isConnected = vpnRepository.connectionState.value == ConnectionState.CONNECTED
                qsTile?.apply {
                    state = if (isConnected) android.service.quicksettings.Tile.STATE_ACTIVE else android.service.quicksettings.Tile.STATE_INACTIVE
                    updateTile()
                }
                // Polling every 2000 ms means the tile can lag the real state by up to two
                // seconds.
                delay(2 * 1000L)
            }
        }
        // Replace any previously running update job with the new one
        synchronized(job) {
            job.cancel()
            job.currentJob = coroutine
        }
    }

    override fun onStopListening() {
        job.cancel()
        super.onStopListening()
    }

}
