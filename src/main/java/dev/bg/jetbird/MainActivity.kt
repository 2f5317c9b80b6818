/*
 * Hosts the Compose UI and keeps the activity bound to one of two engine services, SOCKS or VPN,
 * chosen by the socksMode preference. onStart binds and onStop unbinds. boundSocksMode records
 * which service is bound, so bindEngine can skip a repeat bind or switch to the other service. The
 * connection writes the binder into Compose state, which the composition passes down through
 * LocalEngineBinder along with the nav controller, snackbar state, service connection and a layout
 * type derived from the configuration. As a URLOpener it opens URLs with ACTION_VIEW and brings
 * itself back to the front after login.
 */
package dev.bg.jetbird

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import dagger.hilt.android.AndroidEntryPoint
import dev.bg.jetbird.data.LayoutType
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.service.SocksService
import dev.bg.jetbird.service.VPNService
import dev.bg.jetbird.ui.Navigation
import dev.bg.jetbird.ui.theme.JetBirdTheme
import io.obnetro.android.URLOpener
import javax.inject.Inject

/**
 * The default of each staticCompositionLocalOf throws, so reading one of these outside the
 * provider set up in onCreate fails with its message.
 */
val LocalNavController =
    staticCompositionLocalOf<NavHostController> { error("No NavController") }

/**
 * Null while no engine is bound, so readers must handle null; being static, any change recomposes
 * the whole provided content.
 */
val LocalEngineBinder =
    staticCompositionLocalOf<IService?> { error("No engine service") }
val LocalServiceConnection =
    staticCompositionLocalOf<ServiceConnection?> { error("No ServiceConnection") }

val LocalSnackbar =
    staticCompositionLocalOf<SnackbarHostState> { error("No SnackbarHostState") }

val LocalLayoutType =
    staticCompositionLocalOf<LayoutType> { error("No LayoutType") }

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity(), URLOpener {
    @Inject
    lateinit var preferencesRepository: PreferencesRepositoryImpl

    /**
     * Kept as Compose state so that connecting and disconnecting recompose the provider with the
     * new binder.
     */
    private val binder = mutableStateOf<IService?>(null)

    /**
     * Whether the engine service bound now is the SOCKS one; null while none is bound.
     */
    private var boundSocksMode: Boolean? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // as? gives null for a binder that is not an IService, which looks the same to the UI
            // as being unbound.
            binder.value = service as? IService
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            binder.value = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val configuration = LocalConfiguration.current
            // Recomputed only when the configuration changes, such as on rotation or resize.
            val layoutType = remember(configuration) {
                layoutType(
                    this,
                    configuration.orientation,
                    WindowSizeClass.compute(configuration.screenWidthDp.toFloat(), configuration.screenHeightDp.toFloat())
                )
            }
            // Switching SOCKS mode in the settings moves the binding to the other engine service.
            val socksMode = preferencesRepository.state.collectAsState().value.socksMode
            // Runs on first composition and on every change of socksMode. The null check skips it
            // while stopped, so the switch waits for onStart. A run with the same mode already
            // bound returns at once in bindEngine.
            LaunchedEffect(socksMode) {
                if (boundSocksMode != null) bindEngine()
            }
            CompositionLocalProvider(
                LocalNavController provides rememberNavController(),
                LocalEngineBinder provides binder.value,
                LocalServiceConnection provides serviceConnection,
                LocalSnackbar provides remember { SnackbarHostState() },
                LocalLayoutType provides layoutType,
            ) {
                JetBirdTheme { Navigation() }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        bindEngine()
    }

    override fun onStop() {
        super.onStop()
        unbindEngine()
    }

    /**
     * Binds the engine service of the current mode, started as well so a running tunnel outlives
     * the binding.
     */
    private fun bindEngine() {
        val socksMode = preferencesRepository.socksMode
        // Example: VPN bound (false) and preference still false, so it returns; preference true,
        // so VPN is unbound and SocksService bound.
        if (boundSocksMode == socksMode) return
        unbindEngine()
        val intent = Intent(this, if (socksMode) SocksService::class.java else VPNService::class.java)
        startService(intent)
        // Set only when bindService succeeds. A failed bind leaves it null, so unbindEngine never
        // unbinds a connection that was not registered, and the next onStart retries.
        if (bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) boundSocksMode = socksMode
    }

    private fun unbindEngine() {
        // unbindService throws for a connection that is not bound, hence this guard.
        if (boundSocksMode == null) return
        unbindService(serviceConnection)
        boundSocksMode = null
        // The engine outlives this activity, so it keeps no hold on it.
        binder.value?.urlOpener = null
        // onServiceDisconnected is not called on a deliberate unbind, so the binder is cleared
        // here.
        binder.value = null
    }

    override fun open(url: String, userCode: String) {
        // Hands the URL to whatever app handles ACTION_VIEW for it, usually a browser.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Back from the browser login to the app.
     */
    override fun onLoginSuccess() {
        // REORDER_TO_FRONT brings an existing MainActivity in the task forward instead of stacking
        // a new one.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }
}

/**
 * The layout for an orientation (1 portrait, 2 landscape) and window size; a TV always gets Tv.
 */
fun layoutType(context: Context, orientation: Int, sizeClass: WindowSizeClass): LayoutType {
    val width = sizeClass.windowWidthSizeClass
    // TV is checked first, so orientation never matters there. Example: landscape 800x360 dp gives
    // width MEDIUM and height COMPACT, so WideLandscape. Any COMPACT width in landscape ends in
    // CompactLandscape. An undefined orientation also gets CompactLandscape.
    return when {
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) -> LayoutType.Tv
        orientation == Configuration.ORIENTATION_LANDSCAPE -> when {
            width == WindowWidthSizeClass.COMPACT && sizeClass.windowHeightSizeClass == WindowHeightSizeClass.COMPACT ->
                LayoutType.CompactLandscape
            width == WindowWidthSizeClass.MEDIUM -> LayoutType.WideLandscape
            width == WindowWidthSizeClass.EXPANDED -> LayoutType.PanelLandscape
            else -> LayoutType.CompactLandscape
        }
        // Example: 411 dp wide is COMPACT, so CompactPortrait; 700 dp is MEDIUM, so WidePortrait.
        orientation == Configuration.ORIENTATION_PORTRAIT ->
            if (width == WindowWidthSizeClass.COMPACT) LayoutType.CompactPortrait else LayoutType.WidePortrait
        else -> LayoutType.CompactLandscape
    }
}
