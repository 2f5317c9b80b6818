/*
 * Wraps toggleSelected as a Boolean callback, ignoring the checked value and using the captured
 * app and list.
 */
package dev.bg.jetbird.ui.screens.settings

import android.content.pm.ApplicationInfo
import androidx.compose.runtime.snapshots.SnapshotStateList

class ToggleAppLambda(
    val info: ApplicationInfo,
    val selectedPackages: SnapshotStateList<ApplicationInfo>,
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        toggleSelected(info, selectedPackages)
    }
}
