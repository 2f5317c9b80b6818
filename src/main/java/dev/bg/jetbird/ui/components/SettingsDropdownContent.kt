/*
 * Draws the body of an exposed dropdown menu box: a read-only, end-aligned text field that shows
 * the current value and acts as the menu anchor, followed by a menu listing the options. Choosing
 * an item calls onOptionSelected with that option and then onDismiss. The expanded flag passed in
 * decides whether the menu is shown, and dismissing it outside an item also calls onDismiss.
 */
package dev.bg.jetbird.ui.components

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalMaterial3Api::class)
class SettingsDropdownContent(
    val value: String,
    val expanded: Boolean,
    val onDismiss: () -> Unit,
    val options: List<String>,
    val onOptionSelected: (String) -> Unit
) : Function3<ExposedDropdownMenuBoxScope, ComposerImpl, Int, Unit> {
    override fun invoke(
        scope: ExposedDropdownMenuBoxScope,
        composer: ComposerImpl,
        changed: Int
    ) {
        var dirty = changed
        // When the incoming flags hold no result for the scope, the scope is compared through the
        // composer, using changed or changedInstance depending on bit 8, and the outcome is
        // recorded in dirty.
        if ((dirty and 6) == 0) {
            val scopeChanged = if ((dirty and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)
            dirty = dirty or (if (scopeChanged) 4 else 2)
        }
        // The composer decides from the dirty flags whether to emit the content. If it does not,
        // skipToGroupEnd in the else branch skips this group.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            with(scope) {
                // menuAnchor ties the field to the box scope, which is why the content is built
                // inside with(scope).
                BasicTextField(
                    value = value,
                    onValueChange = { /* Read Only Field */ },
                    readOnly = true,
                    textStyle =
                        TextStyle(
                            color = MaterialTheme.colorScheme.secondary,
                            fontSize = 16.sp,
                            textAlign = TextAlign.End,
                        ),
                    modifier =
                        Modifier
                            .menuAnchor(),
                )
                ExposedDropdownMenu(
                    expanded = expanded,
                    onDismissRequest = onDismiss,
                ) {
                    // Items appear in list order, and an empty list opens a menu with no items.
                    options.forEach { option ->
                        DropdownMenuItem(
                            text = { Text(option) },
                            onClick = {
                                onOptionSelected(option)
                                onDismiss()
                            },
                            contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding,
                        )
                    }
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
