/*
 * Builds one of five pieces of Compose UI from three stored values, picking which one by an
 * integer id. When a caller invokes it with an argument, a Composer and change flags, the call is
 * forwarded to a composable that casts the stored values to the types that id needs and then emits
 * that UI. The five pieces are a navigation host whose start route depends on saved preferences, a
 * scrollable log with copy and save buttons, a connection status row, a list of dropdown items,
 * and a pair of logging switches. The caller must pair each id with values of the matching types,
 * or the casts fail while composing.
 */
package dev.bg.jetbird.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import dev.bg.jetbird.ExceptionActivityLambda6
import dev.bg.jetbird.ExceptionActivityLambda7
import dev.bg.jetbird.MainActivityLambda2
import dev.bg.jetbird.R
import dev.bg.jetbird.repository.PreferenceKeys
import dev.bg.jetbird.repository.PreferencesState
import dev.bg.jetbird.ui.components.ConnectionCardLambda2
import dev.bg.jetbird.ui.components.CopyLog
import dev.bg.jetbird.ui.components.SaveLog
import dev.bg.jetbird.ui.components.SettingsLambda4
import dev.bg.jetbird.ui.components.SettingsSwitch
import dev.bg.jetbird.ui.screens.settings.SettingsViewModel
import dev.bg.jetbird.util.ComposableLambda1

/**
 * Each of captured0, captured1 and captured2 holds a different type for each classId. For example,
 * id 0 needs a NavHostController, a NavigationViewModel and a MutableState<Boolean>, and id 3
 * needs a List<String>, a (String) -> Unit and a () -> Unit.
 */
class NavigationLambda2(val captured0: Any?, val captured1: Any?, val captured2: Any?, val classId: Int) : Function3<Any?, Any?, Any?, Any?> {

    // A composable lambda compiles to a function of (argument, Composer, change flags),
    // which is what the caller passes in here.
    private val content: @Composable (Any?) -> Unit = { scope -> Content(scope) }

    /**
     * p1 is the lambda's own argument: PaddingValues for ids 0 and 1, and unused by the other
     * branches. p2 must be a Composer and p3 an Int, or the casts throw. The method returns Unit
     * so it fits the Any? result of Function3.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        (content as (Any?, Composer, Int) -> Unit).invoke(p1, p2 as Composer, p3 as Int)
        return Unit
    }

    /**
     * Only 0 to 3 have their own branches. Any other id, such as 4 or 7, falls into the else
     * branch and shows the logging switches.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content(p1: Any?) {
        when (classId) {
            0 -> {
                val padding = p1 as PaddingValues
                val preferencesRepository = (captured1 as NavigationViewModel).preferencesRepository
                // Passing null as the default means a missing ManagementUrl entry yields null, so
                // the app starts at "setup" when no URL is saved. Any stored string sends it to
                // "home" instead.
                val startDestination = if (preferencesRepository.mmkv.decodeString(
                        preferencesRepository.key(PreferenceKeys.ManagementUrl),
                        null
                    ) == null
                ) "setup" else "home"
                val navController = captured0 as NavHostController
                NavHost(
                    navController = navController,
                    startDestination = startDestination,
                    modifier = Modifier.padding(padding),
                    builder = remember {
                        MainActivityLambda2(captured2 as MutableState<Boolean>, 1)
                    } as NavGraphBuilder.() -> Unit
                )
            }

            1 -> {
                val padding = p1 as PaddingValues
                val log = captured0 as String
                val clipboardManager = captured1 as ClipboardManager
                val launcher = captured2 as ManagedActivityResultLauncher<String, Uri?>
                // Scrolling both ways lets the user reach long lines as well as the end of a long
                // log. The extra 32.dp of bottom padding leaves room under the text for the button
                // row drawn over it.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 32.dp)
                        .verticalScroll(rememberScrollState())
                        .horizontalScroll(rememberScrollState())
                ) {
                    // Wrapping the text lets the user select parts of the log by hand, as well as
                    // copy all of it with the button.
                    SelectionContainer {
                        Text(log)
                    }
                }
                // The Box fills the whole area and pins the Row to the bottom centre. The Row's
                // background is applied after its padding, so the 16.dp side margins and 4.dp top
                // and bottom margins stay unpainted.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 4.dp)
                            .background(
                                color = MaterialTheme.colorScheme.background,
                                shape = RectangleShape
                            ),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Keyed on log and clipboardManager, so the click handler is rebuilt only
                        // when one of them changes.
                        CopyLog(remember(log, clipboardManager) {
                            ExceptionActivityLambda6(log, clipboardManager)
                        } as () -> Unit)
                        // Keyed on log and launcher in the same way, so a new launcher or log text
                        // gives a new save handler.
                        SaveLog(remember(log, launcher) {
                            ExceptionActivityLambda7(0, log, launcher)
                        } as () -> Unit)
                    }
                }
            }

            2 -> {
                // status may be null. Null, or any text that isn't one of the four exact cases
                // (for example "connected" in lower case), shows the unknown label.
                val status = captured2 as String?
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The two captured strings sit as two stacked lines on the left. SpaceBetween
                    // pushes the status group to the far right edge.
                    Column {
                        Text(
                            captured0 as String,
                        )
                        Text(
                            captured1 as String,
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            when (status) {
                                "Connected" -> stringResource(R.string.connected)
                                "Connecting" -> stringResource(R.string.connecting)
                                "Idle" -> stringResource(R.string.idle)
                                "Disconnected" -> stringResource(R.string.disconnected)
                                else -> stringResource(R.string.unknown)
                            }
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // The 16.dp indicator's drawing lambda is remembered per status value, so
                        // it is rebuilt only when the status string changes.
                        Canvas(
                            modifier = Modifier.size(16.dp),
                            onDraw = remember(status) { ConnectionCardLambda2(0, status) } as DrawScope.() -> Unit
                        )
                    }
                }
            }

            3 -> {
                // One menu item is emitted for each entry, in list order. An empty list emits
                // none, and repeated strings give repeated items.
                val list = captured0 as List<String>
                val onSelect = captured1 as (String) -> Unit
                val onDismiss = captured2 as () -> Unit
                for (item in list) {
                    DropdownMenuItem(
                        text = {
                            Text(item)
                        },
                        onClick = remember(onSelect, item, onDismiss) {
                            SettingsLambda4(onSelect, item, onDismiss, 0)
                        } as () -> Unit
                    )
                }
            }

            else -> {
                // Both switches read their checked state from this PreferencesState snapshot.
                val state = captured0 as PreferencesState
                val viewModel = captured1 as SettingsViewModel
                val liveLoggingState = captured2 as MutableState<Boolean>
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The first switch takes the view model's method reference directly, with no
                    // remembered wrapper.
                    SettingsSwitch(
                        stringResource(R.string.enable_verbose_logging),
                        stringResource(R.string.enable_verbose_logging_description_obnetro),
                        state.verboseEngineLogging,
                        viewModel::toggleVerboseEngineLogging
                    )
                    // The handler is remembered with viewModel as its only key. If a different
                    // liveLoggingState arrives later with the same viewModel, the handler keeps
                    // the state it was first built with.
                    SettingsSwitch(
                        stringResource(R.string.enable_live_logging),
                        stringResource(R.string.enable_live_logging_description),
                        state.liveEngineLogging,
                        remember(viewModel) {
                            ComposableLambda1(viewModel, liveLoggingState, 13)
                        } as (Boolean) -> Unit
                    )
                }
            }
        }
    }
}
