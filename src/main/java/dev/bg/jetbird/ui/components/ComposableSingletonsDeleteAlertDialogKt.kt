/*
 * Caches the cancel button label of the delete dialog as one composable lambda, and defines the
 * lambda body that this dialog and the text field dialog share. The body is a Function3 over the
 * row scope, the composer and the change flags. classId selects the dialog, but both branches draw
 * the same cancel string. Each branch skips its work when the change flags show no change and the
 * composer allows skipping.
 */
package dev.bg.jetbird.ui.components

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.RectKt

import dev.bg.jetbird.R

object `ComposableSingletons$DeleteAlertDialogKt` {
        /** Cancel button text of the delete dialog. */
        @JvmField
        val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(
            824105993,
            false,
            `ComposableSingletons$DeleteAlertDialogKt$lambda_1$1`.INSTANCE,
        )
}

/** "Cancel" text shown inside an outlined button of an alert dialog. */
class `ComposableSingletons$DeleteAlertDialogKt$lambda_1$1`(@JvmField val classId: Int) :
    Function3<RowScopeInstance, ComposerImpl, Int, Unit> {
    override fun invoke(scope: RowScopeInstance, composer: ComposerImpl, changed: Int) {
        when (classId) {
            // Delete dialog
            0 -> {
                // Skips only when the bits masked by 0x51 equal 16 and composer.skipping is true;
                // any other bit pattern draws the text.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Text gets only the resolved cancel string, with every other styling argument
                    // null, zero or false.
                    TextKt.Text__4IGK_g(
                        RectKt.stringResource(R.string.cancel, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                }
            }
            // Text field dialog
            else -> {
                // Same skip rule and same text as kind 0; only the dialog that uses this instance
                // differs.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(
                        RectKt.stringResource(R.string.cancel, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                }
            }
        }
    }

    /**
     * INSTANCE (kind 0) backs the delete dialog, and TEXT_FIELD_DIALOG (kind 1) backs the text
     * field dialog's lambda in another object.
     */
    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$DeleteAlertDialogKt$lambda_1$1`(0)

        @JvmField
        val TEXT_FIELD_DIALOG = `ComposableSingletons$DeleteAlertDialogKt$lambda_1$1`(1)
    }
}
