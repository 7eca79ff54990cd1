/*
 * Checks that a session saved before the app starts is restored at launch. The userId initializer
 * runs at instance creation, before the rule launches MainActivity. In it, a separately built
 * SupabaseRepository signs up and keeps its session, a local car with id 5 is inserted, and the
 * user is recorded as the owner of local data. The test then waits for GarageViewModel to become
 * ready and checks that it is signed in as that user, that no sign-in form is shown and that the
 * car is still there.
 */
package app.garage.ui

import android.content.Context
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talvara.app.GarageApplication
import com.talvara.app.MainActivity
import com.talvara.app.data.Car
import com.talvara.app.data.cloud.SupabaseClientProvider
import com.talvara.app.data.cloud.SupabaseRepository
import com.talvara.app.data.cloud.SupabaseSettings
import com.talvara.app.data.cloud.initTestWorkManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.StandInServer

/** A session stored by an earlier run is restored when the app starts, and its local data kept. */
@RunWith(AndroidJUnit4::class)
class SessionRestoreTest {
    private val server = StandInServer.shared()
    private val app = ApplicationProvider.getApplicationContext<GarageApplication>().also { initTestWorkManager(it) }
    private val userId = runBlocking {
        // an earlier run: its own client signs in and stores the session
        val earlier = SupabaseRepository(SupabaseClientProvider(SupabaseSettings()))
        // An 8-character random suffix gives every run its own address on the shared server.
        earlier.signUp("restore-${java.util.UUID.randomUUID().toString().take(8)}@example.com", "secret1")
        app.database.dao().insertCar(Car(id = 5, name = "Volvo", model = "V70", engine = "diesel"))
        earlier.currentUserId()!!.also {
            // apply() writes asynchronously; the value is in the in-memory preferences that the
            // app will read.
            app.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE).edit().putString("local_data_user_id", it).apply()
        }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun signOut() = runBlocking { runCatching { app.cloudRepository.signOut() }; Unit }

    @Test
    fun storedSessionOpensTheMainScreenWithItsData() {
        val account = ViewModelProvider(rule.activity)[GarageViewModel::class.java]
        // isReady must be true before isSignedIn is trusted, because the restore runs
        // asynchronously at start.
        rule.waitUntil(15_000) { account.isReady.value }
        assertTrue(account.isSignedIn.value)
        assertEquals(userId, app.cloudRepository.currentUserId())
        // No "auth-email" node means the sign-in form is not on screen.
        assertTrue(rule.onAllNodes(hasTestTag("auth-email")).fetchSemanticsNodes().isEmpty())
        // Only car 5 is expected, which shows the restored user kept the local data.
        assertEquals(listOf(5L), runBlocking { app.database.dao().cars().first() }.map { it.id })
    }
}
