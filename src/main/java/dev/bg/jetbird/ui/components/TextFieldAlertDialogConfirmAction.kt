/*
 * Runs a text-field dialog's button action: a confirm press reports the field text to onConfirm,
 * then both confirm and cancel presses reset the shared state and call onDismiss.
 */
package dev.bg.jetbird.ui.components

import androidx.compose.runtime.MutableState

internal class TextFieldAlertDialogConfirmAction(
    private val state: MutableState<String>,
    private val resetValue: String?,
    private val onDismiss: () -> Unit,
    private val onConfirm: (String?) -> Unit,
    private val isConfirm: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (isConfirm) {
            // Empty input is reported to onConfirm as null, not as an empty string.
            if (state.value.isEmpty()) {
                onConfirm(null)
                state.value = ""
                if (resetValue != null) state.value = resetValue
                onDismiss()
                return
            }

            onConfirm(state.value)
            state.value = ""
        }

        if (resetValue != null) state.value = resetValue
        onDismiss()
    }
}
