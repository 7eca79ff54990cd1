package app.update

import android.content.Context
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.garage.ui.MainScreenHarness
import app.garage.ui.showContent
import com.talvara.app.MainActivity
import com.talvara.app.data.updates.AppRelease
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The app update from the signed-in main screen's account sheet, against the stand-in's manifest.
 * The APK itself can't be fetched here: AppRelease only accepts https://garage-app.example:443.
 */
@RunWith(AndroidJUnit4::class)
class AppUpdateTest {
    private val harness = MainScreenHarness()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun signOut() = runBlocking { runCatching { harness.app.cloudRepository.signOut() }; Unit }

    private fun waitForText(text: String) =
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Opens the main screen's account sheet (MainActivity's view showing the harness's main screen,
     * as in MainScreenTest); its update section checks the manifest (at most every six hours).
     */
    private fun openUpdateDialog() {
        harness.attach(rule.activity)
        rule.runOnUiThread { rule.activity.showContent { harness.Screen() } }
        waitForText("Account")
        rule.onNodeWithText("Account").performClick()
        waitForText("Version 1.1.0 is available")
        rule.onNode(hasText("Update") and hasAnyAncestor(hasTestTag("app-update"))).performClick()
        waitForText("Download update")
    }

    @Test
    fun checkFindsTheNewerReleaseAndCachesIt() {
        openUpdateDialog()
        rule.onNodeWithText("AutoKeeply 1.1.0 · 5.0 MB").assertExists()
        rule.onNodeWithText("Faster sync and smaller fixes.").assertExists()
        val stored = harness.app.getSharedPreferences("app_updates", Context.MODE_PRIVATE).getString("release", null)
        assertEquals(2L, AppRelease.parse(stored!!).versionCode)
        // A new view model starts from the cached release, before any request.
        assertEquals("1.1.0", UpdateViewModel(harness.app).state.value.release?.versionName)
    }

    @Test
    fun aDownloadWhoseSha256DiffersIsRefused() {
        openUpdateDialog()
        // A file of the manifest's size but other content where the download keeps the verified APK
        val apk = File(harness.app.filesDir, "updates/AutoKeeply-2.apk").apply { writeBytes(ByteArray(5_242_880)) }
        rule.onNodeWithTag("update-download").performClick()
        waitForText("The update could not be downloaded or verified. Try downloading it again.")
        assertFalse(apk.exists())
        rule.onNodeWithTag("update-retry").assertExists()
    }
}
