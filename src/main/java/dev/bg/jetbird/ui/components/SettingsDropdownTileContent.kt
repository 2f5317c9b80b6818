/*
 * Replays a SettingsDropdownTile call with the captured title, description, options, value,
 * expanded state and three callbacks on the composer it is handed. The flags argument is always
 * derived from the constant 1769473 through AnchoredGroupPath.updateChangedFlags.
 */
package dev.bg.jetbird.ui.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class SettingsDropdownTileContent(
    val title: String,
    val description: String,
    val options: List<String>,
    val value: String,
    val expanded: Boolean,
    val onExpandedChange: (Boolean) -> Unit,
    val onDismiss: () -> Unit,
    val onOptionSelected: (String) -> Unit,
    changed: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        changed: Int
    ) {
        SettingsDropdownTile(title, description, options, value, expanded, onExpandedChange, onDismiss, onOptionSelected, composer, AnchoredGroupPath.updateChangedFlags(1769473))
    }
}
