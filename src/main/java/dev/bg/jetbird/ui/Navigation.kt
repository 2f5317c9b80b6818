/*
 * Hosts the app's navigation graph inside a Scaffold. The nav controller, snackbar host state and
 * engine binder come from composition locals. NavigationViewModel is initialised with the context
 * and binder, then streams messages into the snackbar host. The start destination depends on the
 * view model's needsSetup flag. Two remembered flags carry top bar taps onward: one opens the
 * setup screen's language dropdown, the other drives an effect that opens settings.
 */
package dev.bg.jetbird.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState

import dev.bg.jetbird.LocalEngineBinder
import dev.bg.jetbird.LocalNavController
import dev.bg.jetbird.LocalSnackbar
import dev.bg.jetbird.ScaffoldVisibility
import dev.bg.jetbird.ui.screens.credits.CreditsScreen
import dev.bg.jetbird.ui.screens.home.HomeScreen
import dev.bg.jetbird.ui.screens.log.LogScreen
import dev.bg.jetbird.ui.screens.profile.ProfileScreen
import dev.bg.jetbird.ui.screens.routeselector.RouteSelectorScreen
import dev.bg.jetbird.ui.screens.settings.SettingsScreen
import dev.bg.jetbird.ui.screens.setup.ConfigScreen
import dev.bg.jetbird.ui.screens.setup.SetupScreen

/**
 * Builds the Scaffold around the navigation graph.
 * The current route is read from the NavBackStackEntry of the back stack and
 * decides which parts of the top bar are shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Navigation(model: NavigationViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val nav = LocalNavController.current
    val snackbar = LocalSnackbar.current
    val binder = LocalEngineBinder.current
    // Set to true by the top bar's settings button, and set back to false by the effect at the end
    // of the Scaffold content once it has navigated.
    val settingsRequested = remember { mutableStateOf(false) }
    // Whether the setup screen's language dropdown is shown; the top bar's language button opens it.
    val languageDropdownShown = remember { mutableStateOf(false) }

    // Collected as state, so every navigation recomposes this function. It is null until the graph
    // has an entry, which makes currentRoute null and the visibility Gone.
    val backStackEntry by nav.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    // Routes not listed fall to Gone. For example, on "config" the title, back button and home
    // actions are all hidden.
    val scaffoldVisibility = when (currentRoute) {
        "home" -> ScaffoldVisibility.ActionsOnly
        "setup" -> ScaffoldVisibility.Gone
        "profile", "log", "settings", "route_selector", "credits" -> ScaffoldVisibility.NavOnly
        else -> ScaffoldVisibility.Gone
    }

    // Restarted whenever the service binder changes
    LaunchedEffect(binder) {
        // Runs before the collect below. The collect suspends for as long as the effect lives, and
        // it is cancelled when the binder changes or this leaves composition.
        model.init(context, binder)

        // showSnackbar suspends until the snackbar is dismissed or its short duration ends, so the
        // next message is taken only after the current one is gone.
        model.snackbarMessage.collect { msg ->
            snackbar.showSnackbar(
                message = msg,
                duration = SnackbarDuration.Short
            )
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface
                ),
                title = {
                    if (scaffoldVisibility != ScaffoldVisibility.Gone) {
                        Text("JetBird", style = MaterialTheme.typography.headlineSmall)
                    }
                },
                navigationIcon = {
                    if (scaffoldVisibility == ScaffoldVisibility.NavOnly && backStackEntry != null) {
                        // Shown only on NavOnly routes. Popping returns to whatever entry lies
                        // beneath, such as home after opening the log from home.
                        IconButton(onClick = { nav.popBackStack() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    }
                },
                actions = {
                    if (currentRoute == "setup") {
                        // Checked against the route rather than the visibility, so it appears on
                        // setup even though setup's Gone state hides the title.
                        IconButton(onClick = { languageDropdownShown.value = true }) {
                            Icon(Icons.Filled.Language, contentDescription = "Language")
                        }
                    }
                    if (scaffoldVisibility == ScaffoldVisibility.ActionsOnly) {
                        IconButton(onClick = { nav.navigate("profile") }) {
                            Icon(Icons.Filled.Person, contentDescription = "Profiles")
                        }
                        IconButton(onClick = { nav.navigate("log") }) {
                            Icon(Icons.AutoMirrored.Filled.List, contentDescription = "Log")
                        }
                        // This button does not navigate itself. The flag change restarts the
                        // LaunchedEffect keyed on it, and that effect performs the navigate.
                        IconButton(onClick = { settingsRequested.value = true }) {
                            Icon(Icons.Filled.Settings, contentDescription = "Settings")
                        }
                    }
                }
            )
        },
        bottomBar = {},
        snackbarHost = {
            SnackbarHost(hostState = snackbar) { data ->
                Snackbar(
                    snackbarData = data,
                    containerColor = MaterialTheme.colorScheme.surfaceVariant,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    ) { padding ->
        NavHost(
            navController = nav,
            startDestination = if (model.needsSetup) "setup" else "home",
            modifier = Modifier.padding(padding)
        ) {
            composable("home") { HomeScreen() }
            composable("setup") {
                // Reading the flag here recomposes the setup destination when the language button
                // sets it. The lambda lets the screen close the dropdown by clearing the flag.
                SetupScreen(languageDropdownShown.value, { languageDropdownShown.value = false })
            }
            // Loads into setup's view model, so setup goes home or shows the error once back.
            composable("config") { ConfigScreen(hiltViewModel(remember(it) { nav.getBackStackEntry("setup") })) }
            composable("profile") { ProfileScreen() }
            composable("log") { LogScreen() }
            // hiltViewModel() inside a destination is scoped to that destination's back stack
            // entry, so settings gets a fresh view model each time it is pushed again.
            composable("settings") { SettingsScreen(hiltViewModel()) }
            composable("route_selector") { RouteSelectorScreen() }
            composable("credits") { CreditsScreen() }
        }

        // Opens the settings screen once the top bar asked for it
        LaunchedEffect(settingsRequested.value) {
            // Setting the flag back to false restarts this effect once more, and that run does
            // nothing because this check fails.
            if (settingsRequested.value) {
                settingsRequested.value = false
                // launchSingleTop keeps a second settings entry off the stack if settings is
                // already on top.
                nav.navigate("settings") { launchSingleTop = true }
            }
        }
    }
}
