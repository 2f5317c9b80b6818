/*
 * Builds the body of a text-field dialog: a top-aligned column holding a typed outlined text field
 * bound to a shared MutableState, followed by optional supporting text. Each keystroke writes into
 * that state, which the confirm action later reads and clears.
 */
package dev.bg.jetbird.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class TextFieldAlertDialogFieldColumn(
    private val inputType: OutlinedTextFieldInputType,
    private val isError: Boolean,
    private val keyboardOptions: KeyboardOptions,
    private val supportingText: String?,
    private val state: MutableState<String>,
    private val placeholder: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The field reads and writes state.value directly, so every edit is visible to
            // anything else holding the same state.
            TypedOutlinedTextField(
                state.value,
                { state.value = it },
                inputType,
                null,
                true,
                null,
                { Text(placeholder) },
                {},
                null,
                keyboardOptions,
                null,
                1,
                0,
                null,
                null,
                null,
            )
            if (supportingText != null) {
                // A 4 dp gap separates the supporting text from the field; when supportingText is
                // null, neither the gap nor the text is drawn.
                Spacer(Modifier.height(4.dp))
                Text(supportingText)
            }
        }
    }
}
