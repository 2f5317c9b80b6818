/*
 * Runs the engine services end to end under Robolectric. VPNService and SocksService are bound,
 * brought up and brought down against the management config served in setUp, and the test checks
 * the shadow VPN builder, status broadcasts, notifications, toasts and Timber output. setUp
 * replaces every Timber tree with one that collects messages in engineLog. The helpers wrap the
 * suspending up and down in five-second timeouts, then wait on the state flow or on the last
 * status broadcast, so a test only moves on once the tunnel has settled. Tests write preferences
 * straight into mmkv under the profile's keys before binding a service.
 */
package dev.bg.jetbird.service

import android.app.Service
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import device.ShadowVpnServiceBuilder
import dev.bg.jetbird.IService
import dev.bg.jetbird.MANAGEMENT_URL
import dev.bg.jetbird.bindEngine
import dev.bg.jetbird.logInWithSetupKey
import dev.bg.jetbird.serveManagement
import dev.bg.jetbird.JetBird
import dev.bg.jetbird.R
import dev.bg.jetbird.data.model.ConnectionState.CONNECTED
import dev.bg.jetbird.data.model.ConnectionState.CONNECTING
import dev.bg.jetbird.data.model.ConnectionState.DISCONNECTED
import dev.bg.jetbird.lib.getProfileManager
import dev.bg.jetbird.receiver.BootReceiver
import dev.bg.jetbird.receiver.VpnControlReceiver
import dev.bg.jetbird.repository.PreferenceKeys
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import io.obnetro.android.Android
import io.obnetro.android.ErrListener
import io.obnetro.android.SSOListener
import io.obnetro.android.URLOpener
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class EngineServicesTest {
    private val app = ApplicationProvider.getApplicationContext<JetBird>()
    private val url = MANAGEMENT_URL
    private val prefs = PreferencesRepositoryImpl()
    /**
     * Collects every message logged through Timber during a test; it is synchronized so adds from
     * other threads cannot corrupt it while the test reads.
     */
    private val engineLog = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun setUp() {
        serveManagement(
            """{"$MANAGEMENT_URL": {"sso": true, "setupKeys": ["KEY-1"], "address": "100.64.0.5/16", "dns": "100.64.0.1",
              "searchDomains": "corp.example", "routes": "100.64.0.0/16",
              "peers": [{"ip": "100.64.0.7", "fqdn": "a.corp.example", "connected": true}],
              "networks": [{"name": "office", "network": "10.1.0.0/16", "peer": "a.corp.example"},
                           {"name": "exit", "network": "0.0.0.0/0", "peer": "a.corp.example"}]}}"""
        )
        // Cleared so that a test which never builds an interface can assert null instead of seeing
        // the previous test's builder.
        ShadowVpnServiceBuilder.established = null
        // Uprooted first so that trees planted earlier neither log elsewhere nor add duplicate
        // entries.
        Timber.uprootAll()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                engineLog.add(message)
            }
        })
    }

    /**
     * A getter, so it is read again on each use and follows the active profile.
     */
    private val configPath get() = app.getProfileManager().activeConfigPath

    /**
     * Waits for CONNECTED with at least one peer, because CONNECTED alone can come before the
     * engine runs.
     */
    private fun IService.connected() = runBlocking {
        withTimeout(5000) { state.first { it.connectionState == CONNECTED && it.peers.isNotEmpty() } }
    }

    private fun IService.bringUp() {
        // up() returning is not enough, so connected() then waits for the engine's peers.
        runBlocking { withTimeout(5000) { up() } }
        connected()
    }

    private fun IService.bringDown() {
        // After down() returns, ended() waits for the tunnel's final "not connected" broadcast.
        runBlocking { withTimeout(5000) { down() } }
        ended()
    }

    /** The tunnel tells the app of its end after the engine's own disconnect. */
    private fun ended() = await { statusBroadcasts().lastOrNull() == false }

    /**
     * Records every connection state through one up and down cycle, then checks that CONNECTING
     * came before the first CONNECTED and that the last state is DISCONNECTED. whileConnected runs
     * while the tunnel is up.
     */
    private fun IService.connectAndDisconnect(whileConnected: () -> Unit = {}) {
        val states = Collections.synchronizedList(mutableListOf<Any>())
        // With Unconfined, collect starts immediately and a StateFlow first emits its current
        // value, so the starting state is recorded before bringUp.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { state.collect { states += it.connectionState } }
        bringUp()
        whileConnected()
        bringDown()
        job.cancel()
        // indexOf gives -1 when CONNECTED never came, which empties the range and fails the check.
        // For example, states [DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTED] give 1 in 0
        // until 2.
        assertTrue("$states", states.indexOf(CONNECTING) in 0 until states.indexOf(CONNECTED))
        assertEquals(DISCONNECTED, states.last())
    }

    /**
     * Polls every 10 ms and throws TimeoutCancellationException after five seconds.
     */
    private fun await(done: () -> Boolean) = runBlocking { withTimeout(5000) { while (!done()) delay(10) } }

    // The tunnel broadcasts from the engine's thread while the test reads: read again on a clash.
    private fun statusBroadcasts(): List<Boolean> = try {
        // Only status broadcasts count, each mapped to its "connected" extra, which is false when
        // absent.
        shadowOf(app).broadcastIntents.toList()
            .filter { it.action == "dev.bg.jetbird.ACTION_VPN_STATUS" }.map { it.getBooleanExtra("connected", false) }
    } catch (e: ConcurrentModificationException) {
        statusBroadcasts()
    }

    @Test
    fun vpnModeConnectsWithSettingsBroadcastsAndDisconnects() {
        logInWithSetupKey()
        prefs.mmkv.encode(prefs.key(PreferenceKeys.ForceRelay), true)
        // Stored with surrounding spaces; the env assertion below requires the engine to receive
        // plain 30.
        prefs.mmkv.encode(prefs.key(PreferenceKeys.IceKeepAliveInterval), " 30 ")
        prefs.mmkv.encode(prefs.key(PreferenceKeys.ExcludedApps), setOf("org.example.bank"))
        // bindEngine returns the service and its binder, and only the binder is needed here.
        val (_, binder) = bindEngine(VPNService::class.java)

        binder.connectAndDisconnect()
        assertTrue(engineLog.containsAll(listOf(
            "env NB_FORCE_RELAY=true", "env NB_USE_NETSTACK_MODE=false", "env NB_ICE_KEEP_ALIVE_INTERVAL_SEC=30"
        )))
        val tun = ShadowVpnServiceBuilder.established!!
        assertEquals(listOf("100.64.0.5/16"), tun["address"])
        // The served routes come first, then each network's range in the order served.
        assertEquals(listOf("100.64.0.0/16", "10.1.0.0/16", "0.0.0.0/0"), tun["route"])
        assertEquals(listOf("100.64.0.1"), tun["dns"])
        assertEquals(listOf("corp.example"), tun["searchDomain"])
        assertEquals(listOf("org.example.bank"), tun["disallowedApp"])
        // One cycle gives exactly one connected broadcast and then one not-connected broadcast.
        assertEquals(listOf(true, false), statusBroadcasts())
        // Connecting proved the login, which the tile, boot and broadcast starts require.
        assertTrue(prefs.hasAuthed)
    }

    @Test
    fun socksModeRunsTheProxyOnTheChosenPortWithoutVpnInterface() {
        logInWithSetupKey()
        // Port 1090 must appear both in the foreground notification and in the SOCKS5 listener
        // env.
        prefs.mmkv.encode(prefs.key(PreferenceKeys.SocksPort), 1090)
        val (service, binder) = bindEngine(SocksService::class.java)

        binder.connectAndDisconnect {
            val notification = shadowOf(service).lastForegroundNotification
            assertEquals("SOCKS5 proxy running on port 1090", shadowOf(notification).contentText)
        }
        assertTrue(engineLog.containsAll(listOf(
            "env NB_USE_NETSTACK_MODE=true", "env NB_SOCKS5_LISTENER_ADDRESS=127.0.0.1", "env NB_SOCKS5_LISTENER_PORT=1090"
        )))
        // SOCKS mode builds no VPN interface, so the builder stays as setUp cleared it.
        assertNull(ShadowVpnServiceBuilder.established)
        // Bringing the engine down must also take the service out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    @Test
    fun routeChangesReachEngineAndRebuildVpnInterface() {
        logInWithSetupKey()
        val (service, binder) = bindEngine(VPNService::class.java)
        binder.bringUp()

        binder.deselectRoute("office")
        assertFalse(binder.state.value.networks.first { it.name == "office" }.selected)
        assertEquals(listOf("100.64.0.0/16", "0.0.0.0/0"), ShadowVpnServiceBuilder.established!!["route"])
        binder.selectRoute("office")
        assertTrue(binder.state.value.networks.first { it.name == "office" }.selected)
        assertEquals(listOf("100.64.0.0/16", "10.1.0.0/16", "0.0.0.0/0"), ShadowVpnServiceBuilder.established!!["route"])
        // Each route change renews the tunnel once: one for the deselect and one for the select.
        assertEquals(2, engineLog.count { it.startsWith("tunnel renewed on fd") })

        // Brought down so the engine does not outlive the test.
        binder.bringDown()
    }

    @Test
    fun loggingSwitchesDecideWhatTheLogKeeps() {
        logInWithSetupKey()
        val (service, binder) = bindEngine(VPNService::class.java)
        // Counts finished cycles so that each run can wait for its own closing broadcast.
        var runs = 0
        // Clears the log, turns the given switches on, reloads the service's preferences and runs
        // one cycle. The cycle also selects "lab", which no served network has, so that route
        // change fails. Switches are never turned off, so each call adds to the earlier ones.
        fun kept(vararg switches: PreferenceKeys): List<String> {
            service.logRepository.clear()
            switches.forEach { prefs.mmkv.encode(it.key, true) }
            // Reloads the service's preference state so the switches apply to the coming cycle.
            runBlocking { service.preferencesRepository.updateState() }
            binder.connectAndDisconnect { binder.selectRoute("lab") }
            // Each run ends with its own "not connected" broadcast; the next starts after it.
            runs++
            await { statusBroadcasts().count { !it } == runs }
            return service.logRepository.logEntries.value
        }
        // With every switch off, the log keeps nothing.
        assertEquals(emptyList<String>(), kept())
        kept(PreferenceKeys.Logging).let {
            assertTrue(it.toString(), it.any { line -> line.endsWith("Tunnel setup complete") })
            // Plain logging keeps the setup message but no route failures and no env lines.
            assertFalse(it.toString(), it.any { line -> "route lab" in line || "env " in line })
        }
        // Verbose logging adds the failed change for "lab".
        assertTrue(kept(PreferenceKeys.VerboseLogging).any { "Failed to change route lab" in it })
        // Live engine logging adds the engine's own lines, including its env settings.
        assertTrue(kept(PreferenceKeys.LiveEngineLogging).any { it.endsWith("env NB_FORCE_RELAY=false") })
    }

    @Test
    fun routeOverridesAndInvertedExclusionShapeTheVpnInterface() {
        logInWithSetupKey()
        prefs.mmkv.encode(prefs.key(PreferenceKeys.RouteOverridesEnabled), true)
        prefs.mmkv.encode(prefs.key(PreferenceKeys.RouteOverrides), setOf("10.1.2.0/24"))
        prefs.mmkv.encode(prefs.key(PreferenceKeys.ExcludedApps), setOf("org.example.bank"))
        prefs.mmkv.encode(prefs.key(PreferenceKeys.InvertExclusion), true)
        prefs.mmkv.encode(prefs.key(PreferenceKeys.FallbackDNS), "9.9.9.9")
        val (_, binder) = bindEngine(VPNService::class.java)
        binder.bringUp()
        val tun = ShadowVpnServiceBuilder.established!!
        // With overrides enabled, only the override range is routed, and the served routes and
        // networks are left out.
        assertEquals(listOf("10.1.2.0/24"), tun["route"])
        // Inverted, the listed apps are the only ones that use the VPN.
        assertEquals(listOf("org.example.bank"), tun["allowedApp"])
        assertNull(tun["disallowedApp"])
        // The device's network here has no DNS servers, so the engine gets the fallback.
        assertTrue(engineLog.toString(), "upstream dns 9.9.9.9" in engineLog)
        binder.bringDown()
    }

    @Test
    fun lostLoginIsRecordedAndTheNextUpLogsInThroughTheBrowser() {
        // Saves a config for the URL without logging in; onError rethrows so that a setup failure
        // fails the test at once.
        Android.newAuth(configPath, url, Timber.Forest).saveConfigIfSSOSupported(object : SSOListener {
            override fun onSuccess(supported: Boolean) {}
            override fun onError(e: Exception) = throw e
        })
        // Marked as authed anyway, so the first up() skips the browser login.
        prefs.mmkv.encode(prefs.key(PreferenceKeys.HasAuthed), true)
        val (_, binder) = bindEngine(SocksService::class.java)
        val opened = mutableListOf<String>()
        // Records every URL the engine asks to open, without launching a browser.
        binder.urlOpener = object : URLOpener {
            override fun open(url: String, userCode: String) {
                opened += url
            }

            override fun onLoginSuccess() {}
        }

        // Believed logged in, up() starts without the browser and the engine refuses.
        runBlocking { binder.up() }
        ended()
        // The error is handled on the engine's own scope.
        await { !prefs.hasAuthed }
        // Runs pending main-thread work so the toast has been shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("Not logged in: connect from the app to log in again"))
        assertTrue(opened.isEmpty())

        // hasAuthed is now false, so up() goes through the device login and opens its URL once.
        binder.bringUp()
        assertTrue(opened.single().startsWith("$url/device?user_code="))
        assertTrue(prefs.hasAuthed)
        binder.bringDown()
    }

    @Test
    fun broadcastControlsConnectSwitchExitNodeAndDisconnect() {
        logInWithSetupKey()
        prefs.mmkv.encode(prefs.key(PreferenceKeys.HasAuthed), true)
        // Created by hand rather than through bindEngine, so start intents can be fed to this
        // instance directly.
        val service = Robolectric.buildService(VPNService::class.java).create().get()
        val binder = service.onBind(Intent(app, VPNService::class.java)) as IService
        fun control(action: String, extra: String? = null) {
            // The receiver starts the service, and the intent it started is then handed to
            // onStartCommand.
            VpnControlReceiver().onReceive(app, Intent("dev.bg.jetbird.$action").putExtra("exit_node_name", extra))
            // nextStartedService removes the intent from the shadow's queue, so each action is
            // delivered once.
            service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        }
        fun exitSelected() = binder.state.value.networks.first { it.name == "exit" }.selected

        control("EXTERNAL_ACTION_CONNECT_VPN")
        binder.connected()
        control("EXTERNAL_ACTION_DISABLE_EXIT_NODE")
        assertFalse(exitSelected())
        // The extra names the network to select; the disable action passes none.
        control("EXTERNAL_ACTION_ENABLE_EXIT_NODE", "exit")
        assertTrue(exitSelected())
        control("EXTERNAL_ACTION_DISCONNECT_VPN")
        ended()
    }

    @Test
    fun switchProfileBroadcastMovesToTheNamedProfile() {
        // The padded name in the broadcast must be trimmed to match this id.
        app.getProfileManager().addProfile("work")
        VpnControlReceiver().onReceive(app, Intent("dev.bg.jetbird.EXTERNAL_ACTION_SWITCH_PROFILE").putExtra("profile_name", " work "))
        assertEquals("work", app.getProfileManager().activeProfile.id)
        assertEquals("work", PreferencesRepositoryImpl().profileId)
    }

    @Test
    fun tileStartsAndStopsTheEngineServiceOfTheMode() {
        // A null prepare result means consent is already given, so the tile may start the VPN
        // service.
        ShadowVpnService.setPrepareResult(null)
        val tile = Robolectric.setupService(Tile::class.java)
        // Clicks the tile, then reports the short class name and the action of the service that
        // the click started.
        fun clicked() = tile.onClick().let { shadowOf(app).nextStartedService.run { component!!.shortClassName to action } }

        assertEquals(".service.VPNService" to "dev.bg.jetbird.Tile.Start", clicked())
        // Once the repository reports CONNECTED, a click stops the service instead of starting it.
        tile.vpnRepository._connectionState.value = CONNECTED
        assertEquals(".service.VPNService" to "dev.bg.jetbird.Tile.Stop", clicked())
        // SOCKS mode needs no VPN consent.
        prefs.mmkv.encode("socks_mode", true)
        // Consent is withdrawn, yet in SOCKS mode the click still reaches SocksService, with Stop
        // because the state is still CONNECTED.
        ShadowVpnService.setPrepareResult(Intent())
        assertEquals(".service.SocksService" to "dev.bg.jetbird.Tile.Stop", clicked())
    }

    @Test
    fun tileWithoutVpnConsentOnlyWarns() {
        // Robolectric's VpnService.prepare answers with a consent intent unless told otherwise.
        Robolectric.setupService(Tile::class.java).onClick()
        // No service is started; the user only sees the permission toast.
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(app.getString(R.string.requires_vpn_permission), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bootStartsTheEngineOnlyWhenStartOnRebootIsOn() {
        logInWithSetupKey()
        prefs.mmkv.encode(prefs.key(PreferenceKeys.HasAuthed), true)
        ShadowVpnService.setPrepareResult(null)
        val receiver = BootReceiver()
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        // StartOnReboot is off by default, so boot starts nothing.
        receiver.onReceive(app, boot)
        assertNull(shadowOf(app).nextStartedService)

        prefs.mmkv.encode(prefs.key(PreferenceKeys.StartOnReboot), true)
        receiver.onReceive(app, boot)
        // The boot start is delivered to a bound instance so its binder can be watched until it
        // connects.
        val (service, binder) = bindEngine(VPNService::class.java)
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        binder.connected()
        binder.bringDown()

        // Without VPN consent, the boot start is refused and the refusal is logged.
        ShadowVpnService.setPrepareResult(Intent())
        receiver.onReceive(app, boot)
        assertNull(shadowOf(app).nextStartedService)
        assertTrue(receiver.logRepository.logEntries.value.last().contains("could not start at boot"))
    }
}
