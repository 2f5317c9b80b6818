/*
 * Replays SettingsTileWithValue with the captured title, subtitle, value, onClick and defaults on
 * the given composer. The stored changed value is ORed with 1 before updateChangedFlags, so a
 * stored 6 passes 7.
 */
package dev.bg.jetbird.ui.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class SettingsTileWithValueContent(
    val title: String,
    val subtitle: String,
    val value: String,
    val onClick: () -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        changed: Int
    ) {
        SettingsTileWithValue(title, subtitle, value, onClick, composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1), defaults)
    }
}
