package app.garage.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talvara.app.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LabelContentTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun labelsFollowTheLanguage() {
        val language = mutableStateOf("ru")
        rule.setContent {
            CompositionLocalProvider(LocalAppLanguage provides language.value) {
                Column {
                    LabelContent(language.value, 11)(currentComposer, 0)
                    // 19 translates its text into the provided language
                    LabelContent("Дизель", 19)(currentComposer, 0)
                }
            }
        }
        rule.onNodeWithText("Год").assertIsDisplayed()
        rule.onNodeWithText("Дизель").assertIsDisplayed()
        language.value = "en"
        rule.onNodeWithText("Year").assertIsDisplayed()
        rule.onNodeWithText("Diesel").assertIsDisplayed()
    }
}
