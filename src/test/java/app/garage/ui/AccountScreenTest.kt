/*
 * Drives MainActivity's sign-up, sign-in, password recovery, account deletion and legal-link flows
 * through Compose semantics, then checks the results in the "garage_preferences"
 * SharedPreferences, the Room DAO and the tables of StandInServer.shared(). Each test finds
 * screens by test tag or visible text and waits with waitFor or waitGone, which poll for up to 15
 * s so the view models' network calls can finish before the asserts run. The view model is read
 * through ViewModelProvider on the running activity, so it is the same instance the screen
 * observes. The @After hook signs out so that no session carries into the next test.
 */
package app.garage.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import app.ui.GarageScreens
import com.talvara.app.GarageApplication
import com.talvara.app.MainActivity
import com.talvara.app.data.Car
import com.talvara.app.data.cloud.initTestWorkManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import java.util.UUID

/** Creates a user at the stand-in and leaves the app signed out. */
private fun GarageApplication.newUser(password: String = "secret1"): String = runBlocking {
    // Taking the first 8 characters of a random UUID gives each call its own address, so repeated
    // runs do not reuse an existing account on the shared server.
    val email = "u${UUID.randomUUID().toString().take(8)}@example.com"
    cloudRepository.signUp(email, password)
    // Signing out right after sign-up keeps the account on the server but leaves no session in the
    // app, so a test can reach the sign-in form with a known email and password (by default
    // "secret1").
    cloudRepository.signOut()
    email
}

