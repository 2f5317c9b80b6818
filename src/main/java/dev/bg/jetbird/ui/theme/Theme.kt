/*
 * Builds the app's Material 3 theme, picking a dark or light color scheme and sharing one
 * Typography.
 */
package dev.bg.jetbird.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * toULong keeps the same 64 bits, so the packed Long becomes Color's packed value unchanged, sign
 * bit included.
 */
private fun color(packed: Long) = Color(packed.toULong())

private val DarkColorScheme = darkColorScheme(
    primary = color(ColorKt.Purple80),
    secondary = color(ColorKt.PurpleGrey80),
    tertiary = color(ColorKt.Pink80)
)

private val LightColorScheme = lightColorScheme(
    primary = color(ColorKt.Purple40),
    secondary = color(ColorKt.PurpleGrey40),
    tertiary = color(ColorKt.Pink40)
)

@Composable
fun JetBirdTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Roles not set in either scheme keep Material's defaults; the caller can force darkTheme
    // instead of following the system.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
        typography = Typography,
        content = content
    )
}
