/*
 * Caches the settings switch's check icon as one composable lambda that reuses the check branch of
 * the log lambda body.
 */
package dev.bg.jetbird.ui.components

import androidx.compose.runtime.internal.ComposableLambdaImpl

object `ComposableSingletons$SettingsKt` {
        /**
         * Check icon shown in a settings switch.
         */
        @JvmField
        val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(
            1708478371,
            false,
            `ComposableSingletons$LogKt$lambda_1$1`.CHECK_ICON,
        )
}
