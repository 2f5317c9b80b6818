/*
 * Asserts nothing: it passes unless the launch, the semantics walk, the drawing or the file write
 * throws. NATIVE graphics mode lets the decor view really draw into the bitmap.
 */
package dev.bg.jetbird

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start on Robolectric (README): launches MainActivity, prints the text on screen and
 * saves a picture of it to target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Waits for composition and layout to settle before reading the text or the size.
        rule.waitForIdle()
        // Every root is walked depth first, so text in a dialog or popup root is printed too.
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root ->
            fun print(node: androidx.compose.ui.semantics.SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
                node.children.forEach(::print)
            }
            print(root)
        }
        val view = rule.activity.window.decorView
        // Sized from the laid-out decor view; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory and target must already exist; PNG ignores
        // the quality value.
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/app-start.png (${bitmap.width}x${bitmap.height})")
    }
}
