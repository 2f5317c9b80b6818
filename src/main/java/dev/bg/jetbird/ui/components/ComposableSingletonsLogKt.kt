/*
 * Caches four composable lambdas for the log screen's copy and save actions, each either a text
 * label or an icon. It also defines the body class that draws them, plus a check icon used by the
 * settings switch. Each field of the object wraps one companion instance of the body class, and
 * that instance's classId selects the branch to draw. Every branch first tries to skip when the
 * change flags report no change; otherwise it reads string and drawable resources through the
 * composer. The check branch builds its vector once and stores it in a shared field, so later
 * compositions reuse it.
 */
package dev.bg.jetbird.ui.components

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.IconKt
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.RectKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode

import dev.bg.jetbird.R

import kotlin.math.MathKt

/**
 * The fields are created when the object is first accessed, so each lambda is one instance shared
 * by every composition.
 */
object `ComposableSingletons$LogKt` {
        /** "Copy log" text */
        @JvmField
        val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(
            907445242,
            false,
            `ComposableSingletons$LogKt$lambda_1$1`.INSTANCE,
        )
        /** "Copy log" icon */
        @JvmField
        val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(
            -985915395,
            false,
            `ComposableSingletons$LogKt$lambda_1$1`.COPY_LOG_ICON,
        )
        /** "Save log" text */
        @JvmField
        val lambda_3: ComposableLambdaImpl = ComposableLambdaImpl(
            377311474,
            false,
            `ComposableSingletons$LogKt$lambda_1$1`.SAVE_LOG_TEXT,
        )
        /** "Save log" icon */
        @JvmField
        val lambda_4: ComposableLambdaImpl = ComposableLambdaImpl(
            -1516049163,
            false,
            `ComposableSingletons$LogKt$lambda_1$1`.SAVE_LOG_ICON,
        )
}

/** Composable bodies of the log and settings screens; [classId] picks which one. */
class `ComposableSingletons$LogKt$lambda_1$1`(@JvmField val classId: Int) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // Used only by the icon branches, as the base of their size modifiers.
        val companion = Modifier.Companion
        when (classId) {
            // "Copy log" text
            0 -> {
                // Each branch skips only when the bits masked by 0xb equal 2 and composer.skipping
                // is true.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(
                        RectKt.stringResource(R.string.copy_log, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                }
            }
            // "Copy log" icon
            1 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The copy drawable is painted with the copy string as its content description
                    // and sized to the assist chip's icon size.
                    IconKt.Icon_ww6aTOc(
                        RectKt.painterResource(R.drawable.baseline_content_copy_24, composer),
                        RectKt.stringResource(R.string.copy_log, composer),
                        SizeKt.size_3ABfNKs(companion, AssistChipDefaults.IconSize),
                        0L,
                        composer,
                        8,
                        8,
                    )
                }
            }
            // "Save log" text
            2 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(
                        RectKt.stringResource(R.string.save_log, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                }
            }
            // "Save log" icon
            3 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same shape as the copy icon but with the save drawable and string, so the
                    // two chip icons get the same size.
                    IconKt.Icon_ww6aTOc(
                        RectKt.painterResource(R.drawable.baseline_save_24, composer),
                        RectKt.stringResource(R.string.save_log, composer),
                        SizeKt.size_3ABfNKs(companion, AssistChipDefaults.IconSize),
                        0L,
                        composer,
                        8,
                        8,
                    )
                }
            }
            // Check icon of the settings switch
            else -> {
                // Every classId other than 0 through 3 lands here, so CHECK_ICON (4) draws the
                // check.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The Filled.Check vector is built once and cached.
                    var vector = MathKt._check
                    // Null only before the first build; after the assignment at the end of this
                    // block, later calls skip the builder.
                    if (vector == null) {
                        // The default size is 24 by 24 and so is the viewport, so the path
                        // coordinates below lie in the 0 to 24 range.
                        val builder = ImageVector.Builder(
                            "Filled.Check",
                            24.0f,
                            24.0f,
                            24.0f,
                            24.0f,
                            0L,
                            0,
                            false,
                            96,
                        )
                        // A single solid black fill for the one path.
                        val color = SolidColor(Color.Black)
                        // Capacity 32 only presizes the list; seven nodes are added.
                        val nodes = ArrayList<PathNode>(32)
                        // Tick outline: from (9, 16.17) to (4.83, 12), a relative step of (-1.42,
                        // 1.41) to (3.41, 13.41), then to (9, 19), then to (21, 7), a relative
                        // step of (-1.41, -1.41) to (19.59, 5.59), and Close joins back to the
                        // start.
                        nodes.add(PathNode.MoveTo(9.0f, 16.17f))
                        nodes.add(PathNode.LineTo(4.83f, 12.0f))
                        nodes.add(PathNode.RelativeLineTo(-1.42f, 1.41f))
                        nodes.add(PathNode.LineTo(9.0f, 19.0f))
                        nodes.add(PathNode.LineTo(21.0f, 7.0f))
                        nodes.add(PathNode.RelativeLineTo(-1.41f, -1.41f))
                        nodes.add(PathNode.Close)
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, nodes, color)
                        vector = builder.build()
                        MathKt._check = vector
                    }
                    // Drawn with no content description and sized to the switch's icon size.
                    IconKt.Icon_ww6aTOc_2(
                        vector,
                        null,
                        SizeKt.size_3ABfNKs(companion, SwitchDefaults.IconSize),
                        0L,
                        composer,
                        48,
                        8,
                    )
                }
            }
        }
    }

    /**
     * Five shared instances with ids 0 to 4. The four fields above use ids 0 to 3, and the
     * settings object uses CHECK_ICON.
     */
    companion object {
        @JvmField
        val INSTANCE = `ComposableSingletons$LogKt$lambda_1$1`(0)

        @JvmField
        val COPY_LOG_ICON = `ComposableSingletons$LogKt$lambda_1$1`(1)

        @JvmField
        val SAVE_LOG_TEXT = `ComposableSingletons$LogKt$lambda_1$1`(2)

        @JvmField
        val SAVE_LOG_ICON = `ComposableSingletons$LogKt$lambda_1$1`(3)

        @JvmField
        val CHECK_ICON = `ComposableSingletons$LogKt$lambda_1$1`(4)
    }
}
