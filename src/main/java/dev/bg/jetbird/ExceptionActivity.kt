/*
 * Shows a crash report whose stack trace text arrives as the "stacktrace" intent extra. The trace
 * is displayed in a selectable, scrollable column with buttons that copy it to the clipboard or
 * save it to a file. Saving launches the intent from getLogIntent, waits for a result carrying a
 * Uri, then writes the text there on the IO dispatcher.
 */
package dev.bg.jetbird

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material3.Button
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.rememberCoroutineScope
import dev.bg.jetbird.ui.components.MonospaceText
import dev.bg.jetbird.ui.theme.JetBirdTheme
import dev.bg.jetbird.util.getLogIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.FileOutputStream

class ExceptionActivity : ComponentActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		enableEdgeToEdge()
		// A missing extra becomes the literal text "null" rather than an empty string, so the
		// isNotEmpty checks below only block an extra that is present but empty.
		val stacktrace = intent.getStringExtra("stacktrace").toString()
		setContent {
			JetBirdTheme {
				ExceptionScreen(stacktrace, this@ExceptionActivity)
			}
		}
	}
	
	override fun onDestroy() {
		super.onDestroy()
		// When the user leaves this screen for good, finishAffinity also closes the activities
		// beneath it in the task that share its affinity.
		if (isFinishing) finishAffinity()
	}
	
	@OptIn(ExperimentalMaterial3Api::class)
	@Composable
	private fun ExceptionScreen(
		stacktrace: String,
		activity: Activity,
	) {
		val context = LocalContext.current
		val clipboard = LocalClipboardManager.current
		val scope = rememberCoroutineScope()
		// A result counts only if it is RESULT_OK and carries a data Uri. A cancelled picker or a
		// missing Uri writes nothing.
		val launcher = rememberLauncherForActivityResult(
			ActivityResultContracts.StartActivityForResult()
		) { result ->
			if (result.resultCode == Activity.RESULT_OK) {
				result.data?.data?.let {
					// The file write runs off the main thread.
					scope.launch(Dispatchers.IO) {
						writeLog(context, it, stacktrace)
					}
				}
			}
		}
		
		Scaffold(
			modifier = Modifier
				.fillMaxSize()
				.imePadding(),
			topBar = {
				TopAppBar(
					title = {},
					actions = {
						IconButton(onClick = { activity.finishAffinity() }) {
							Icon(Icons.Default.Close, contentDescription = null)
						}
					},
				)
			},
		) { innerPadding ->
			Column(
				modifier = Modifier
					.padding(innerPadding)
					.verticalScroll(rememberScrollState())
			) {
				// Wrapping the text lets the user select part of the trace.
				SelectionContainer { MonospaceText(stacktrace) }
				Button(
					onClick = {
						if (stacktrace.isNotEmpty()) {
							clipboard.setText(AnnotatedString(stacktrace))
						}
					},
				) {
					Text("Copy")
				}
				Button(
					onClick = {
						if (stacktrace.isNotEmpty()) {
							launcher.launch(getLogIntent(true))
						}
					},
				) {
					Text("Save")
				}
			}
		}
	}
	
	private suspend fun writeLog(
		context: Context,
		uri: Uri,
		stacktrace: String
	) {
		// If the resolver returns no descriptor, the save ends without any error being shown. The
		// "w" mode opens the target for writing.
		val descriptor = context.contentResolver.openFileDescriptor(uri, "w") ?: return
		// The nested use calls close the stream first and then the descriptor, even if the write
		// throws. toByteArray encodes the text as UTF-8.
		descriptor.use { fd ->
			FileOutputStream(fd.fileDescriptor).use { stream ->
				stream.write(stacktrace.toByteArray())
			}
		}
	}
}
