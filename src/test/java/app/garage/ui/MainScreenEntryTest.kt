/*
 * Walks a signed-in user through adding a first car from the catalog on MainActivity's main
 * screen, then checks the car locally and on the server. Setup happens in the userId initializer:
 * a separate SupabaseRepository signs up a user, the local database is cleared, and the
 * preferences make that user the owner, set English and mark onboarding and the swipe tip as seen.
 * The test taps tagged nodes in order through click, enters the mileage, and finally matches the
 * local car's cloudClientId against the server's user_cars_v2 row.
 */
package app.garage.ui

import android.content.Context
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talvara.app.GarageApplication
import com.talvara.app.MainActivity
import com.talvara.app.data.cloud.SupabaseClientProvider
import com.talvara.app.data.cloud.SupabaseRepository
import com.talvara.app.data.cloud.SupabaseSettings
import com.talvara.app.data.cloud.initTestWorkManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.StandInServer

/** The main screen as MainActivity opens it after sign-in: a catalog car added from the empty garage. */
@RunWith(AndroidJUnit4::class)
class MainScreenEntryTest {
    private val server = StandInServer.shared()
    private val app = ApplicationProvider.getApplicationContext<GarageApplication>().also { initTestWorkManager(it) }
    private val userId = runBlocking {
        // This repository is separate from app.cloudRepository; the final assert expects the car's
        // server row to carry the id of the user it signed up.
        val earlier = SupabaseRepository(SupabaseClientProvider(SupabaseSettings()))
        earlier.signUp("main-${java.util.UUID.randomUUID().toString().take(8)}@example.com", "secret1")
        app.database.dao().clearAllLocalData()
        earlier.currentUserId()!!.also {
            app.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE).edit().clear()
                .putString("local_data_user_id", it).putString("language", "en")
                .putBoolean("onboarding_completed", true).putBoolean("history_swipe_tip_seen_v2", true).apply()
        }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun signOut() = runBlocking { runCatching { app.cloudRepository.signOut() }; Unit }

    private fun click(tag: String) {
        // Waits up to 15 s for the tag; runCatching ignores a failed scroll, for example when the
        // node is not inside a scrollable container.
        rule.waitUntil(15_000) { rule.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag(tag).apply { runCatching { performScrollTo() } }.performClick()
        // Waiting for idle lets the click's navigation settle before the next tag is looked up.
        rule.waitForIdle()
    }

    @Test
    fun signedInUserAddsACarFromTheEmptyGarage() {
        click("add-first-car")
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("Dacia")).fetchSemanticsNodes().isNotEmpty() }
        // "Dacia" can match more than one node; hasClickAction picks the clickable one.
        rule.onNode(hasText("Dacia") and hasClickAction()).performClick()
        click("model-dacia-duster-2")
        click("fuel-diesel")
        click("engine-dacia-duster-2-1.5-dci")
        rule.onNodeWithTag("car-form-mileage").performTextReplacement("81000")
        // No LPG for diesel.
        assertEquals(0, rule.onAllNodes(hasTestTag("car-form-lpg")).fetchSemanticsNodes().size)
        click("car-form-save")
        click("location-skip")
        rule.waitUntil(15_000) { rule.onAllNodes(hasTestTag("car-card")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("car-card").assertTextContains("Dacia Duster II", substring = true)
        val car = runBlocking { app.database.dao().cars().first() }.single()
        assertEquals(81000, car.mileage)
        // Server ids are JSON strings whose toString() keeps the quotes, which trim('"') strips;
        // the local id loses its "v2-" prefix before the two are matched.
        assertEquals(userId, server.table("user_cars_v2").single { it["id"].toString().trim('"') == car.cloudClientId!!.removePrefix("v2-") }["user_id"].toString().trim('"'))
    }
}
