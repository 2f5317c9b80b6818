package dev.bg.jetbird

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import dev.bg.jetbird.repository.PreferenceKeys
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun firstStartShowsSetup() {
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("Welcome to JetBird").assertExists()
        }
    }

    @Test
    fun withManagementUrlTopBarOpensProfileLogAndSettingsAndBackReturns() {
        PreferencesRepositoryImpl().run { mmkv.encode(key(PreferenceKeys.ManagementUrl), "https://a.example") }
        ActivityScenario.launch(MainActivity::class.java).use {
            for ((button, shown) in listOf(
                "Profiles" to "Profiles",
                "Log" to "No logs are available",
                "Settings" to "General",
            )) {
                rule.onNodeWithContentDescription(button).performClick()
                rule.onNodeWithText(shown).assertExists()
                rule.onNodeWithContentDescription("Back").performClick()
                rule.onNodeWithContentDescription("Profiles").assertExists()
            }
        }
    }
}
