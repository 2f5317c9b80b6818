/*
 * Defines a restart lambda that calls one of five composables again with the two arguments it
 * captured. The captured change flags are updated and passed on. classId selects the target, and
 * the captured arguments are cast back to the types that target expects.
 */
package dev.bg.jetbird.ui.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.text.style.TextAlign
import androidx.tracing.Trace

import dev.bg.jetbird.ui.screens.log.LogViewModel
import dev.bg.jetbird.ui.screens.settings.SettingsViewModel
import dev.bg.jetbird.ui.screens.setup.SetupViewModel

import kotlin.ResultKt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Re-invokes a composable with its captured arguments when its group restarts;
 * [classId] selects the composable.
 */
class `TextKt$$ExternalSyntheticLambda0`(
    @JvmField val changed: Int,
    @JvmField val classId: Int,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
) : Function2<ComposerImpl, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: ComposerImpl,
        changed: Int,
    ) {
        // The flags come from the captured changed value with bit 0 set (a captured 6 or 7 both
        // become 7) before updateChangedFlags adjusts them.
        val updated = AnchoredGroupPath.updateChangedFlags(this.changed or 1)
        // Ids 0 to 3 call MonospaceText, SettingsSection, LogScreen and SettingsScreen in that
        // order, and any other id calls SetupScreen.
        when (classId) {
            // If third or fourth does not have the type the chosen id expects, the cast throws
            // ClassCastException.
            0 -> Trace.MonospaceText__SjCX8s(
                third as String,
                fourth as TextAlign,
                composer,
                updated,
            )
            1 -> Trace.SettingsSection(
                third as String,
                fourth as ComposableLambdaImpl,
                composer,
                updated,
            )
            2 -> Trace.LogScreen(
                third as LogViewModel,
                fourth as StateFlow<Nothing>,
                composer,
                updated,
            )
            3 -> ResultKt.SettingsScreen(
                third as SettingsViewModel,
                fourth as StateFlow<Nothing>,
                composer,
                updated,
            )
            else -> ResultKt.SetupScreen(
                third as SetupViewModel,
                fourth as Flow<Nothing>,
                composer,
                updated,
            )
        }
    }
}
