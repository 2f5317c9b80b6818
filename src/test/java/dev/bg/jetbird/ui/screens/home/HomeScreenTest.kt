/*
 * Tests the home screen over a real engine binder. setUp serves a management config with two peers
 * and two networks and logs in. show binds the engine service of the chosen mode and sets the
 * screen with a fresh HomeViewModel. tearDown brings a still-connected engine down, which means
 * every test must call show, since binder is lateinit. Tests drive the UI with clicks and waits,
 * then check the binder's state, the clipboard, started activities or the decoded QR image.
 */
package dev.bg.jetbird.ui.screens.home

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.ClipboardManager
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import dev.bg.jetbird.IService
import dev.bg.jetbird.MANAGEMENT_URL
import dev.bg.jetbird.bindEngine
import dev.bg.jetbird.logInWithSetupKey
import dev.bg.jetbird.serveManagement
import dev.bg.jetbird.JetBird
import dev.bg.jetbird.createScreenRule
import dev.bg.jetbird.data.model.ConnectionState.CONNECTED
import dev.bg.jetbird.data.model.ConnectionState.DISCONNECTED
import dev.bg.jetbird.lib.getProfileManager
import dev.bg.jetbird.repository.LogRepositoryImpl
import dev.bg.jetbird.repository.PreferenceKeys
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.service.SocksService
import dev.bg.jetbird.service.VPNService
import dev.bg.jetbird.setScreens
import dev.bg.jetbird.waitForText
import io.obnetro.android.Android
import io.obnetro.android.ErrListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val rule = createScreenRule()

    private val app = ApplicationProvider.getApplicationContext<JetBird>()
    /**
     * Expected only while this app is the always-on VPN and notifications are not granted.
     */
    private val banner = "JetBird is the always-on VPN: allow notifications so it can keep running"
    private lateinit var binder: IService
    private lateinit var viewModel: HomeViewModel

    @Before
    fun setUp() {
        serveManagement(
            """{"$MANAGEMENT_URL": {"setupKeys": ["KEY-1"], "address": "100.64.0.5/16", "routes": "100.64.0.0/16",
              "peers": [{"ip": "100.64.0.7", "fqdn": "a.corp.example", "connected": true, "relayed": true},
                        {"ip": "100.64.0.8", "fqdn": "b.corp.example", "connected": false}],
              "networks": [{"name": "office", "network": "10.1.0.0/16", "peer": "a.corp.example"},
                           {"name": "exit", "network": "0.0.0.0/0", "peer": "a.corp.example"}]}}"""
        )
        logInWithSetupKey()
    }

    @After
    fun tearDown() {
        // Runs after every test, so one test's engine does not carry into the next.
        if (binder.state.value.connectionState == CONNECTED) runBlocking { withTimeout(5000) { binder.down() } }
    }

    /** Home over the real binder of the engine service of the mode, as MainActivity hands it out. */
    private fun show(service: Class<out Service> = VPNService::class.java) {
        binder = bindEngine(service).second
        // A new view model on each call, reading the preferences the test stored beforehand.
        viewModel = HomeViewModel(PreferencesRepositoryImpl(), LogRepositoryImpl(), Dispatchers.IO)
        rule.setScreens("home", binder) { composable("home") { HomeScreen(viewModel) } }
    }

    private fun connected() {
        runBlocking { withTimeout(5000) { binder.up() } }
        engineRunning()
    }

    // The tunnel reports connected before the engine runs; the peers follow once it does.
    private fun engineRunning() {
        // Peers appear only once the engine runs; after that the button must read Disconnect.
        rule.waitUntil(5000) { binder.state.value.peers.isNotEmpty() }
        rule.waitForText("Disconnect")
    }

    private fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * The text of the first item of the primary clip, which the Copy buttons fill.
     */
    private fun clip() = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun connectAsksForVpnConsentAndConnectsOnceGiven() {
        grantNotifications()
        // Marks this app as the always-on VPN; with notifications granted, the banner must stay
        // hidden.
        Settings.Secure.putString(app.contentResolver, "always_on_vpn_app", app.packageName)
        show()
        rule.onNodeWithText(banner).assertDoesNotExist()
        rule.onNodeWithText("Connect").performClick()
        // The click asks for consent by starting an activity for a result; cancelling it must
        // leave the engine disconnected.
        val consent = shadowOf(rule.activity).nextStartedActivityForResult.intent
        shadowOf(rule.activity).receiveResult(consent, Activity.RESULT_CANCELED, null)
        rule.waitForText("VPN permission denied")
        assertEquals(DISCONNECTED, binder.state.value.connectionState)

        // Consent now counts as given, so the next click connects without asking.
        ShadowVpnService.setPrepareResult(null)
        rule.onNodeWithText("Connect").performClick()
        engineRunning()
        assertEquals(CONNECTED, binder.state.value.connectionState)
        // The SOCKS proxy runs only in SOCKS mode.
        rule.onNodeWithText("SOCKS5 configuration").assertDoesNotExist()
    }

    @Test
    fun disconnectBringsTheEngineDown() {
        grantNotifications()
        show()
        connected()
        rule.onNodeWithText("Disconnect").performClick()
        rule.waitForText("Connect")
        assertEquals(DISCONNECTED, binder.state.value.connectionState)
    }

    @Test
    fun peersTabCountsConnectedPeersAndListsEach() {
        show()
        connected()
        // Only one of the two served peers is connected, and both addresses share the 100.64.0.
        // prefix.
        rule.onNodeWithText("1 of 2 connected").assertIsDisplayed()
        rule.onAllNodesWithText("100.64.0.", substring = true).assertCountEquals(2)
        rule.onNodeWithText("a.corp.example").assertIsDisplayed()
        // The unconnected peer is shown as Idle.
        rule.onNodeWithText("Idle").assertIsDisplayed()
    }

    @Test
    fun peerDetailsShowConnectionTypeAndCopyItsIp() {
        show()
        connected()
        rule.onNodeWithText("b.corp.example").performClick()
        // b is not relayed, so it reads Direct, while a is relayed.
        rule.onNodeWithText("Direct").assertIsDisplayed()
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("a.corp.example").performClick()
        rule.onNodeWithText("Relayed").assertIsDisplayed()
        rule.onNodeWithText("Copy").performClick()
        // Copy puts the open peer's IP on the clipboard.
        assertEquals("100.64.0.7", clip())
    }

    @Test
    fun networksTabListsNetworksAndDialogCopiesRange() {
        show()
        connected()
        rule.onNodeWithText("Networks").performClick()
        rule.onNodeWithText("0.0.0.0/0").assertIsDisplayed()
        rule.onNodeWithText("office").performClick()
        rule.onNodeWithText("Network details").assertIsDisplayed()
        rule.onNodeWithText("Copy").performClick()
        // The copied range belongs to the office network, not to the exit network.
        assertEquals("10.1.0.0/16", clip())
    }

    @Test
    fun socksModeConnectsWithoutVpnConsentAndShowsProxyQrCode() {
        val prefs = PreferencesRepositoryImpl()
        // SOCKS mode on port 1090 with no VPN consent given, so connecting proves that SOCKS needs
        // none.
        prefs.mmkv.encode("socks_mode", true)
        prefs.mmkv.encode(prefs.key(PreferenceKeys.SocksPort), 1090)
        grantNotifications()
        show(SocksService::class.java)
        rule.onNodeWithText("Connect").performClick()
        engineRunning()
        rule.onNodeWithText("SOCKS5 configuration").performClick()
        rule.onNodeWithText("Scan this code with another app to use the SOCKS5 proxy").assertIsDisplayed()

        val qr = viewModel.createSocksQrCode(app)!!
        // getPixels fills an ARGB int array row by row, which is the input RGBLuminanceSource
        // takes.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val source = RGBLuminanceSource(qr.width, qr.height, pixels)
        // The code must hold the proxy's loopback address and the chosen port.
        assertEquals("socks5://127.0.0.1:1090", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }

    @Test
    fun alwaysOnBannerShowsWhileNotificationsAreNotGranted() {
        // This app is always-on but notifications were never granted, so the banner must show.
        Settings.Secure.putString(app.contentResolver, "always_on_vpn_app", app.packageName)
        show()
        rule.onNodeWithText(banner).assertIsDisplayed()
    }
}
