/*
 * Replays SettingsTile with the captured title, subtitle, onClick and defaults on the supplied
 * composer. The stored changed value has its lowest bit set before updateChangedFlags, so a stored
 * 4 becomes 5.
 */
package dev.bg.jetbird.ui.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class SettingsTileContent(
    val title: String,
    val subtitle: String,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        changed: Int
    ) {
        SettingsTile(title, subtitle, onClick, composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1), defaults)
    }
}
