/*
 * Builds the first-run setup screen: a welcome block beside or above a form that asks for a
 * management URL and then, depending on the view model's ssoSupported result, offers either an SSO
 * login button or a setup key field. SetupScreen reads the view model's flows, picks one of three
 * arrangements from LocalLayoutType, and passes SetupInfo callbacks that forward to the view model
 * only while ssoSupported is in the matching state. SetupInfo owns the typed text in saveable
 * state and checks it against two regexes before enabling buttons. Once setupComplete turns true,
 * the screen leaves for home, and a language dropdown sits at the top end throughout.
 */
package dev.bg.jetbird.ui.screens.setup

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import dev.bg.jetbird.LocalLayoutType
import dev.bg.jetbird.LocalNavController
import dev.bg.jetbird.LocalSnackbar
import dev.bg.jetbird.R
import dev.bg.jetbird.data.LayoutType
import dev.bg.jetbird.ui.components.AppLanguageDropDown
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Shows setup for the layout type from LocalLayoutType and shows each error from the view model in
 * a snackbar. The default errorsFlow receives from the view model's errors channel, so each error
 * reaches only one collector, and the channel stays open for the next one when setup comes back
 * from the config screen.
 */
@Composable
fun SetupScreen(
    languageDropdownExpanded: Boolean,
    onLanguageDropdownDismiss: () -> Unit,
    viewModel: SetupViewModel = hiltViewModel(),
    errorsFlow: Flow<String> = viewModel.errors.receiveAsFlow()
) {
    val context = LocalContext.current
    val snackbar = LocalSnackbar.current
    val navController = LocalNavController.current
    val layoutType: LayoutType = LocalLayoutType.current
    // These three values are collected with the lifecycle, so collection pauses while the screen
    // is below STARTED and the last value is kept for recomposition.
    val isLoading by viewModel.loading.collectAsStateWithLifecycle()
    val ssoSupported by viewModel.ssoSupported.collectAsStateWithLifecycle()
    val setupComplete by viewModel.setupComplete.collectAsStateWithLifecycle()

    // Keyed on Unit, this collector starts once when the screen enters composition and is
    // cancelled when it leaves. Because showSnackbar suspends until dismissal, errors are shown
    // one after another, not stacked.
    LaunchedEffect(Unit) {
        errorsFlow.collect { error ->
            snackbar.showSnackbar(error)
        }
    }

    // Keyed on setupComplete, so it runs again each time the value changes; a false value does
    // nothing.
    LaunchedEffect(setupComplete) {
        if (setupComplete) {
            // showSnackbar suspends until the snackbar is dismissed, so it runs in the activity's
            // scope, which outlives this screen, and the navigation below happens at once.
            (context as LifecycleOwner).lifecycleScope.launch {
                // The cast requires LocalContext to be a LifecycleOwner, such as a
                // ComponentActivity; any other context would throw ClassCastException.
                snackbar.showSnackbar(context.getString(R.string.setup_complete))
            }
            // popUpTo(0) clears the back stack before home is added, so Back from home does not
            // return to setup.
            navController.navigate("home") { popUpTo(0) }
        }
    }

    // Wide and panel landscape place welcome and form side by side, Tv adds a focused get-started
    // step, and every other layout stacks them in one column.
    when (layoutType) {
        LayoutType.WideLandscape, LayoutType.PanelLandscape -> {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both halves take weight 1f, so they split the row width equally around the
                // divider, which spans 60% of the height.
                Welcome(
                    modifier = Modifier.weight(1f)
                )
                VerticalDivider(modifier = Modifier.fillMaxHeight(0.6f))
                SetupInfo(
                    isLoading = isLoading,
                    ssoSupported = ssoSupported,
                    onInfoInput = remember(viewModel, ssoSupported) {
                        { managementUrl: String -> if (ssoSupported == null) viewModel.checkManagementUrl(managementUrl) }
                    },
                    onNavigateToLoginWithSSO = remember(viewModel) { viewModel::navigateToLoginWithSSO },
                    onSetupKeyInput = remember(viewModel, ssoSupported) {
                        { managementUrl: String, setupKey: String ->
                            if (ssoSupported == false) viewModel.updateSetupKey(managementUrl, setupKey, false)
                        }
                    },
                    modifier = Modifier.weight(1f)
                )
            }
        }

        LayoutType.Tv -> {
            // TV: a focused "get started" page is shown before the setup form
            val focusRequester = remember { FocusRequester() }
            // This flag uses remember, not rememberSaveable, so it starts as true again whenever
            // this branch re-enters composition.
            var showGetStarted by remember { mutableStateOf(true) }

            // Runs once, when the get-started button is already composed because showGetStarted
            // starts true, so D-pad focus lands on it without user input.
            LaunchedEffect(Unit) {
                if (showGetStarted) {
                    focusRequester.requestFocus()
                }
            }

            // Nothing here sets showGetStarted back to true, so after Get started is pressed the
            // form stays shown for this composition.
            AnimatedContent(
                targetState = showGetStarted,
                label = "TV Get Started Animation"
            ) { getStarted ->
                if (getStarted) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Welcome()
                        Button(
                            onClick = { showGetStarted = false },
                            modifier = Modifier.focusRequester(focusRequester)
                        ) {
                            Text(stringResource(R.string.get_started))
                        }
                    }
                } else {
                    // The same guarded callbacks as the landscape branch; only the surrounding
                    // layout differs.
                    SetupInfo(
                        isLoading = isLoading,
                        ssoSupported = ssoSupported,
                        onInfoInput = remember(viewModel, ssoSupported) {
                            { managementUrl: String -> if (ssoSupported == null) viewModel.checkManagementUrl(managementUrl) }
                        },
                        onNavigateToLoginWithSSO = remember(viewModel) { viewModel::navigateToLoginWithSSO },
                        onSetupKeyInput = remember(viewModel, ssoSupported) {
                            { managementUrl: String, setupKey: String ->
                                if (ssoSupported == false) viewModel.updateSetupKey(managementUrl, setupKey, false)
                            }
                        }
                    )
                }
            }
        }

        else -> {
            // imePadding lifts the column above the on-screen keyboard so the fields stay visible
            // while typing.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Welcome()
                SetupInfo(
                    isLoading = isLoading,
                    ssoSupported = ssoSupported,
                    onInfoInput = remember(viewModel, ssoSupported) {
                        { managementUrl: String -> if (ssoSupported == null) viewModel.checkManagementUrl(managementUrl) }
                    },
                    onNavigateToLoginWithSSO = remember(viewModel) { viewModel::navigateToLoginWithSSO },
                    onSetupKeyInput = remember(viewModel, ssoSupported) {
                        { managementUrl: String, setupKey: String ->
                            if (ssoSupported == false) viewModel.updateSetupKey(managementUrl, setupKey, false)
                        }
                    }
                )
            }
        }
    }

    // The dropdown's expanded state and dismissal are owned by the caller; this box only pins it
    // to the top end of the full screen area.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopEnd
    ) {
        AppLanguageDropDown(
            languageDropdownExpanded,
            onLanguageDropdownDismiss
        )
    }
}

