/*
 * Draws a 1 dp border in the given primary colour, with 12 dp rounded corners, around whatever
 * modifier it is applied to, and returns the extended chain.
 */
package dev.bg.jetbird.ui.screens.profile

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ActiveProfileBorder(
    private val primaryColor: Color,
) : Function1<Modifier, Modifier> {
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.border(1.dp, primaryColor, RoundedCornerShape(12.dp))
    }
}
