/*
 * Displays the app's log lines in a scrollable, selectable list, with chips that copy them, save
 * them to a file the user picks, clear them, and save crash logs. The lines come from collecting a
 * StateFlow. Copy and save both join the latest collected list with newlines, so they match what
 * is on screen. Clearing and crash-log saving are left to the view model, and crash-log saving
 * runs on the IO dispatcher after the file picker returns.
 */
package dev.bg.jetbird.ui.screens.log

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ElevatedAssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import dev.bg.jetbird.R
import dev.bg.jetbird.ui.components.CopyLog
import dev.bg.jetbird.ui.components.MonospaceText
import dev.bg.jetbird.ui.components.SaveLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Shows the log lines with copy and save actions. The entries flow defaults to the view model's,
 * but another flow can be passed in its place.
 */
@Composable
fun LogScreen(
    viewModel: LogViewModel = hiltViewModel(),
    logEntries: StateFlow<List<String>> = viewModel.logEntries,
) {
    // Used for the content resolver when writing the log file, and passed to saveCrashLogs.
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // This scope belongs to the composable, so a crash-log write still running is cancelled when
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Collection pauses while the lifecycle is below STARTED. The callbacks below read this latest
    // list, not the flow.
    val logEntries by logEntries.collectAsStateWithLifecycle()

    // The user picks the target file. The uri is null when the picker is cancelled, and then
    // nothing is written.
    val saveLogsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("text/plain"),
        onResult = { uri ->
            uri?.let {
                // openOutputStream may return null, which skips the write. `use` closes the writer
                // so buffered text is flushed. Lines are joined without a trailing newline, so
                // ["a", "b"] becomes "a\nb".
                context.contentResolver.openOutputStream(it)?.bufferedWriter()?.use { writer ->
                    writer.write(logEntries.joinToString("\n"))
                }
            }
        }
    )

    // The crash log is written on the IO dispatcher. The uri is passed on as received, so a
    // cancelled picker reaches saveCrashLogs with null.
    val saveCrashLogsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("text/plain"),
        onResult = { uri ->
            coroutineScope.launch(Dispatchers.IO) {
                // Runs inside the launched coroutine, so the file write never blocks the UI
                // thread.
                viewModel.saveCrashLogs(context, uri)
            }
        },
    )

    // Content is start-aligned. The padding leaves 16dp at the sides and bottom and none at the
    // top.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the list the leftover height, which keeps the chip row at the bottom.
        // The horizontal scroll lets long lines be scrolled sideways.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .horizontalScroll(rememberScrollState())
        ) {
            // A single placeholder item stands in for an empty log, so the list is never blank.
            if (logEntries.isEmpty()) {
                item {
                    MonospaceText(stringResource(
                        id = R.string.no_log_are_available
                    ))
                }
            } else {
                // Each line has its own SelectionContainer, so a selection stays inside one entry.
                items(logEntries) { logEntry ->
                    SelectionContainer {
                        MonospaceText(logEntry)
                    }
                }
            }
        }

        // The chip row also scrolls sideways, so all four chips stay reachable on narrow screens.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // This copies the same newline-joined text that a save writes. An empty log copies an
            // empty string.
            CopyLog {
                // The clipboard's previous content is replaced by the joined text.
                clipboard.setText(
                    annotatedString = AnnotatedString(logEntries.joinToString("\n"))
                )
            }
            SaveLog {
                // The file picker is not opened when there is nothing to save. The millisecond
                // timestamp gives each file its own default name.
                if (logEntries.isNotEmpty()) {
                    // Example: a clock reading of 12345 ms proposes obnetro-logs-12345.txt, which
                    // the user may still rename in the picker.
                    saveLogsLauncher.launch("obnetro-logs-${System.currentTimeMillis()}.txt")
                }
            }
            // Clearing is left to the view model; the list on screen changes only when logEntries
            // emits again.
            ElevatedAssistChip(
                onClick = { viewModel.clearLogs() },
                label = {
                    Text(text = stringResource(
                        id = R.string.clear,
                    ))
                },
                leadingIcon = {
                    Icon(
                        modifier = Modifier.size(AssistChipDefaults.IconSize),
                        painter = rememberVectorPainter(Icons.Rounded.Refresh),
                        contentDescription = null,
                    )
                },
                colors = AssistChipDefaults.elevatedAssistChipColors(
                    labelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            )
            // Unlike the log save, this opens the picker even when the shown log is empty, because
            // saveCrashLogs is not given these entries.
            ElevatedAssistChip(
                onClick = {
                    saveCrashLogsLauncher.launch("obnetro-crash-logs-${System.currentTimeMillis()}.txt")
                },
                label = {
                    Text(text = stringResource(
                        id = R.string.save_crash_logs
                    ))
                },
                leadingIcon = {
                    Icon(
                        modifier = Modifier.size(AssistChipDefaults.IconSize),
                        painter = rememberVectorPainter(Icons.Rounded.Download),
                        contentDescription = null,
                    )
                },
                colors = AssistChipDefaults.elevatedAssistChipColors(
                    labelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            )
        }
    }
}
