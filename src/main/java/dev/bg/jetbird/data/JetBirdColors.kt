/*
 * Fixed Compose colors: one for errors, and one for each connection indicator.
 */
package dev.bg.jetbird.data

import androidx.compose.ui.graphics.Color

object JetBirdColors {
    val ErrorRed = Color(0xFFB3261E)

    object IndicatorColors {
        val Connected = Color(0xFF2E7D32)
        val Connecting = Color(0xFFF9A825)
        val Disconnected = Color(0xFF9E9E9E)
    }
}
