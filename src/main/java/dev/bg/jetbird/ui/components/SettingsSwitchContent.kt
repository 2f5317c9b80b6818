/*
 * Replays a SettingsSwitch call with the captured title, subtitle, checked state, callback and
 * defaults on the supplied composer. The flags passed are always updateChangedFlags(1).
 */
package dev.bg.jetbird.ui.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class SettingsSwitchContent(
    val title: String,
    val subtitle: String,
    val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    changed: Int,
    val defaults: Int
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(
        composer: ComposerImpl,
        changed: Int
    ) {
        SettingsSwitch(title, subtitle, checked, onCheckedChange, composer, AnchoredGroupPath.updateChangedFlags(1), defaults)
    }
}
