package dev.bg.jetbird

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import dev.bg.jetbird.data.LayoutType
import dev.bg.jetbird.ui.theme.JetBirdTheme
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Hosts screens as MainActivity does: the app's CompositionLocals around a NavHost of the given
 * routes, with a snackbar host.
 */
class ScreenHost(val nav: NavHostController, val snackbar: SnackbarHostState)

/**
 * Declares ComponentActivity, the host of createAndroidComposeRule<ComponentActivity>(), which the app's
 * manifest lacks; give it a lower rule order than the compose rule.
 */
class HostActivityRule : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }
}

fun ComposeContentTestRule.setScreens(
    startDestination: String,
    binder: IService? = null,
    layoutType: LayoutType = LayoutType.CompactPortrait,
    routes: NavGraphBuilder.() -> Unit,
): ScreenHost {
    lateinit var host: ScreenHost
    setContent {
        val nav = rememberNavController()
        val snackbar = remember { SnackbarHostState() }
        host = remember { ScreenHost(nav, snackbar) }
        CompositionLocalProvider(
            LocalNavController provides nav,
            LocalEngineBinder provides binder,
            LocalServiceConnection provides null,
            LocalSnackbar provides snackbar,
            LocalLayoutType provides layoutType,
        ) {
            JetBirdTheme {
                Scaffold(snackbarHost = { SnackbarHost(snackbar) }) { padding ->
                    NavHost(nav, startDestination, Modifier.padding(padding), builder = routes)
                }
            }
        }
    }
    waitForIdle()
    return host
}