@Composable
fun Welcome(modifier: Modifier = Modifier) {
    // The caller's modifier goes on the column, which lets the landscape row give it a weight.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.welcome_jetbird),
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold
        )
        Icon(
            painter = painterResource(R.drawable.ic_launcher_monochrome),
            contentDescription = stringResource(R.string.app_name),
            modifier = Modifier
                .size(196.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}

@Composable
fun SetupInfo(
    isLoading: Boolean,
    ssoSupported: Boolean?,
    onInfoInput: (String) -> Unit,
    onNavigateToLoginWithSSO: (String) -> Unit,
    onSetupKeyInput: (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    val focusManager = LocalFocusManager.current
    val navController = LocalNavController.current

    val httpsRegex = remember { """^https://.*$""".toRegex() }
    // Accepts only the 8-4-4-4-12 hex group shape in either case, for example
    // A1B2C3D4-0000-1111-2222-333344445555; missing dashes or extra spaces fail.
    val uuidRegex = remember { "^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}\$".toRegex() }

    // This state is declared outside AnimatedContent and survives configuration changes, so typed
    // text is kept while the form switches between ssoSupported states.
    var managementUrl by rememberSaveable { mutableStateOf("") }
    var setupKey by rememberSaveable { mutableStateOf("") }

    // ssoSupported selects the content: null shows Continue, true shows the SSO button, and false
    // shows the setup key field with Sign in.
    AnimatedContent(
        targetState = ssoSupported,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        label = "Setup animation"
    ) { targetSSO ->
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The URL can be edited only before the SSO check has a result and while not loading;
            // afterwards it is locked to the value that was checked. isError ignores an empty
            // field so the form does not start out red.
            OutlinedTextField(
                value = managementUrl,
                onValueChange = { managementUrl = it },
                label = { Text(stringResource(R.string.management_url)) },
                isError = managementUrl.isNotEmpty() && !managementUrl.matches(httpsRegex),
                enabled = !isLoading && targetSSO == null,
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            when (targetSSO) {
                null -> {
                    // Continue stays disabled until the URL matches httpsRegex. Clearing focus
                    // first takes focus away from the text field before the check starts.
                    Button(
                        onClick = {
                            focusManager.clearFocus()
                            onInfoInput(managementUrl)
                        },
                        enabled = !isLoading && managementUrl.matches(httpsRegex)
                    ) {
                        Text(stringResource(R.string.continue_text))
                    }
                }

                true -> {
                    // This button passes the same locked URL that the check used.
                    Button(
                        onClick = {
                            focusManager.clearFocus()
                            onNavigateToLoginWithSSO(managementUrl)
                        },
                        enabled = !isLoading
                    ) {
                        Text(stringResource(R.string.login_with_sso))
                    }
                }

                false -> {
                    // The key field has no length limit; validity is shown only through isError
                    // once something has been typed.
                    OutlinedTextField(
                        value = setupKey,
                        onValueChange = { setupKey = it },
                        label = { Text(stringResource(R.string.setup_key)) },
                        isError = setupKey.isNotEmpty() && !setupKey.matches(uuidRegex),
                        enabled = !isLoading,
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // Sign in enables only for a key in UUID form, so a partial key can never
                    // reach onSetupKeyInput.
                    Button(
                        onClick = {
                            focusManager.clearFocus()
                            onSetupKeyInput(managementUrl, setupKey)
                        },
                        enabled = !isLoading && setupKey.matches(uuidRegex)
                    ) {
                        Text(stringResource(R.string.sign_in))
                    }
                }
            }

            // Loading a config file is offered in every ssoSupported state, including while
            // loading, and leads to the config route.
            TextButton(
                onClick = {
                    focusManager.clearFocus()
                    navController.navigate("config")
                }
            ) {
                Text(stringResource(R.string.load_config_file))
            }
        }
    }
}