/** The sign-in, account and root-screen jobs, run from MainActivity against the stand-in server. */
@RunWith(AndroidJUnit4::class)
class AccountScreenTest {
    /**
     * The tests read this server's tables directly (auth.users, auth.emails, user settings) to
     * check what the app's actions changed on the server side.
     */
    private val server = StandInServer.shared()
    /**
     * initTestWorkManager runs when the test instance is built, which happens before the activity
     * rule launches MainActivity, so WorkManager is ready when the activity starts.
     */
    private val app = ApplicationProvider.getApplicationContext<GarageApplication>().also { initTestWorkManager(it) }
    private val prefs = app.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE)

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * This is a getter, not a stored value: each read asks the current activity's ViewModelStore
     * and gets back the instance the screen created.
     */
    private val account get() = ViewModelProvider(rule.activity)[GarageViewModel::class.java]

    @After
    fun signOut() = runBlocking { runCatching { app.cloudRepository.signOut() }; Unit }

    /**
     * Polls the semantics tree until at least one node matches, for up to 15 000 ms; waitUntil
     * throws on timeout, which fails the test.
     */
    private fun waitFor(matcher: SemanticsMatcher) =
        rule.waitUntil(15_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Passes once no node matches; the tests use it to detect that the sign-in form has left the
     * screen after a successful sign-in.
     */
    private fun waitGone(matcher: SemanticsMatcher) =
        rule.waitUntil(15_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isEmpty() }

    private fun enterCredentials(email: String, password: String) {
        waitFor(hasTestTag("auth-email"))
        // performTextReplacement overwrites whatever the field already holds, so a retry with a
        // new password does not append to the old one.
        rule.onNodeWithTag("auth-email").performScrollTo().performTextReplacement(email)
        rule.onNodeWithTag("auth-password").performScrollTo().performTextReplacement(password)
    }

    /**
     * Clicks the English "Sign in" label, so this helper works only while the UI language is
     * English.
     */
    private fun signIn(email: String, password: String) {
        enterCredentials(email, password)
        rule.onNodeWithText("Sign in").performScrollTo().performClick()
    }

    @Test
    fun signUpChecksPasswordsAndConsentsThenSignsInWithCurrencyAndLanguage() {
        waitFor(hasText("Garage under control"))
        rule.onNodeWithText("No account? Sign up").performScrollTo().performClick()
        enterCredentials("new-${UUID.randomUUID().toString().take(8)}@example.com", "secret1")
        // performTextInput appends to the empty confirm field, so it holds "secret2" against the
        // password "secret1" and the mismatch message must appear.
        rule.onNodeWithTag("auth-password-confirm").performScrollTo().performTextInput("secret2")
        rule.onNodeWithText("Passwords do not match").assertExists()
        rule.onNodeWithText("Sign up").assertIsNotEnabled()
        rule.onNodeWithTag("auth-password-confirm").performTextReplacement("secret1")
        rule.onAllNodes(hasText("Passwords do not match")).assertCountEquals(0)
        // both consents are needed
        rule.onNodeWithText("Sign up").assertIsNotEnabled()
        rule.onNodeWithTag("terms-consent").performScrollTo().performClick()
        // One consent on its own still leaves the button disabled.
        rule.onNodeWithText("Sign up").assertIsNotEnabled()
        rule.onNodeWithTag("privacy-consent").performScrollTo().performClick()
        rule.onNodeWithText("Sign up").assertIsEnabled()

        // After Español is picked, the labels switch language, which is why the submit button is
        // later found as "Registrarse".
        rule.onNodeWithText("Español").performSemanticsAction(SemanticsActions.OnClick)
        // The currency chip can show either USD or EUR before anything is chosen; clicking either
        // one opens the picker.
        rule.onNode(hasText("USD") or hasText("EUR")).performScrollTo().performClick()
        // Typing into the text field inside the popup filters the list, and the option is then
        // matched by the "CHF — " prefix of its label.
        rule.onNode(hasSetTextAction() and hasAnyAncestor(isPopup())).performTextInput("CHF")
        rule.onNodeWithText("CHF — ", substring = true).performScrollTo().performClick()
        rule.onNodeWithText("Registrarse").performScrollTo().performClick()

        waitGone(hasTestTag("auth-email"))
        assertTrue(account.isSignedIn.value)
        // The picker's choices are saved under the "currency" and "language" keys as "CHF" and
        // "es".
        assertEquals("CHF", prefs.getString("currency", null))
        assertEquals("es", prefs.getString("language", null))
        val userId = app.cloudRepository.currentUserId()
        // local_data_user_id records which user owns the local database; after sign-up it must
        // equal the new account's id.
        assertEquals(userId, prefs.getString("local_data_user_id", null))
        val user = server.table("auth.users").first { it["id"]?.jsonPrimitive?.content == userId }
        // legal_accepted is compared as its JSON text, so the JSON boolean true matches the string
        // "true".
        assertEquals("true", (user["user_metadata"] as kotlinx.serialization.json.JsonObject)["legal_accepted"].toString())
    }

    @Test
    fun signInWipesAnotherUsersLocalDataAndSignOutFromTheAccountSheet() {
        val email = app.newUser()
        // A locally stored car plus an owner id of "someone-else" stand for data left by a
        // different account; the successful sign-in below must wipe it.
        runBlocking { app.database.dao().insertCar(Car(id = 7, name = "Lada", model = "Niva", engine = "petrol")) }
        prefs.edit().putString("local_data_user_id", "someone-else").apply()

        // A wrong password shows the error and leaves the user signed out, and the local data is
        // not touched yet.
        signIn(email, "wrong-password")
        waitFor(hasText("Authentication error"))
        assertFalse(account.isSignedIn.value)

        signIn(email, "secret1")
        waitGone(hasTestTag("auth-email"))
        // A successful sign-in rewrites the owner key to this user and empties the cars table.
        assertEquals(app.cloudRepository.currentUserId(), prefs.getString("local_data_user_id", null))
        assertTrue(runBlocking { app.database.dao().cars().first() }.isEmpty())

        // the main screen's account sheet (no cars: its "Account" button)
        waitFor(hasText("Account"))
        rule.onNodeWithText("Account").performClick()
        waitFor(hasText("Sign out"))
        rule.onNodeWithText("Sign out").performScrollTo().performClick()
        waitFor(hasTestTag("auth-email"))
        // Signing out clears the owner key as well as the repository's session.
        assertNull(prefs.getString("local_data_user_id", null))
        assertNull(app.cloudRepository.currentUserId())
    }

    @Test
    fun resetEmailThenRecoveryLinkSetsANewPassword() {
        val email = app.newUser()
        // The password is left empty because the reset request needs only the email.
        enterCredentials(email, "")
        rule.onNodeWithText("Forgot password?").performScrollTo().performClick()
        waitFor(hasText("The password reset email was sent. Check your inbox and follow the link."))
        // Takes the last email in auth.emails sent to this address and reads its link field, which
        // is then delivered to the app as a VIEW intent.
        val link = server.table("auth.emails").last { it["to"]?.jsonPrimitive?.content == email }["link"]!!.jsonPrimitive.content

        // Delivering the intent through onNewIntent reproduces a link opened while the activity is
        // already running, rather than a fresh launch.
        InstrumentationRegistry.getInstrumentation()
            .callActivityOnNewIntent(rule.activity, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        waitFor(hasText("Create a new password for your account."))
        rule.onNode(hasSetTextAction() and hasText("New password")).performTextInput("better-secret")
        // The repeat differs from the new password only in the case of its last letter, so saving
        // must stay disabled.
        rule.onNode(hasSetTextAction() and hasText("Repeat password")).performTextInput("better-secreT")
        rule.onNodeWithTag("recovery-save").assertIsNotEnabled()
        rule.onNode(hasSetTextAction() and hasText("Repeat password")).performTextReplacement("better-secret")
        rule.onNodeWithTag("recovery-save").performClick()

        waitFor(hasTestTag("auth-email"))
        // The default of true means a missing key would also fail this check; the flag has to be
        // stored as false.
        assertFalse(prefs.getBoolean("password_recovery", true))
        signIn(email, "better-secret")
        waitGone(hasTestTag("auth-email"))
        assertTrue(account.isSignedIn.value)
    }

    @Test
    fun deleteAccountAsksTwiceThenDeletesTheAccountAndLocalData() {
        val email = app.newUser()
        signIn(email, "secret1")
        waitGone(hasTestTag("auth-email"))
        val userId = app.cloudRepository.currentUserId()!!
        runBlocking { app.database.dao().insertCar(Car(id = 3, name = "Skoda", model = "Octavia", engine = "diesel")) }
        // deleted is set only by the completion lambda passed to ActionCallback; `until` polls it.
        var deleted = false
        val viewModel = account
        // Replaces the root screen with DeleteAccountSection alone, which is fed by the view
        // model's isDeleting and errorFlow; its confirm callback invokes ActionCallback.
        rule.runOnUiThread { rule.activity.showContent {
            val deleting by viewModel.isDeleting.collectAsState()
            val message by viewModel.errorFlow.collectAsState()
            GarageScreens.DeleteAccountSection(deleting, message) {
                ActionCallback(viewModel, "en", { deleted = true }, 3).invoke()
            }
        } }
        rule.onNodeWithTag("delete-account").performClick()
        rule.onNodeWithText("Your account, vehicles, records and cloud data will be deleted. This cannot be undone.").assertExists()
        // Cancelling the first dialog closes it, so the first confirm button must be gone.
        rule.onNodeWithText("Cancel").performClick()
        rule.onAllNodes(hasTestTag("delete-account-confirm-first")).assertCountEquals(0)

        rule.onNodeWithTag("delete-account").performClick()
        rule.onNodeWithTag("delete-account-confirm-first").performClick()
        rule.onNodeWithText("Final confirmation: all account data will be permanently deleted. Save any reports you need first.").assertExists()
        // Nothing is deleted until the final confirmation.
        assertFalse(deleted)
        rule.onNodeWithTag("delete-account-confirm-final").performClick()

        rule.until { deleted }
        // Deletion removes the user from auth.users, empties the local cars, clears the owner key
        // and ends the signed-in state.
        assertTrue(server.table("auth.users").none { it["id"]?.jsonPrimitive?.content == userId })
        assertTrue(runBlocking { app.database.dao().cars().first() }.isEmpty())
        assertNull(prefs.getString("local_data_user_id", null))
        assertFalse(account.isSignedIn.value)
    }

    @Test
    fun deletingAnAccountWhoseLocalDataHasNoOwnerStillSignsOut() {
        signIn(app.newUser(), "secret1")
        waitGone(hasTestTag("auth-email"))
        // commit writes synchronously, so the owner key is already gone when the deletion starts.
        prefs.edit().remove("local_data_user_id").commit()
        var deleted = false
        val viewModel = account
        // ActionCallback is invoked on the UI thread with no UI shown; the test only waits for the
        // completion lambda.
        rule.runOnUiThread { ActionCallback(viewModel, "en", { deleted = true }, 3).invoke() }
        rule.until { deleted }
        // With no owner recorded, the deletion still completes with no error message and no
        // session left.
        assertNull(viewModel.errorFlow.value)
        assertNull(app.cloudRepository.currentUserId())
    }

    @Test
    fun aSessionOfAnotherUserIsNotSignedInToTheLocalData() {
        val other = app.newUser()
        signIn(app.newUser(), "secret1")
        waitGone(hasTestTag("auth-email"))
        rule.until { account.isSignedIn.value }
        // Signs in a different user through the repository, bypassing the screen; the local data
        // still belongs to the first user, so the view model must drop to signed out.
        runBlocking { app.cloudRepository.signIn(other, "secret1") }
        rule.until { !account.isSignedIn.value }
    }

    @Test
    fun legalLinksOpenInTheBrowserOrSayTheyCannot() {
        waitFor(hasText("No account? Sign up"))
        rule.onNodeWithText("No account? Sign up").performScrollTo().performClick()
        rule.onNodeWithText("I accept the Terms of Use").performScrollTo().performClick()
        // Robolectric's shadow application records activities started from the app context; the
        // first one must be a VIEW intent for the terms URL.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://motorlog.example/terms", opened.dataString)

        // With checkActivities(true), starting an activity that no handler resolves throws, so the
        // next link click goes down the app's failure path and shows its message.
        shadowOf(app).checkActivities(true)
        rule.onNodeWithText("I agree to the Privacy Policy").performScrollTo().performClick()
        rule.onNodeWithText("Could not open the link.").assertExists()
    }
}
