/*
 * Drives MainActivity's record flows under Robolectric with Compose test rules, against the shared
 * StandInServer. The signedIn watcher runs before each test, and before the activity launches
 * because it is the outer rule in the chain. It resets local data, signs up a fresh account,
 * creates the catalog car on the server and caches it, then inserts the matching local car. It may
 * also add a Premium subscription, and it presets preferences and permissions. Helpers wait up to
 * 15 seconds for a tag or text, print the semantics tree when a wait fails, and read or seed the
 * database through the DAO under runBlocking.
 */
package app.garage.ui

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talvara.app.GarageApplication
import com.talvara.app.MainActivity
import com.talvara.app.data.Car
import com.talvara.app.data.Record
import com.talvara.app.data.cloud.V2Repository
import com.talvara.app.data.cloud.initTestWorkManager
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import stubs.StandInServer

/**
 * The record jobs through MainActivity's main screen against the stand-in: a signed-in user with a
 * catalog petrol car (cloud profile cached); tests named premium... run for a Premium user.
 */
@RunWith(AndroidJUnit4::class)
class RecordsScreenTest {
    /**
     * One server instance for every test, so each test isolates itself by signing up a new random
     * account rather than clearing the server.
     */
    private val server = StandInServer.shared()
    private val app = ApplicationProvider.getApplicationContext<GarageApplication>().also { initTestWorkManager(it) }
    /**
     * A getter, so each use asks the application's current database for its DAO.
     */
    private val dao get() = app.database.dao()
    private lateinit var userId: String
    private lateinit var car: Car

