/*
 * Caches the text field dialog's cancel label as one composable lambda that reuses the delete
 * dialog's lambda body through its kind 1 instance.
 */
package dev.bg.jetbird.ui.components

import androidx.compose.runtime.internal.ComposableLambdaImpl

object `ComposableSingletons$TextFieldAlertDialogKt` {
        /**
         * Cancel button text of the text field dialog.
         */
        @JvmField
        val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(
            235851086,
            false,
            `ComposableSingletons$DeleteAlertDialogKt$lambda_1$1`.TEXT_FIELD_DIALOG,
        )
}
