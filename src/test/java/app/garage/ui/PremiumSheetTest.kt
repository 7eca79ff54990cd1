/*
 * Runs account, premium, onboarding and settings flows through MainActivity without a harness. The
 * property initializers sign up a fresh user through a separate repository, clear local data and
 * seed preferences, and only then does the compose rule launch the activity. Premium is granted by
 * writing user_subscriptions rows straight to the shared server. Tests time that write just before
 * a click because the screen refreshes the status on its own. The click helper retries once when
 * recomposition removes its node, and the After hook signs out through the app's repository.
 */
package app.garage.ui

import android.content.Context
import android.content.Intent
import android.view.WindowManager
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talvara.app.GarageApplication
import com.talvara.app.MainActivity
import com.talvara.app.data.cloud.SupabaseClientProvider
import com.talvara.app.data.cloud.SupabaseRepository
import com.talvara.app.data.cloud.SupabaseSettings
import com.talvara.app.data.cloud.initTestWorkManager
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/** The account and premium sheet, onboarding and settings, through MainActivity against the stand-ins. */
@RunWith(AndroidJUnit4::class)
class PremiumSheetTest {
    /**
     * The same server instance serves every test, so the rows each test writes are filtered by its
     * own user id.
     */
    private val server = StandInServer.shared()
    /**
     * WorkManager is set up for tests before anything in the app can schedule work.
     */
    private val app = ApplicationProvider.getApplicationContext<GarageApplication>().also { initTestWorkManager(it) }
    private val prefs = app.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE)
    /**
     * Signs up a new random user and takes its id. The non-null assertion fails if the sign-up
     * leaves no current user.
     */
    private val userId = runBlocking {
        val earlier = SupabaseRepository(SupabaseClientProvider(SupabaseSettings()))
        earlier.signUp("premium-${UUID.randomUUID().toString().take(8)}@example.com", "secret1")
        app.database.dao().clearAllLocalData()
        earlier.currentUserId()!!.also {
            // Clears preferences and marks this user as the owner of local data, with English
            // texts and onboarding and the swipe tip already done, so no dialog covers the screen.
            prefs.edit().clear().putString("local_data_user_id", it).putString("language", "en")
                .putBoolean("onboarding_completed", true).putBoolean("history_swipe_tip_seen_v2", true).apply()
        }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun signOut() = runBlocking { runCatching { app.cloudRepository.signOut() }; Unit }

    private fun waitFor(matcher: SemanticsMatcher) =
        rule.waitUntil(15_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /** Clicks the node, scrolled into view; once more if the screen was recomposed under it. */
    private fun click(matcher: SemanticsMatcher, attempts: Int = 2) {
        waitFor(matcher)
        try {
            rule.onNode(matcher).apply { runCatching { performScrollTo() } }.performClick()
        } catch (gone: AssertionError) {
            // A click that fails twice rethrows the original AssertionError instead of retrying
            // again.
            if (attempts == 1) throw gone
            return click(matcher, attempts - 1)
        }
        rule.waitForIdle()
    }

    /** A free user meets the premium upsell once the status is known; then the account sheet opens. */
    private fun openSheet() {
        // Dismisses the free-user upsell first, since it covers the Account entry.
        click(hasTestTag("upsell-free"))
        click(hasText("Account"))
    }

    /** Premium switched on at the stand-in server, as only test code can. */
    private fun grantPremium(): String {
        val until = Instant.now().plus(30, ChronoUnit.DAYS).toString()
        // Removes any earlier row for this user, so exactly one subscription row decides the
        // status.
        server.table("user_subscriptions").removeIf { it["user_id"] == JsonPrimitive(userId) }
        server.table("user_subscriptions") += buildJsonObject { put("user_id", userId); put("status", "premium"); put("valid_until", until) }
        return until
    }

    @Test
    fun premiumSheetActivatesAPlanRestoresManagesAndSyncs() {
        openSheet()
        waitFor(hasText("Free plan"))
        // Billing answers unpaid and the stand-in grants no plan.
        click(hasText("Get Premium"))
        click(hasText("Try Premium"))
        waitFor(hasText("Could not activate the subscription. Please try again later."))
        click(hasText("Restore purchases"))
        waitFor(hasText("No active purchase found."))
        click(hasText("Manage subscription"))
        // Manage subscription opens the store's subscriptions page for the app's own package.
        assertEquals("https://play.google.com/store/account/subscriptions?package=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)

        click(hasText("Get Premium"))
        // Granted just before the click: a premium status refreshed earlier hides the plan dialog.
        waitFor(hasText("Try Premium"))
        val until = grantPremium()
        rule.onNode(hasText("Try Premium")).performClick()
        waitFor(hasText("All Premium features are available with an active subscription."))
        waitFor(hasText("Active until", substring = true))
        // The premium cache belongs to its owner: another user signed in finds none.
        val viewModel = ViewModelProvider(rule.activity)[CloudSyncViewModel::class.java]
        // The cached value pairs the premium flag with the same valid-until text that grantPremium
        // wrote.
        assertEquals(true to until, viewModel.getCachedPremium())

        // Forces the error state first, so the up-to-date message can only come from the manual
        // sync.
        viewModel.syncStatus.value = "error"
        click(hasTestTag("sync-now"))
        waitFor(hasText("Cloud backup is up to date"))

        runBlocking { app.cloudRepository.signUp("other-${UUID.randomUUID().toString().take(8)}@example.com", "secret1") }
        // Once the new user is signed in, the earlier user's cache is no longer returned.
        assertEquals(false to null, viewModel.getCachedPremium())
    }

    @Test
    fun screenshotsAreBlockedUntilPremium() {
        // Infix `and` binds tighter than `!=`, so this tests the FLAG_SECURE bit of the window
        // flags.
        val secure = { rule.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0 }
        // A free user's window starts with screenshots blocked.
        rule.waitUntil(15_000) { secure() }
        click(hasTestTag("upsell-free"))
        grantPremium()
        // Opening the account sheet refreshes the premium status.
        click(hasText("Account"))
        rule.waitUntil(15_000) { !secure() }
    }

    @Test
    fun onboardingCarouselEndsWithTheTestPlan() {
        // The sync the new screen starts ends, and with it the premium refresh, before premium is granted.
        val viewModel = ViewModelProvider(rule.activity)[CloudSyncViewModel::class.java]
        // Waits for the first screen's sync to finish before resetting the status, so the next
        // wait sees only the recreated screen's sync.
        rule.until { viewModel.syncStatus.value == "success" }
        viewModel.syncStatus.value = "idle"
        prefs.edit().putBoolean("onboarding_completed", false).apply()
        // Recreation keeps the activity's ViewModel, so the same viewModel reports the new
        // screen's sync.
        rule.activityRule.scenario.recreate()
        rule.until { viewModel.syncStatus.value == "success" }
        waitFor(hasText("Welcome"))
        click(hasText("Next"))
        waitFor(hasText("Follow service intervals and document expiry dates."))
        click(hasText("Next"))
        waitFor(hasText("Continue for free"))
        // Granted just before the click: a premium status refreshed earlier hides the button.
        waitFor(hasText("Try Premium"))
        grantPremium()
        rule.onNode(hasText("Try Premium")).performClick()
        // Onboarding is over when neither carousel text is left on screen and the completion flag
        // is stored.
        rule.until {
            rule.onAllNodes(hasText("Welcome") or hasText("Try Premium")).fetchSemanticsNodes().isEmpty() &&
                prefs.getBoolean("onboarding_completed", false)
        }
    }

    @Test
    fun languageAndCurrencyAreKeptAndChangeTheTexts() {
        openSheet()
        click(hasText("Language: EN"))
        click(hasText("RU"))
        waitFor(hasText("Язык: RU"))
        click(hasText("Валюта: EUR"))
        // The search field is the only text input apart from the verify-code field, which the
        // matcher excludes.
        rule.onNode(hasSetTextAction() and !hasTestTag("verify-code")).performTextInput("usd")
        click(hasText("USD — ", substring = true))
        waitFor(hasText("Валюта: USD"))
        // Language and currency are stored in preferences, which is what keeps them after the
        // activity is recreated below.
        assertEquals("ru" to "USD", prefs.getString("language", null) to prefs.getString("currency", null))
        rule.activityRule.scenario.recreate()
        // After recreation the screen title appears in the chosen language, showing the setting
        // was applied again on start.
        waitFor(hasText("Гараж"))
    }

    @Test
    fun feedbackGoesOutAsText() {
        openSheet()
        click(hasText("Send feedback"))
        rule.onNodeWithTag("feedback-text").performTextInput("Reminders work well")
        click(hasText("Send"))
        // The feedback text goes out inside a chooser, as the plain-text extra of the wrapped
        // intent.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Reminders work well", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun heartsRiseFromTheDedication() {
        openSheet()
        val dedication = rule.onNodeWithText("From Bulgaria with love").performScrollTo()
        // With auto-advance off, the animation moves only when the test advances the clock.
        rule.mainClock.autoAdvance = false
        dedication.performClick()
        rule.mainClock.advanceTimeBy(100)
        // 100 ms after the click, exactly twelve hearts are composed.
        assertEquals(12, rule.onAllNodes(hasTestTag("heart")).fetchSemanticsNodes().size)
        // The last heart starts after 1.3 s and flies for 2.1 s.
        rule.mainClock.advanceTimeBy(3_500)
        // Time has now advanced 3,600 ms in total, which is past the last heart's 1.3 s start plus
        // its 2.1 s flight (3.4 s), so none remain.
        assertEquals(0, rule.onAllNodes(hasTestTag("heart")).fetchSemanticsNodes().size)
    }
}
