/*
 * Checks that labels from LabelContent and the shared MoreVertIcon switch between Russian and
 * English when the language changes, without restarting the activity. The content is put into
 * MainActivity's ComposeView through showContent, and the language is a mutableStateOf read inside
 * the composition, so changing it recomposes the labels and the LocalAppLanguage value together.
 */
package app.garage.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talvara.app.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LabelContentTest {
    private val server = stubs.StandInServer.shared()
    private val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>().also { com.talvara.app.data.cloud.initTestWorkManager(it) }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun labelsFollowTheLanguage() {
        val language = mutableStateOf("ru")
        // MainActivity has content already: the labels replace it in its ComposeView
        rule.runOnUiThread { rule.activity.showContent {
            CompositionLocalProvider(LocalAppLanguage provides language.value) {
                Column {
                    // This label's argument is the language code itself, so it changes together
                    // with the provider.
                    LabelContent(language.value, 11)(currentComposer, 0)
                    // 19 translates its text into the provided language
                    LabelContent("Дизель", 19)(currentComposer, 0)
                    // a shared icon lambda: its vector is built on first use, its description localized
                    ComposableScreens.MoreVertIcon(currentComposer, 0)
                }
            }
        } }
        rule.onNodeWithText("Год").assertIsDisplayed()
        rule.onNodeWithText("Дизель").assertIsDisplayed()
        rule.onNodeWithContentDescription("Действия с ТО").assertIsDisplayed()
        // The state is written outside composition; the next onNode checks wait for the
        // recomposition it triggers.
        language.value = "en"
        rule.onNodeWithText("Year").assertIsDisplayed()
        rule.onNodeWithText("Diesel").assertIsDisplayed()
        rule.onNodeWithContentDescription("Maintenance actions").assertIsDisplayed()
    }
}