    /**
     * Runs inside the rule chain ahead of the activity rule, so every row and preference written
     * here exists when MainActivity first reads them.
     */
    private val signedIn = object : TestWatcher() {
        override fun starting(description: Description) = runBlocking {
            // Signing out can fail when no session is left over from an earlier test, so the
            // failure is swallowed.
            runCatching { app.cloudRepository.signOut() }
            dao.clearAllLocalData()
            // A random address gives each test its own user on the shared server. The trailing
            // true is passed through as given.
            app.cloudRepository.signUp("r${UUID.randomUUID()}@example.com", "secret-pass-1", true)
            // Fails the test setup right here if sign-up left no current user.
            userId = app.cloudRepository.currentUserId()!!
            val cloud = app.v2Repository.createCarFromCatalog(
                V2Repository.CatalogCarRequest("volkswagen", "volkswagen-golf-7", "volkswagen-golf-7-1.4-tsi", 2016, "petrol", "manual", false, 50000),
            )
            app.profileCache.write(userId, listOf(cloud))
            // The cloudClientId is "v2-" plus the server car's id, which ties the local car to the
            // cloud car; records saved for it later get a "v2-record-" id once synced.
            car = dao.upsertRemoteCar(Car(name = "Volkswagen", model = "Golf VII", engine = "Бензин", mileage = 50000, cloudClientId = "v2-${cloud.id}"))
            // Chosen by method name: only tests whose names begin with "premium" get a premium row
            // valid for 30 days from now.
            if (description.methodName.startsWith("premium")) {
                server.table("user_subscriptions") += buildJsonObject {
                    put("user_id", userId); put("status", "premium"); put("valid_until", Instant.now().plus(30, ChronoUnit.DAYS).toString())
                }
            }
            // The file is cleared first so no earlier test's settings leak in. The owner id must
            // equal the new user for the local data to count as theirs. commit() writes
            // synchronously, so the values are on disk before the activity starts.
            app.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE).edit().clear()
                .putString("local_data_user_id", userId).putString("language", "en").putString("currency", "EUR")
                .putBoolean("onboarding_completed", true).putBoolean("history_swipe_tip_seen_v2", true).commit()
            // Both permissions start granted; the reminder-permission test turns them off itself.
            ShadowAlarmManager.setCanScheduleExactAlarms(true)
            shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        }
    }

    /**
     * Not annotated as a rule on its own; it runs only inside the chain below, wrapped by
     * signedIn.
     */
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(signedIn).around(rule)

    /**
     * Runs after each test, while the activity still exists; rule.settleAndSignOut receives both
     * the rule and the app.
     */
    @After
    fun signOut() = rule.settleAndSignOut(app)

    /**
     * Any failure inside block, including a wait that times out, first prints every root's
     * semantics tree and then rethrows the same error.
     */
    private fun dump(block: () -> Unit) = try { block() } catch (e: Throwable) { println(rule.onAllNodes(androidx.compose.ui.test.isRoot()).printToString()); throw e }
    private fun waitFor(tag: String) = dump { rule.waitUntil(15_000) { rule.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() } }

    private fun waitForText(text: String) = dump {
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() } }

    /**
     * Scrolling is attempted but its failure is ignored, because performScrollTo throws for nodes
     * without a scrollable parent. After the click the rule waits for idle, so the next query sees
     * the recomposed screen.
     */
    private fun SemanticsNodeInteraction.tap() = apply { runCatching { performScrollTo() } }.performClick().also { rule.waitForIdle() }

    private fun click(tag: String) {
        waitFor(tag)
        rule.onNodeWithTag(tag).tap()
    }

    /** A clickable text of the record editor (its tabs and buttons share words with the main screen). */
    private fun clickInEditor(text: String) {
        waitForText(text)
        // The editor's tabs and buttons can repeat the same words, so among the clickable matches
        // inside "record-editor" the first one is taken.
        rule.onAllNodes(hasText(text) and hasClickAction() and hasAnyAncestor(hasTestTag("record-editor"))).onFirst().tap()
    }

    private fun type(label: String, text: String) {
        waitFor("field:$label")
        // Field tags are "field:" plus the visible label. performTextReplacement swaps the whole
        // content, so a prefilled value is not appended to.
        rule.onNodeWithTag("field:$label").apply { runCatching { performScrollTo() } }.performTextReplacement(text)
        rule.waitForIdle()
    }


    /**
     * Reads the test car's rows straight from the DAO. It is called inside polling loops, so each
     * call sees fresh data.
     */
    private fun records(): List<Record> = runBlocking { dao.recordsSnapshot(car.id) }

    private fun waitForRecords(count: Int) = rule.until { records().size == count }

    /**
     * A getter, so each access queries the tree again instead of holding a stale node.
     */
    private val addButton get() = rule.onAllNodes(hasText("Add") and hasClickAction() and hasAnyAncestor(hasTestTag("record-editor"))).onFirst()

    /** The screen has read the Premium subscription from the stand-in. */
    private fun awaitPremium() = rule.until { app.premiumCache.read(userId).first == true }

    private fun openEditor() {
        click("main-fab")
        waitFor("record-editor")
    }

    /**
     * Writes directly to the database, bypassing the UI; the screen must pick the row up from the
     * DAO. Returns the value insertRecord gives back.
     */
    private fun insert(record: Record): Long = runBlocking { dao.insertRecord(record) }

    @Test
    fun serviceRecordFromTheCatalogWithPartsLaborAndInterval() {
        // Catalog service with parts and labor. After saving, the record's fields, the car's
        // raised mileage, the synced server row and the history row are all checked.
        openEditor()
        // The catalog comes from list_service_items_v2 for the car's fuel and gearbox.
        clickInEditor("Scheduled service and fluids")
        clickInEditor("Engine oil replacement")
        type("Parts", "40")
        type("Labor", "20")
        // Leaving a cost field totals parts and labor.
        type("Current mileage", "51000")
        // The total is 40 + 20 = 60.0, which is the value displayed in the field.
        rule.onNodeWithTag("field:Total (EUR)").assertTextContains("60.0")
        type("Interval to replacement (km)", "10000")
        clickInEditor("Add")
        waitForRecords(1)
        val saved = records().single()
        assertEquals("service", saved.kind)
        assertEquals("maintenance", saved.serviceEntryType)
        assertEquals("Engine oil replacement", saved.title)
        assertEquals("101", saved.serviceItemIds)
        assertEquals(60.0, saved.amount, 0.0)
        assertEquals(40.0 + 20.0, saved.partsCost + saved.laborCost, 0.0)
        assertEquals(10000, saved.intervalKm)
        assertEquals(51000, saved.mileage)
        // Saving a record at 51000 km moves the car's mileage up from 50000 to 51000, which
        // happens asynchronously, hence the polling.
        rule.until { runBlocking { dao.carById(car.id)!!.mileage } == 51000 }
        // The v2 car's record reaches save_record_v3, and the history lists it.
        rule.until { records().single().cloudClientId.orEmpty().startsWith("v2-record-") }
        // The server-side log id is the local cloudClientId without its "v2-record-" prefix.
        val remoteId = records().single().cloudClientId!!.removePrefix("v2-record-")
        // A JsonPrimitive string prints with its quotes, so maintenance_log_id is trimmed before
        // comparing. service_item_id is compared untrimmed, so it must be a JSON number for "101"
        // to match.
        assertEquals("101", server.table("maintenance_log_items_v2").single { it["maintenance_log_id"].toString().trim('"') == remoteId }["service_item_id"].toString())
        click("tab-2")
        waitFor("record-row")
        rule.onNode(hasTestTag("record-row") and hasAnyDescendant(hasText("Engine oil replacement"))).assertExists()
    }

    @Test
    fun freePlanGatesFuelNewDocumentsExpensesAndIntervals() {
        // A free user may fill in fuel but not save it, and the Documents and Expenses tabs answer
        // Add with the Premium error. Interval records are limited to two active ones.
        openEditor()
        clickInEditor("Fuel")
        type("Liters", "40")
        type("Price/liter", "1.5")
        // The fuel total can be computed, but Add stays disabled on the free plan.
        addButton.assertIsNotEnabled()
        for (tab in listOf("Documents", "Expenses")) {
            clickInEditor(tab)
            clickInEditor("Add")
            waitFor("record-access-error")
            rule.onNodeWithTag("record-access-error").assertTextContains("This feature requires Premium.")
            // Closing the access error also leaves the editor, so the loop reopens it before the
            // next tab.
            rule.onAllNodes(hasText("Close")).onFirst().tap()
            openEditor()
        }
        // Neither gated attempt may leave a row behind.
        assertTrue(records().isEmpty())
        // Two active intervals: the third one cannot be typed, and the limit is told.
        clickInEditor("Close")
        // Two interval records are seeded while the editor is closed, so the reopened editor
        // counts them and locks the interval field.
        insert(Record(carId = car.id, kind = "service", title = "Oil", intervalKm = 10000))
        insert(Record(carId = car.id, kind = "service", title = "Belt", intervalKm = 60000))
        openEditor()
        waitForText("Free plan limit: two interval services.")
        rule.onNodeWithTag("field:Interval to replacement (km)").assertIsNotEnabled()
    }

    @Test
    fun premiumFuelRecordAndTheFuelCostCard() {
        // Premium must be in the cache before the editor opens, otherwise Add would still show the
        // free plan's state.
        awaitPremium()
        openEditor()
        clickInEditor("Fuel")
        type("Liters", "40")
        type("Price/liter", "1.5")
        // Litres times price.
        rule.onNodeWithTag("field:Total (EUR)").assertTextContains("60.0")
        // Unlike the free plan, Add is enabled for the same input.
        addButton.assertIsEnabled().tap()
        waitForRecords(1)
        val fuel = records().single()
        assertEquals("fuel", fuel.kind)
        assertEquals(40.0, fuel.liters, 0.0)
        assertEquals(1.5, fuel.pricePerLiter, 0.0)
        assertEquals(60.0, fuel.amount, 0.0)
        // A second fill-up copied from the first, with id and cloud id cleared: 30 l for 45 EUR at
        // 50500 km.
        insert(fuel.copy(id = 0, cloudClientId = null, mileage = 50500, liters = 30.0, amount = 45.0))
        click("tab-1")
        waitFor("fuel-cost-card")
        // 60 + 45 = 105.00 EUR in total, and both fill-ups cost 1.50 EUR a litre. 6.0 l/100 km
        // equals 30 l over the 500 km up to 50500.
        for (text in listOf("105.00 EUR", "1.50 EUR", "6.0 l/100 km")) {
            rule.onNode(hasTestTag("fuel-cost-card") and hasAnyDescendant(hasText(text))).assertExists()
        }
    }

    @Test
    fun foreignCurrencyRateFromTheStandInAndBackFromTheBaseTotal() {
        // A USD record. The rate is first fetched as 1 / 1.0412 ≈ 0.96043 EUR, then overridden by
        // typing the base total, and the saved rate is checked.
        openEditor()
        clickInEditor("Currency: EUR")
        rule.onAllNodes(hasText("USD")).onFirst().tap()
        // USD in EUR from the stand-in's table (1 EUR = 1.0412 USD).
        waitForText("1 USD = 0.96043 EUR")
        clickInEditor("Enter manually")
        type("Service type", "Wash")
        type("Total (USD)", "100")
        // 100 USD × 0.96043 = 96.043, which shows as 96.04 in the EUR total.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("96.04", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // A typed base total sets the rate.
        type("Total (EUR)", "90")
        // 90 EUR over 100 USD gives the rate 0.9, which then replaces the fetched one.
        waitForText("1 USD = 0.9 EUR")
        clickInEditor("Add")
        waitForRecords(1)
        val saved = records().single()
        assertEquals("USD", saved.currencyCode)
        assertEquals("EUR", saved.exchangeRateBaseCurrency)
        assertEquals(0.9, saved.exchangeRate, 1e-9)
        // amount stays in the record's own currency, 100 USD; the EUR value comes from amount ×
        // exchangeRate.
        assertEquals(100.0, saved.amount, 0.0)
    }

    @Test
    fun premiumDocumentWithReminderArmsTheAlarmAndItsDeleteCancelsIt() {
        // Uses the system zone for both the picked date and the expected alarm time, so the two
        // agree.
        val zone = ZoneId.systemDefault()
        val due = LocalDate.now(zone).plusDays(20)
        awaitPremium()
        openEditor()
        clickInEditor("Documents")
        type("Document name", "Insurance")
        clickInEditor("Set expiry date")
        // The date picker is a platform dialog, not a Compose node, so it is driven on the UI
        // thread through Robolectric's latest dialog.
        rule.runOnUiThread {
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
                // DatePickerDialog months start at 0, while LocalDate months start at 1.
                updateDate(due.year, due.monthValue - 1, due.dayOfMonth)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
        }
        waitForText("Valid until")
        // The first toggleable node is taken as the reminder switch that appears after the date is
        // set.
        rule.onAllNodes(androidx.compose.ui.test.isToggleable()).onFirst().tap()
        clickInEditor("Add")
        waitForRecords(1)
        val document = records().single()
        assertTrue(document.reminderEnabled)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        rule.until { alarms.scheduledAlarms.isNotEmpty() }
        // The alarm fires at 12:00 local time seven days before expiry, that is 13 days from today
        // for a document due in 20.
        assertEquals(due.minusDays(7).atTime(12, 0).atZone(zone).toInstant().toEpochMilli(), alarms.scheduledAlarms.single().triggerAtMs)
        // The documents tab counts it as expiring; deleting it from the editor cancels the alarm.
        click("tab-3")
        // Due in 20 days, the document falls inside the 30-day window and is counted.
        waitForText("Documents expiring within 30 days: 1")
        click("record-row")
        click("record-delete")
        click("record-delete-confirm")
        waitForRecords(0)
        // Deleting the record must leave no alarm scheduled.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun reminderPermissionPromptsOpenTheirSettings() {
        // Notifications start off, so the reminder prompts are shown. Each prompt's button must
        // start the matching system settings action.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        notifications.setNotificationsEnabled(false)
        // A document due 90 days ahead (86,400,000 ms per day) with its reminder on, so the
        // permission prompts apply to it.
        insert(Record(carId = car.id, kind = "document", title = "Inspection", dueDate = System.currentTimeMillis() + 90L * 86_400_000, reminderEnabled = true))
        // Pausing and resuming the activity makes it re-read the permission state after the seeded
        // record exists.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        fun nextSettings() = shadowOf(app).nextStartedActivity?.action
        // Drains any activities started so far, so each later nextSettings() returns only the
        // intent fired by the tap just before it.
        while (nextSettings() != null) Unit
        // The documents tab's action, then the editor's prompt under the reminder switch.
        click("tab-3")
        waitFor("documents-reminder-access")
        rule.onNodeWithTag("documents-reminder-access").assertTextContains("Enable notifications").tap()
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", nextSettings())
        click("record-row")
        waitForText("Allow notifications to receive document reminders.")
        clickInEditor("Enable notifications")
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", nextSettings())
        // Back from the settings with notifications on, exact alarms are still missing.
        notifications.setNotificationsEnabled(true)
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        // Another pause and resume, as on returning from settings, so the screen notices the
        // changed notification and alarm permissions.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        waitForText("Allow exact alarms for reminders")
        clickInEditor("Allow exact timing")
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", nextSettings())
    }

    @Test
    fun aServiceRecordWithAnIntervalShowsItsDetailsWithTheKmLeft() {
        // The service was done at 45000 km with a 10000 km interval, so it falls due at 55000;
        // with the car at 50000, 5000 km are left.
        insert(Record(carId = car.id, kind = "service", title = "Oil", mileage = 45000, intervalKm = 10000, amount = 80.0))
        click("tab-2")
        click("record-row")
        waitFor("service-full-title")
        // The car is at 50000 km: 5000 of the interval is left.
        waitForText("5000 of 10000 km left")
    }

    @Test
    fun aFreeUsersFuelRecordClosesTheEditorAndOpensTheAccountSheet() {
        // A fuel record seeded directly, since a free user cannot save one from the editor.
        insert(Record(carId = car.id, kind = "fuel", title = "Fuel", mileage = 50000, liters = 40.0, amount = 60.0))
        click("tab-2")
        click("record-row")
        waitFor("account-sheet")
        // The editor must not remain open behind the account sheet.
        assertTrue(rule.onAllNodes(hasTestTag("record-editor")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun editARecordFromTheHistoryAndSwipeItAway() {
        // Syncs end before the editor opens and before the swipe: a record they rewrite recomposes the row.
        val viewModel = androidx.lifecycle.ViewModelProvider(rule.activity)[CloudSyncViewModel::class.java]
        // Quiet means no sync in progress and the app reports its sync work finished; a sync
        // running mid-test could rewrite the record and recompose the row under the click or
        // swipe.
        val quiet = { viewModel.syncStatus.value != "syncing" && app.syncWorkFinished() }
        rule.until { viewModel.syncStatus.value == "success" && quiet() }
        insert(Record(carId = car.id, kind = "service", title = "Oil", mileage = 50000, amount = 80.0))
        click("tab-2")
        click("record-row")
        click("record-details-edit")
        waitForText("Edit record")
        type("Service type", "Oil and filter")
        clickInEditor("Save")
        // Waits both for the renamed title in the database and for the sync it triggers to end,
        // before swiping.
        rule.until { records().singleOrNull()?.title == "Oil and filter" && quiet() }
        waitForText("Oil and filter")
        // A left swipe on the row asks for deletion, which is then confirmed.
        rule.onNodeWithTag("record-row").performTouchInput { swipeLeft() }
        click("record-delete-confirm")
        waitForRecords(0)
        assertNull(records().firstOrNull())
    }
}
