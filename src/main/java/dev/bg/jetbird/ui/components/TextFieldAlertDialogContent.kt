/*
 * Wraps one call to TextFieldAlertDialog in a composable function object. Every argument is
 * captured at construction, so the dialog can be passed around and invoked later as plain
 * composable content.
 */
package dev.bg.jetbird.ui.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable

internal class TextFieldAlertDialogContent(
    private val isOpen: Boolean,
    private val title: String,
    private val text: String,
    private val enabled: Boolean,
    private val value: String,
    private val placeholder: String,
    private val inputType: OutlinedTextFieldInputType,
    private val keyboardOptions: KeyboardOptions,
    private val onDismiss: () -> Unit,
    private val onConfirm: (String?) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are passed by position, so their order must match TextFieldAlertDialog's
        // parameter order.
        TextFieldAlertDialog(
            isOpen,
            title,
            text,
            enabled,
            value,
            placeholder,
            inputType,
            keyboardOptions,
            onDismiss,
            onConfirm,
        )
    }
}
