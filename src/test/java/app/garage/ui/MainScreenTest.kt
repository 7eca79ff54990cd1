/*
 * Drives the main screen inside MainActivity through Compose semantics. Each test attaches the
 * MainScreenHarness to the launched activity and may seed cars through the same save task the
 * screen uses. It then shows the harness screen and clicks or types by test tag. Results are
 * checked in three places: the local database through the DAO, the view model's state, and rows in
 * the server's user_cars_v2 table. Several tests wait for syncStatus to leave "syncing" first,
 * because the start sync can overwrite state set before it ends.
 */
package app.garage.ui

import android.Manifest
import android.net.ConnectivityManager
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talvara.app.MainActivity
import com.talvara.app.data.Car
import com.talvara.app.data.Record
import com.talvara.app.data.catalog.CatalogRepository
import com.talvara.app.data.catalog.RefreshResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The main screen's car jobs, through the screen, against the stand-in server. */
@RunWith(AndroidJUnit4::class)
class MainScreenTest {
    // MainActivity starts with the rule: the stand-in, WorkManager and the signed-in user come first.
    private val harness = MainScreenHarness()

    /**
     * Launches MainActivity for each test, and every helper below reaches the screen and the
     * activity through this rule.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** MainActivity shows its root screen; the harness's main screen replaces it in its ComposeView. */
    private fun show(content: @androidx.compose.runtime.Composable () -> Unit) = rule.runOnUiThread { rule.activity.showContent(content) }

    /**
     * JUnit runs this after every test, pass or fail, and hands the harness's application to the
     * rule's settleAndSignOut helper.
     */
    @org.junit.After
    fun settle() = rule.settleAndSignOut(harness.app)

