/*
 * Lets Robolectric Compose tests render the app's screens inside a real AppCompatActivity.
 * createScreenRule builds a RuleChain that registers AppCompatActivity with the shadow package
 * manager before the ActivityScenarioRule launches it, and the compose rule then reads that
 * activity back from the scenario. setScreens sets the rule's content to the app's
 * CompositionLocals, theme, Scaffold and a NavHost of the given routes. It returns the
 * NavHostController and SnackbarHostState it remembered, so tests can navigate and read snackbars.
 * waitForText polls the semantics tree for up to five seconds.
 */
package dev.bg.jetbird

import android.content.ComponentName
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import dev.bg.jetbird.data.LayoutType
import dev.bg.jetbird.ui.theme.JetBirdTheme
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/**
 * Hosts screens as MainActivity does: the app's CompositionLocals around a NavHost of the given
 * routes, with a snackbar host.
 */
class ScreenHost(val nav: NavHostController, val snackbar: SnackbarHostState)

/**
 * A compose rule on an AppCompatActivity, as MainActivity is one (AppCompat reaches the app's
 * locales through it). The manifest declares no test activity, so it is registered first.
 */
fun createScreenRule(): AndroidComposeTestRule<*, AppCompatActivity> {
    /**
     * Launched only inside the registration step, which is why the RuleChain below makes register
     * the outer rule.
     */
    val scenario = ActivityScenarioRule(AppCompatActivity::class.java)
    val register = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<JetBird>()
                // addActivityIfNotPresent leaves an existing entry alone, so running many tests in
                // one process registers the activity only once.
                shadowOf(app.packageManager)
                    .addActivityIfNotPresent(ComponentName(app, AppCompatActivity::class.java))
                // The wrapped statement, which is the scenario launch and then the test, runs only
                // after registration.
                base.evaluate()
            }
        }
    }
    /**
     * The outer rule wraps the scenario, so registration always comes before launch; the lambda
     * supplies the activity the compose rule drives.
     */
    return AndroidComposeTestRule(RuleChain.outerRule(register).around(scenario)) {
        lateinit var activity: AppCompatActivity
        // onActivity runs the block on the main thread and returns afterwards, so activity is
        // assigned before the next line reads it.
        scenario.scenario.onActivity { activity = it }
        activity
    }
}

/**
 * Sets content to a NavHost that starts at startDestination and is built by routes. binder
 * defaults to null, so screens see no engine unless a test passes one, and LocalServiceConnection
 * is always null here.
 */
fun ComposeContentTestRule.setScreens(
    startDestination: String,
    binder: IService? = null,
    layoutType: LayoutType = LayoutType.CompactPortrait,
    routes: NavGraphBuilder.() -> Unit,
): ScreenHost {
    // lateinit because it can only be assigned inside the composition.
    lateinit var host: ScreenHost
    setContent {
        val nav = rememberNavController()
        val snackbar = remember { SnackbarHostState() }
        // remember keeps one ScreenHost across recompositions, so the object returned is the one
        // the UI keeps using.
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
    // Lets the first composition finish, so host has been assigned before it is returned.
    waitForIdle()
    return host
}

/** Waits until a node with the text is on screen. */
fun ComposeTestRule.waitForText(text: String) =
    waitUntil(5000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
