/*
 * Shared test helpers plus a harness that renders the main screen content in place of
 * MainActivity's own root. The until extension runs the Robolectric main looper on every poll so
 * view-model coroutines advance while waiting, and settleAndSignOut waits for the unique
 * "garage_supabase_sync" work before signing out. MainScreenHarness signs up a fresh user and
 * resets local data and preferences when it is built. attach must be called before Screen is
 * composed, because Screen reads the lateinit viewModel and account. Screen keeps all the screen's
 * toggles in one remembered object and passes them, with the view models' flows as State, to
 * CarDetailScreenContent.
 */
package app.garage.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.garage.state.ScreenState
import com.talvara.app.GarageApplication
import com.talvara.app.data.Car
import com.talvara.app.data.Record
import java.util.UUID
import kotlinx.coroutines.runBlocking
import stubs.StandInServer

/** Waits on app state; the main looper runs the view models' coroutines in between. */
fun androidx.compose.ui.test.junit4.ComposeTestRule.until(timeoutMillis: Long = 15_000, condition: () -> Boolean) =
    waitUntil(timeoutMillis) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); condition() }

/** Whether the background sync work a test started has finished. */
fun GarageApplication.syncWorkFinished() =
    androidx.work.WorkManager.getInstance(this).getWorkInfosForUniqueWork("garage_supabase_sync").get().all { it.state.isFinished }

/** Background sync work started by a test finishes before the next test's WorkManager; then sign-out. */
fun androidx.compose.ui.test.junit4.ComposeTestRule.settleAndSignOut(app: GarageApplication) {
    // runCatching turns a wait timeout into a no-op, so the sign-out below still runs.
    runCatching { until { app.syncWorkFinished() } }
    runBlocking { runCatching { app.cloudRepository.signOut() } }
}

/** Puts content in place of the activity's root screen, in the activity's own ComposeView. */
fun android.app.Activity.showContent(content: @Composable () -> Unit) =
    (findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as androidx.compose.ui.platform.ComposeView).setContent(content)

/** A signed-in user against the stand-in, and the main screen as GarageScreenContent builds it. */
class MainScreenHarness {
    val server = StandInServer.shared()
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<GarageApplication>()
    val prefs = app.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE)
    val userId: String = runBlocking {
        // Signs out first so that a session from an earlier test is dropped before the database is
        // cleared and the new user signs up.
        runCatching { app.cloudRepository.signOut() }
        app.database.dao().clearAllLocalData()
        app.cloudRepository.signUp("m${UUID.randomUUID()}@example.com", "secret-pass-1", true)
        app.cloudRepository.currentUserId()!!
    }
    // Both are set by attach; reading either one before attach throws
    // UninitializedPropertyAccessException.
    lateinit var viewModel: CarViewModel
    lateinit var account: GarageViewModel

    init {
        // Runs after userId has been computed, because property initializers and init blocks
        // execute in declaration order.
        com.talvara.app.data.cloud.initTestWorkManager(app)
        // clear() removes keys from earlier tests; the flags set here keep onboarding and the
        // swipe tip from opening over the screen.
        prefs.edit().clear().putString("local_data_user_id", userId).putString("language", "en")
            .putBoolean("onboarding_completed", true).putBoolean("history_swipe_tip_seen_v2", true).apply()
    }

    /** The view models of the started activity (its root screen made them). */
    fun attach(owner: ViewModelStoreOwner): MainScreenHarness {
        viewModel = ViewModelProvider(owner, CarViewModel.factory(app))[CloudSyncViewModel::class.java]
        account = ViewModelProvider(owner, GarageViewModel.factory(app))[GarageViewModel::class.java]
        return this
    }

    @Composable
    fun Screen(swipeTip: Boolean = false, premiumUpsell: Boolean = false) {
        val screenState = remember { ScreenState() }
        // entry starts at 0 when premiumUpsell is requested and at -1 otherwise.
        val entry = remember { mutableIntStateOf(if (premiumUpsell) 0 else -1) }
        // A single remembered object keeps every toggle stable across recompositions; only tip's
        // initial value depends on an argument, swipeTip.
        val state = remember {
            object {
                val premium = mutableStateOf(false)
                val onboarding = mutableStateOf(false)
                val accountSheet = mutableStateOf(false)
                val editor = mutableStateOf(false)
                val carForm = mutableStateOf(false)
                val completeCar = mutableStateOf<Car?>(null)
                val editCar = mutableStateOf<Car?>(null)
                val errorText = mutableStateOf<String?>(null)
                val tip = mutableStateOf(swipeTip)
                val page = mutableIntStateOf(0)
                val upsell = mutableStateOf(false)
                val recovery = mutableStateOf(false)
                val language = mutableStateOf("en")
                val linkedCar = mutableStateOf<Car?>(null)
                val record = mutableStateOf<Record?>(null)
                val expiry = mutableStateOf<String?>(null)
                val message = mutableStateOf<String?>(null)
                val currency = mutableStateOf<String?>("EUR")
                val warning = mutableStateOf(false)
            }
        }
        // Without premiumUpsell the upsell counts as shown for this entry (the status refresh sets the entry).
        val source = remember { RecordDataSource().apply { if (!premiumUpsell) lastIndex = 0 } }
        val content = CarDetailScreenContent(
            viewModel, 0, source, screenState.uiState.collectAsState(), viewModel.notifications.collectAsState(), 0,
            account, prefs, screenState, entry, state.premium, state.onboarding, state.accountSheet, state.editor,
            state.carForm, state.completeCar, state.editCar, state.errorText, state.tip, state.page, state.upsell,
            state.recovery, state.language, viewModel.isLoading.collectAsState(), state.linkedCar, state.record,
            LocalContext.current, viewModel.cars.collectAsState(), viewModel.selectedCar.collectAsState(),
            viewModel.carSummary.collectAsState(), viewModel.authState.collectAsState(), viewModel.cloudCarsById.collectAsState(),
            account.isSyncing.collectAsState(), viewModel.pendingAction.collectAsState(), state.expiry,
            viewModel.errorMessage.collectAsState(), state.message, state.currency, state.warning,
        )
        // The content value is invoked with currentComposer inside a provider that fixes
        // LocalAppLanguage to "en", matching the initial state.language.
        CompositionLocalProvider(LocalAppLanguage provides "en") { content(currentComposer, 0) }
    }
}
