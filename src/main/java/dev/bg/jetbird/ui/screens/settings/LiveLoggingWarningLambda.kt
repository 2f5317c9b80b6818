/*
 * Adapts LiveLoggingWarning to a (Composer, Int) function that passes the stored enabled and
 * onClick values with the current composer.
 */
package dev.bg.jetbird.ui.screens.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class LiveLoggingWarningLambda(
    val enabled: Boolean,
    val onClick: () -> Unit,
    changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        LiveLoggingWarning(
            this.enabled,
            this.onClick,
            composer,
            updateChangedFlags(49)
        )
    }
}
