package dev.bg.jetbird.ui.components

import androidx.compose.ui.graphics.drawscope.DrawScope
import dev.bg.jetbird.data.JetBirdColors.IndicatorColors

// classId 0 draws the connection state indicator; any other id compares the argument with the state string.
class ConnectionCardLambda(val classId: Int, val status: String?) : Function1<Any?, Any> {
    /**
     * For non-zero ids, p1 must be a String or null, and null matches only a null status.
     */
    override fun invoke(p1: Any?): Any =
        when (classId) {
            // p1 must be a DrawScope or the cast throws; Idle shares the Connecting color, and an
            // unknown or null status uses Disconnected.
            0 -> (p1 as DrawScope).drawCircle(
                    color =
                        when (status) {
                            "Disconnected" -> IndicatorColors.Disconnected
                            "Idle" -> IndicatorColors.Connecting
                            "Connecting" -> IndicatorColors.Connecting
                            "Connected" -> IndicatorColors.Connected
                            else -> IndicatorColors.Disconnected
                        },
                )
            else -> {
                (p1 as String?) == this.status
            }
        }
}