    /**
     * Polls for up to 15,000 ms until at least one node carries the tag. An empty node list means
     * the element is not composed yet.
     */
    private fun waitFor(tag: String) = rule.until(15_000) { rule.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Matches by substring, so a wait for "Sofia, BG" also succeeds when that text is only part of
     * a longer label.
     */
    private fun waitForText(text: String) =
        rule.until(15_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for the tag, scrolls to the node, clicks it and lets recomposition settle so the next
     * lookup sees the new screen.
     */
    private fun click(tag: String) {
        waitFor(tag)
        // performScrollTo throws on a node outside any scrollable container. runCatching ignores
        // that failure and the click still goes ahead.
        rule.onNodeWithTag(tag).apply { runCatching { performScrollTo() } }.performClick()
        rule.waitForIdle()
    }

    /** A country list entry, clicked through its action (the list may sit below the form's fold). */
    private fun pick(tag: String) {
        waitFor(tag)
        // Invokes the node's click handler without a touch gesture, so it works even when the
        // entry's bounds lie outside the visible area.
        rule.onNodeWithTag(tag).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    private fun type(tag: String, text: String) {
        waitFor(tag)
        // Text replacement clears what is already there, which matters for fields that open
        // prefilled, such as the mileage field of the edit form.
        rule.onNodeWithTag(tag).apply { runCatching { performScrollTo() } }.performTextReplacement(text)
    }

    /**
     * Loads the currently selected car straight from the database. Either non-null assertion fails
     * the test if nothing is selected or the row is gone.
     */
    private fun MainScreenHarness.car(): Car = runBlocking { app.database.dao().carById(viewModel.selectedCarId.value!!)!! }

    /** A catalog car saved as the screen saves it (SaveCatalogCarTask). */
    private fun MainScreenHarness.addGolf(plate: String = "", mileage: Int = 50000, city: String? = null): Car {
        // Starts as true, and the assertion after the task runs expects the task to have set it to
        // false.
        val done = mutableStateOf<Any?>(true)
        // Positional catalog selection with a fixed make, model, engine, diesel fuel, automatic
        // gearbox and year. A country code is passed only when a city is given, and a plate
        // country only when a plate is given. A fresh random UUID is used on every call.
        val selection = CatalogCarSelection(
            1, "volkswagen", "Volkswagen", 11, "volkswagen-golf-7", "Golf VII (2012–2020)", 112,
            "volkswagen-golf-7-2.0-tdi", "diesel", "automatic", 2015, false, mileage, city?.let { "BG" }, null, city, plate, if (plate.isEmpty()) "" else "BG", java.util.UUID.randomUUID().toString(),
        )
        // Runs the save task synchronously, so the car is stored before the caller shows the
        // screen.
        runBlocking { SaveCatalogCarTask(viewModel, ValueChangeHandler(done, 17), selection).run() }
        assertEquals(false, done.value)
        // Takes the first emission of the cars flow and picks the car whose id is now selected,
        // which is the car just saved.
        return runBlocking { app.database.dao().cars().first() }.first { it.id == viewModel.selectedCarId.value }
    }

    /**
     * Row ids are JSON strings, so their quotes are trimmed, and the local cloudClientId has its
     * "v2-" prefix removed before comparing. single fails if no row matches or if more than one
     * does.
     */
    private fun cloudRow(h: MainScreenHarness, car: Car) =
        h.server.table("user_cars_v2").single { it["id"].toString().trim('"') == car.cloudClientId!!.removePrefix("v2-") }

    @Test
    fun addCatalogCarWithPlateCountryLpgAndLocationChoice() {
        val h = harness.attach(rule.activity)
        show { h.Screen() }
        click("add-first-car")
        waitForText("Volkswagen")
        // Requires a click action as well as the text, because the make's name can also appear on
        // nodes that cannot be clicked.
        rule.onNode(hasText("Volkswagen") and hasClickAction()).performClick()
        click("model-volkswagen-golf-7")
        click("fuel-petrol")
        click("engine-volkswagen-golf-7-1.4-tsi")
        type("car-form-year", "2016")
        type("car-form-mileage", "120000")
        // Turns on the LPG option, which the cloud row later reports as has_lpg true.
        click("car-form-lpg")
        // A plate whose country cannot be told holds the save rule.until a country is given.
        type("plate-field", "CB 1234 AB")
        rule.onNodeWithTag("car-form-save").assertIsNotEnabled()
        // The country is picked from the list, found by a search.
        click("plate-country")
        type("country-search", "bulg")
        pick("country-BG")
        waitForText("Bulgaria")
        rule.onNodeWithTag("car-form-save").assertIsEnabled()
        // Without the location permission the choice comes first; the manual location goes with the car.
        click("car-form-save")
        click("location-manual")
        // A three-letter country entry is typed here, while the cloud row asserted below holds the
        // two-letter "BG".
        type("location-country", "bgr")
        type("location-city", "Sofia")
        click("location-save")
        waitFor("car-card")
        rule.onNodeWithTag("car-card").assertTextContains("Volkswagen Golf VII (2012–2020)", substring = true)
        // Reads the saved car back from the database to check what the form actually stored.
        val car = h.car()
        assertEquals("Volkswagen", car.name)
        assertEquals("Бензин", car.engine)
        assertEquals(120000, car.mileage)
        assertEquals("CB 1234 AB", car.licensePlate)
        assertEquals("BG", car.plateCountryCode)
        val row = cloudRow(h, car)
        // JSON values print through toString, so booleans and numbers appear bare and strings keep
        // their quotes, hence "\"BG\"".
        assertEquals("true", row["has_lpg"].toString())
        assertEquals("2016", row["car_year"].toString())
        assertEquals("\"BG\"", row["country_code"].toString())
        assertEquals("\"Sofia\"", row["city"].toString())
    }

    @Test
    fun accountSheetShowsTheCarsLocation() {
        val h = harness.attach(rule.activity)
        // The car is saved before the screen is shown, so the screen opens on an existing car
        // rather than the empty state.
        h.addGolf()
        show { h.Screen() }
        waitForText("Distinguish vehicles in the list and show their numbers in reminders and reports.")
        waitForText("Account")
        // Scrolls first because the Account entry may sit below the visible part of the screen.
        rule.onNodeWithText("Account").performScrollTo().performClick()
        waitForText("Location not provided")
        // A car saved with a manual location, selected under the open sheet (after the start sync: its
        // snapshot of the cloud cars would replace the map)
        rule.until(15_000) { h.viewModel.syncStatus.value != "syncing" }
        h.addGolf(city = "Sofia")
        // The sheet shows the manual location as the city followed by the country code that
        // addGolf sets for a given city.
        waitForText("Sofia, BG")
    }

    @Test
    fun addUnlistedCar() {
        val h = harness.attach(rule.activity)
        // With coarse location already granted, saving goes straight to the car card and no
        // location choice appears.
        shadowOf(h.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        show { h.Screen() }
        click("add-first-car")
        click("car-form-unlisted")
        rule.onNodeWithTag("car-form").apply {
            // Collects every node that accepts text in composition order. The indexes assume the
            // unlisted form's first four fields are make, model, engine and plate.
            val fields = rule.onAllNodes(androidx.compose.ui.test.hasSetTextAction())
            fields[0].performTextInput("Lada")
            fields[1].performTextInput("Niva")
            fields[2].performTextInput("1.7")
            fields[3].performTextInput("E 1234 KX")
        }
        // The "Save vehicle" text can appear on more than one node, so the first match is clicked.
        rule.onAllNodes(hasText("Save vehicle")).onFirst().apply { runCatching { performScrollTo() } }.performClick()
        waitFor("car-card")
        val car = h.car()
        assertEquals("Lada", car.name)
        assertEquals("Niva", car.model)
        // A car entered outside the catalog must reach the cloud marked as custom.
        assertTrue(cloudRow(h, car)["is_custom"].toString() == "true")
    }

    @Test
    fun editCarInCatalogAndInTheCarSheet() {
        val h = harness.attach(rule.activity)
        // A plate is passed, so the saved car also gets the "BG" plate country.
        val golf = h.addGolf(plate = "CA 1111 AA")
        show { h.Screen() }
        click("car-card")
        click("car-sheet-edit")
        // The catalog form opens on the car's details, filled from its cloud profile (again after a sync).
        rule.until(15_000) { h.viewModel.syncStatus.value != "syncing" }
        waitFor("car-form-mileage")
        rule.waitForIdle()
        // Replaces the prefilled mileage with a new value for the edit.
        type("car-form-mileage", "61000")
        click("car-form-save")
        // Location permission is not granted here, so the location choice appears after saving and
        // is skipped.
        click("location-skip")
        // Saving is asynchronous, so the test polls the database until the new mileage lands.
        rule.until(10_000) { runBlocking { h.app.database.dao().carById(golf.id)!!.mileage } == 61000 }
        assertEquals("61000", cloudRow(h, golf)["current_odometer_km"].toString())
        // The sheet saves a new plate offline first: staged for the cloud.
        click("car-card")
        type("plate-field", "CB 2222 BB")
        // "Automatic" on top of the country list drops the car's country: the plate decides it.
        click("plate-country")
        pick("country-auto")
        // Saves the new plate and the automatic country choice from the car sheet.
        click("car-sheet-save")
        rule.until(10_000) { runBlocking { h.app.database.dao().carById(golf.id)!!.licensePlate } == "CB 2222 BB" }
        assertEquals("", runBlocking { h.app.database.dao().carById(golf.id)!!.plateCountryCode })
        // Either outcome passes: the registration change is still queued locally, or it has
        // already been pushed into the cloud row.
        assertTrue(runBlocking { h.app.database.dao().pendingV2Operations() }.any { it.operation == "update_registration" } ||
            cloudRow(h, golf)["license_plate"].toString().contains("CB 2222 BB"))
    }

    @Test
    fun updateMileageShowsSnackbarAndHistory() {
        val h = harness.attach(rule.activity)
        // The car starts at 50000 km, so 52500 is a forward change and 52000 afterwards is lower
        // than the stored reading.
        val golf = h.addGolf(mileage = 50000)
        show { h.Screen() }
        click("update-mileage")
        type("mileage-field", "52500")
        click("mileage-save")
        waitForText("Mileage changed")
        rule.until(10_000) { h.viewModel.currentCar.value?.mileage == 52500 }
        // The new odometer value must also reach the cloud row, not only the view model.
        rule.until(10_000) { cloudRow(h, golf)["current_odometer_km"].toString() == "52500" }
        click("update-mileage")
        type("mileage-field", "52000")
        click("mileage-save")
        // A reading lower than the current one is reported as a rollback, and the message shows
        // the old and new values.
        waitForText("Mileage rollback")
        waitForText("52500 → 52000 km")
    }

    @Test
    fun deleteCarAndChooseAnother() {
        val h = harness.attach(rule.activity)
        // The second car is saved last and ends up selected, which is why its plate shows first on
        // screen.
        val first = h.addGolf(plate = "CA 1111 AA")
        val second = h.addGolf(plate = "CA 2222 AA")
        show { h.Screen() }
        waitForText("CA 2222 AA")
        click("vehicle-selector")
        // Vehicle options are tagged with the local car id.
        click("vehicle-option-${first.id}")
        waitForText("CA 1111 AA")
        // The selection is persisted per user under a key that ends in the user id, and it holds
        // the car's cloud id.
        assertEquals(first.cloudClientId, h.prefs.getString("selected_car_cloud_id_${h.userId}", null))
        click("delete-car")
        click("delete-car-confirm")
        // Deletion is asynchronous, so the test polls until the row is gone from the database.
        rule.until(10_000) { runBlocking { h.app.database.dao().carById(first.id) } == null }
        // Either outcome passes: a delete_car operation for this car is queued, or the server
        // table no longer has its row.
        assertTrue(runBlocking { h.app.database.dao().pendingV2Operations() }.any { it.operation == "delete_car" && it.localCarId == first.id } ||
            h.server.table("user_cars_v2").none { it["id"].toString().trim('"') == first.cloudClientId!!.removePrefix("v2-") })
        waitForText("CA 2222 AA")
        // After the deletion the remaining car becomes the current one.
        assertEquals(second.id, h.viewModel.currentCar.value!!.id)
    }

    @Test
    fun summarySpendingTabsAndBackToExit() {
        val h = harness.attach(rule.activity)
        val golf = h.addGolf()
        runBlocking {
            // Two expenses of 12.5 and 30.0 add up to the "42.50" total, and together they give
            // the "2 records" summary.
            h.app.database.dao().insertRecord(Record(carId = golf.id, kind = "expense", title = "Wash", amount = 12.5))
            h.app.database.dao().insertRecord(Record(carId = golf.id, kind = "expense", title = "Oil", amount = 30.0))
        }
        show { h.Screen() }
        waitForText("2 records")
        rule.onNodeWithTag("spending-total").assertTextContains("42.50", substring = true)
        // Tabs are tagged by index 0 to 3, and each tab is identified by a tag only that tab
        // shows.
        click("tab-1")
        waitFor("fuel-premium")
        click("tab-2")
        waitFor("history-tab")
        click("tab-3")
        waitFor("documents-tab")
        click("tab-0")
        waitFor("car-card")
        // Back on the root tab closes the activity. The unconditional variant does not throw when
        // the activity finishes.
        Espresso.pressBackUnconditionally()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun mainScreenDialogs() {
        val h = harness.attach(rule.activity)
        h.addGolf()
        // Both the swipe tip and the premium upsell are switched on for this screen so that both
        // dialogs can be tested.
        show { h.Screen(swipeTip = true, premiumUpsell = true) }
        // The premium upsell opens once per app entry for a free user.
        waitFor("premium-upsell")
        click("upsell-free")
        // The history swipe tip is shown on the history tab rule.until dismissed, then remembered.
        click("tab-2")
        click("swipe-tip-ok")
        // Dismissing the tip stores the flag under the same key that PremiumSheetTest sets in
        // advance to keep the tip hidden.
        assertTrue(h.prefs.getBoolean("history_swipe_tip_seen_v2", false))
        // Offline: writes count against the limit, then "Internet required" rule.until dismissed
        // (after the start sync, whose success resets the limit).
        rule.until(15_000) { h.viewModel.syncStatus.value != "syncing" }
        val connectivity = h.app.getSystemService(ConnectivityManager::class.java)
        // Null capabilities on the active network make the shadowed connectivity service report no
        // usable network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        // Each write up to OFFLINE_WRITE_LIMIT is accepted and returns true. The next one returns
        // false and raises the "Internet required" dialog.
        repeat(CarViewModel.OFFLINE_WRITE_LIMIT) { assertTrue(h.viewModel.recordOfflineWrite()) }
        assertFalse(h.viewModel.recordOfflineWrite())
        waitForText("Internet required")
        rule.onAllNodes(hasText("OK")).onFirst().performClick()
        rule.until(5_000) { rule.onAllNodes(hasText("Internet required")).fetchSemanticsNodes().isEmpty() }
        // Dismissing the dialog clears the limit flag.
        assertFalse(h.viewModel.offlineLimitReached.value)
    }

    @Test
    fun saveRulesAndCatalogRefresh() = runBlocking {
        val h = harness.attach(rule.activity)
        shadowOf(h.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Calls saveVehicle directly with fixed catalog objects and captures the selection from
        // its success callback. The non-null assertion fails if the callback never ran.
        fun save(fuel: String, lpg: Boolean, transmission: String = "manual"): CatalogCarSelection {
            var result: CatalogCarSelection? = null
            saveVehicle(
                "request-1", mutableStateOf(com.talvara.app.data.catalog.CatalogMake(1, "volkswagen", "Volkswagen")),
                mutableStateOf(com.talvara.app.data.catalog.CatalogModel(11, 1, "volkswagen-golf-7", "Golf", "VII", 2012, 2020)),
                mutableStateOf(CarFormUi.createFuelOption(fuel, "en")),
                mutableStateOf(com.talvara.app.data.catalog.CatalogEngine(111, "volkswagen-golf-7-1.4-tsi", 11, "1.4 TSI", fuel_type = fuel)),
                mutableStateOf(transmission), mutableStateOf("2016"), mutableStateOf(lpg), mutableStateOf("-5"),
                mutableStateOf(" cb  1234 ab "), mutableStateOf("BG"), h.app, {}, { result = it }, mutableStateOf(null), mutableStateOf(false),
            )
            return result!!
        }
        // LPG stays only for petrol and hybrid; electric always has one speed; mileage is clamped.
        assertTrue(save("petrol", true).hasLpg)
        assertTrue(save("hybrid", true).hasLpg)
        assertFalse(save("diesel", true).hasLpg)
        assertEquals("single_speed", save("electric", false, "automatic").transmissionType)
        assertEquals("automatic", save("diesel", false, "automatic").transmissionType)
        // The mileage is entered as "-5", and the saved value is 0.
        assertEquals(0, save("petrol", false).mileage)
        // The entered " cb  1234 ab " is trimmed, upper-cased and reduced to single spaces, giving
        // "CB 1234 AB".
        assertEquals("CB 1234 AB", save("petrol", false).licensePlate)
        // The catalog: downloaded once, then up to date; no server configured, nothing to do.
        val dir = java.nio.file.Files.createTempDirectory("catalog").toFile()
        val repository = CatalogRepository(dir)
        // A fresh empty directory holds no catalog, so load returns null before the first refresh.
        assertNull(repository.load())
        assertEquals(RefreshResult.Updated("2026.1", 3, 4, 6), repository.refresh())
        // A second refresh against the same catalog reports UpToDate instead of downloading again.
        assertEquals(RefreshResult.UpToDate("2026.1"), repository.refresh())
        // The downloaded catalog has three makes, which matches the first number in the Updated
        // result.
        assertEquals(3, repository.load()!!.makes.size)
        assertEquals(RefreshResult.NotConfigured, CatalogRepository(dir, "").refresh())
    }
}
