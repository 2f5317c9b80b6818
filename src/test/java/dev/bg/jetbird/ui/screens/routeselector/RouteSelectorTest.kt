/*
 * Tests the route override screen and its view model against real preferences, where each
 * profile's overrides are stored under that profile's own key. prefs and viewModel are lazy, so a
 * test can set the profile on prefs before the view model is first built by open() or by a direct
 * addRoute call. Routes are added either through the screen's dialog or by calling addRoute in
 * runBlocking. Checks then look at the rows shown, the stored set, and the state a fresh
 * repository reads.
 */
package dev.bg.jetbird.ui.screens.routeselector

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import dev.bg.jetbird.createScreenRule
import dev.bg.jetbird.setScreens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteSelectorTest {
    @get:Rule
    val rule = createScreenRule()

    /**
     * Lazy so that the profile chosen at the start of a test is in place before the view model is
     * created.
     */
    private val prefs by lazy { PreferencesRepositoryImpl() }
    // As Hilt builds it: the preferences, the Default dispatcher, then IO.
    private val viewModel by lazy { RouteSelectorViewModel(prefs, Dispatchers.Default, Dispatchers.IO) }

    private fun open() = rule.setScreens("route_selector") {
        composable("route_selector") { RouteSelectorScreen(viewModel) }
    }

    /**
     * Matches text by substring and is true while any such node exists, so it also serves to wait
     * for a row to disappear.
     */
    private fun listed(text: String) =
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun addThroughDialog(route: String) {
        // The add button is the screen's one clickable node.
        rule.onNode(hasClickAction()).performClick()
        rule.onNode(hasSetTextAction()).performTextInput(route)
        // Requires a click action, so only the confirm button with this text is clicked.
        rule.onNode(hasText("Add route") and hasClickAction()).performClick()
    }

    @Test
    fun addingValidCidrListsItAndStoresItForTheActiveProfile() {
        prefs.profileId = "work"
        open()
        rule.onNodeWithText("No route overrides", substring = true).assertExists()
        addThroughDialog("10.0.0.0/8")
        rule.waitUntil(5000) { listed("10.0.0.0/8") }
        rule.onNodeWithText("No route overrides", substring = true).assertDoesNotExist()
        // The stored key is the profile id followed by "-route_overrides", here
        // "work-route_overrides".
        assertEquals(setOf("10.0.0.0/8"), prefs.mmkv.decodeStringSet("work-route_overrides"))
        prefs.profileId = "default"
        // The default profile sees no overrides, showing that the route was stored only for
        // "work".
        assertTrue(prefs.asState().routeOverrides.isEmpty())
    }

    @Test
    fun invalidCidrIsRefused() {
        open()
        // A /33 prefix is longer than the 32 bits of an IPv4 address, so it must be refused. The
        // IPv6 route that follows is valid.
        addThroughDialog("10.0.0.0/33")
        addThroughDialog("fd00::/8")
        // Waits for the valid route to appear, by which point the refused one has also been
        // handled.
        rule.waitUntil(5000) { listed("fd00::/8") }
        assertFalse(listed("10.0.0.0/33"))
        // A plain address is no CIDR route either.
        runBlocking { viewModel.addRoute("10.0.0.1") }
        assertEquals(setOf("fd00::/8"), prefs.asState().routeOverrides)
    }

    @Test
    fun swipingRouteDeletesIt() {
        runBlocking {
            viewModel.addRoute("10.0.0.0/8")
            viewModel.addRoute("192.168.0.0/16")
        }
        open()
        // Destructures the two stored routes in the order the state holds them.
        val (first, second) = viewModel.state.value.routeOverrides.toList()
        rule.onNodeWithText(first).performTouchInput { swipeLeft() }
        // A left swipe deletes the first row. The second row is then deleted with a right swipe,
        // so both directions are covered.
        rule.waitUntil(5000) { !listed(first) }
        // The route that moves up into the deleted row's place is still drawn.
        rule.onNodeWithText(second).assertIsDisplayed().performTouchInput { swipeRight() }
        rule.waitUntil(5000) { listed("No route overrides") }
        assertTrue(prefs.asState().routeOverrides.isEmpty())
    }

    @Test
    fun routeIsStoredAsTheNetworkTheNextStartGivesTheVpnInterface() {
        // VpnService.Builder takes a route only as the network of its prefix.
        runBlocking { viewModel.addRoute("10.1.2.3/24") }
        assertEquals(setOf("10.1.2.0/24"), PreferencesRepositoryImpl().asState().routeOverrides)
    }
}
