/*
 * Adds a 1 dp solid border in the given color with 12 dp rounded corners to whatever modifier it
 * receives. A new shape and brush are built on each call.
 */
package dev.bg.jetbird.ui.screens.home

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp

class PeerBorderModifier(
    private val color: Color
) : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier {
        val shape = RoundedCornerShape(12.dp)

        val brush = SolidColor(color)

        // The border is appended after the incoming modifier chain, so modifiers already in the
        // chain apply before it.
        return modifier.border(
            1.dp,
            brush,
            shape
        )
    }
}
