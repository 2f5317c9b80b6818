/*
 * Renders the credits screen alone through setScreens, checks that library entries show their name
 * with their licence, and checks that tapping one starts an ACTION_VIEW intent. An entry is found
 * by requiring both texts on one node, and the list is scrolled to it first, since it may lie
 * below the visible part.
 */
package dev.bg.jetbird.ui.screens.credits

import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import dev.bg.jetbird.createScreenRule
import dev.bg.jetbird.setScreens
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreditsScreenTest {
    @get:Rule
    val rule = createScreenRule()

    @Test
    fun librariesShowTitleAndLicenceAndATapOpensTheirUrl() {
        rule.setScreens("credits") { composable("credits") { CreditsScreen() } }
        rule.onNodeWithText("Credits").assertExists()
        rule.onNode(hasText("Kotlin") and hasText("Apache License, Version 2.0")).assertExists()
        val zxing = hasText("ZXing") and hasText("Apache License, Version 2.0")
        rule.onNode(hasScrollAction()).performScrollToNode(zxing)
        rule.onNode(zxing).performClick()
        // Read from the shadow application, which records the activity the tap started.
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://github.com/zxing/zxing", opened.dataString)
    }
}
