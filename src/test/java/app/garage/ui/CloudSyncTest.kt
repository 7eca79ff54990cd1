/*
 * Runs the view model's manual cloud sync against StandInServer.shared(), then checks the local
 * Room data and the server's state. Before each test body, the field initializers clear local
 * data, sign up a fresh user and reset the preferences so that this user owns the local data and
 * the language is English. viewModel() builds independent instances through the app's factory,
 * each in its own ViewModelStore that close() later clears. awaitSync runs the main looper until
 * the sync job stops. The tests cover offline changes reaching a second instance, migrating a
 * legacy car to a v2 profile, a failing queued operation, and a service-list load that runs past
 * its time limit.
 */
package app.garage.ui

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.garage.catalog.CatalogCarCallback
import com.talvara.app.GarageApplication
import com.talvara.app.data.Car
import com.talvara.app.data.PendingV2Operation
import com.talvara.app.data.Record
import com.talvara.app.data.cloud.V2Repository
import com.talvara.app.data.cloud.initTestWorkManager
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/** The main view model's cloud sync ("sync now") against the stand-in server. */
@RunWith(AndroidJUnit4::class)
class CloudSyncTest {
    private val server = StandInServer.shared()
    private val app = ApplicationProvider.getApplicationContext<GarageApplication>().also { initTestWorkManager(it) }
    private val cloud = app.cloudRepository
    private val v2 = app.v2Repository
    private val dao = app.database.dao()
    /**
     * Every store made by viewModel() is collected here so that close() can clear it, together
     * with the view models it holds.
     */
    private val stores = mutableListOf<ViewModelStore>()
    /**
     * The new user's id becomes local_data_user_id, so the freshly cleared local database counts
     * as this user's data.
     */
    private val userId = runBlocking {
        dao.clearAllLocalData()
        cloud.signUp("sync-${UUID.randomUUID()}@example.com", "secret-pass-1", true)
        cloud.currentUserId()!!.also {
            // clear() drops every key left by earlier tests before the owner and language are set.
            app.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE).edit().clear()
                .putString("local_data_user_id", it).putString("language", "en").apply()
        }
    }

    @After
    fun close() {
        stores.forEach { it.clear() }
        runBlocking { runCatching { cloud.signOut() } }
    }

    /** The main view model as the app makes it; each call is another instance of the app's. */
    private fun viewModel(): CarViewModel =
        ViewModelProvider.create(ViewModelStore().also { stores += it }, CarViewModel.factory(app))[CloudSyncViewModel::class.java]

    /** Waits for the running sync to end; its status. */
    private fun CarViewModel.awaitSync(): String {
        // 400 passes of 50 ms give the sync about 20 s; each pass first runs the main looper's
        // pending tasks, where the view model's coroutines continue.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            // A null job counts as finished, just like a completed one; the status string, such as
            // "success" or "error: ...", is returned.
            if (syncJob?.isActive != true) return syncStatus.value
            Thread.sleep(50)
        }
        error("the sync did not end")
    }

    private fun CarViewModel.syncNowAndWait(): String {
        syncNow(false)
        return awaitSync()
    }

    @Test
    fun changesMadeOfflineReachTheServerAndASecondInstanceGetsThem() = runBlocking {
        // The car is created on the server directly with 1000 km, which the offline changes below
        // then diverge from.
        val carV2 = v2.createCar(V2Repository.CreateV2CarRequest(is_custom = true, custom_make = "Lada", custom_model = "Niva",
            fuel_type = "petrol", transmission_type = "manual", current_odometer_km = 1000, license_plate = "", plate_country_code = "BG")).id
        // Made offline: a v2 car's record not uploaded and its mileage queued; a legacy car with a record, only here.
        dao.insertCar(Car(id = 1, name = "Lada", model = "Niva", engine = "Бензин", mileage = 2500, cloudClientId = "v2-$carV2"))
        dao.insertRecord(Record(carId = 1, kind = "expense", title = "Wash", amount = 10.0, cloudClientId = "v2-pending-1"))
        dao.enqueueV2Operation(PendingV2Operation(operation = "update_mileage", carV2Id = carV2, localCarId = 1))
        // This car has no cloudClientId, so it and its fuel record are synced as a legacy car.
        dao.insertCar(Car(id = 2, name = "VW", model = "Golf", engine = "1.4", mileage = 900))
        dao.insertRecord(Record(carId = 2, kind = "fuel", title = "Fuel", liters = 40.0))

        val first = viewModel()
        assertEquals("success", first.syncNowAndWait())
        // The queued mileage update replaces the server's 1000 km with the local 2500.
        assertEquals(2500, v2.listCars().single().current_odometer_km)
        assertEquals(listOf("Wash"), v2.listExpenses(carV2).map { it.title })
        // The legacy car's record is read back through fetchCars and fetchRecords, and only its
        // liters are compared.
        assertEquals(listOf(40.0), cloud.fetchRecords(userId, cloud.fetchCars(userId).single().id).map { it.liters })
        // Every queued operation is removed once it has been applied.
        assertEquals(emptyList<PendingV2Operation>(), dao.pendingV2Operations())
        // user_settings values are compared as JSON text, which is why the expected language
        // carries escaped quotes.
        assertEquals("\"en\"", server.table("user_settings").single { it["user_id"].toString() == "\"$userId\"" }["language"].toString())
        // The selection is saved before the local data is cleared, so the second instance can only
        // get it from the server.
        first.saveSelectedCar(dao.carById(2)!!)

        // Another instance with no local data gets the cars, the records and the user's selected car.
        dao.clearAllLocalData()
        // A fresh instance on an empty database must rebuild everything from the server.
        val second = viewModel()
        assertEquals("success", second.syncNowAndWait())
        val cars = dao.cars().first()
        assertEquals(setOf("Lada Niva 2500", "VW Golf 900"), cars.map { "${it.name} ${it.model} ${it.mileage}" }.toSet())
        assertEquals(setOf("Wash", "Fuel"), cars.flatMap { dao.recordsSnapshot(it.id) }.map { it.title }.toSet())
        assertEquals("VW", second.currentCar.value?.name)
    }

    @Test
    fun aLegacyCarMigratesToAV2ProfileWithItsRecords() = runBlocking {
        val remote = cloud.syncCar(userId, Car(id = 5, name = "VW", model = "Golf", engine = "1.4", mileage = 900, cloudClientId = "car-old"))
        cloud.syncRecord(userId, remote.id, Record(carId = 5, kind = "expense", title = "Tyres", amount = 300.0, cloudClientId = "record-old"))
        val viewModel = viewModel()
        assertEquals("success", viewModel.syncNowAndWait())
        val legacy = dao.carByCloudId("car-old")!!
        // After the sync the car exists locally but is still listed as not moved to a v2 profile.
        assertEquals(listOf(legacy), viewModel.unsyncedLegacyCars.value)

        // Saved from the "Complete vehicle profile" form as the screen hands it its submit: the form closes on success.
        val form = mutableStateOf<Car?>(legacy)
        CatalogCarCallback(legacy, 3, viewModel, form)(CatalogCarSelection(1, "volkswagen", "Volkswagen", 11, "volkswagen-golf-7", "Golf",
            111, "volkswagen-golf-7-1.4-tsi", "petrol", "manual", 2015, false, 900, null, null, null, "", "", "r1"))
        // Waits up to about 10 s (200 passes of idle plus 50 ms) while the form is still open.
        repeat(200) { if (form.value != null) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(50) } }
        assertEquals(null, form.value)
        // The migration started the reloading sync: the v2 profile and its records replace the legacy car.
        assertEquals("success", viewModel.awaitSync())
        val car = dao.cars().first().single()
        // The only local car left now carries the "v2-" prefix plus the new server profile's id.
        assertEquals("v2-${v2.listCars().single().id}", car.cloudClientId)
        assertEquals(listOf("Tyres"), dao.recordsSnapshot(car.id).map { it.title })
        assertEquals(emptyList<Car>(), viewModel.unsyncedLegacyCars.value)
    }

    @Test
    fun aFailingStepSetsTheErrorStatusAndKeepsItsOperation() = runBlocking {
        dao.insertCar(Car(id = 1, name = "Lada", model = "Niva", engine = "1.7", mileage = 1000))
        val recordId = dao.insertRecord(Record(carId = 1, kind = "expense", title = "Wash", amount = 10.0, cloudClientId = "record-w"))
        // The server knows no such car, so the queued update fails.
        dao.enqueueV2Operation(PendingV2Operation(operation = "update_record", carV2Id = "no-such-car", localRecordId = recordId))

        // The sync reports the generic load error text, and the failed update_record stays queued
        // for a later attempt.
        assertEquals("error: Could not load cloud data. Check your internet connection and try again.", viewModel().syncNowAndWait())
        assertEquals(listOf("update_record"), dao.pendingV2Operations().map { it.operation })
    }

    @Test
    fun aServiceListThatTakesTooLongFailsAndKeepsTheCachedItems() = runBlocking {
        val carV2 = v2.createCar(V2Repository.CreateV2CarRequest(is_custom = true, custom_make = "Lada", custom_model = "Niva",
            fuel_type = "petrol", transmission_type = "manual", current_odometer_km = 1000, license_plate = "", plate_country_code = "BG"))
        // The profile cache is seeded with the created car for this user before the view model
        // exists.
        app.profileCache.write(userId, listOf(carV2))
        val car = Car(id = 1, name = "Lada", model = "Niva", engine = "Бензин", mileage = 1000, cloudClientId = "v2-${carV2.id}")
        val viewModel = viewModel()
        // Lets the view model's initial sync finish first, so it does not overlap the catalog
        // loads.
        viewModel.awaitSync()
        viewModel.loadServiceCatalog(car)
        // Waits up to about 10 s for the first load to stop; it must leave a non-empty list that
        // serves as the cached baseline.
        repeat(200) { if (viewModel.syncingCars.value) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(50) } }
        val cached = viewModel.carSyncWarnings.value!!
        assertTrue(cached.isNotEmpty())

        // The server holds the next fetch past its 15 s limit (the clock runs on): the load fails and the cached items stay.
        val held = CountDownLatch(1)
        val release = CountDownLatch(1)
        // A background thread takes the server's monitor and keeps it until release is counted
        // down.
        thread { synchronized(server) { held.countDown(); release.await() } }
        // Waits until the lock is actually held, so the next load cannot slip through before it.
        held.await()
        try {
            viewModel.loadServiceCatalog(car)
            // Each pass advances the main looper's clock by 1 s, so 100 passes move it up to 100 s
            // while the request stays blocked.
            repeat(100) { if (viewModel.syncingCars.value) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)).also { Thread.sleep(20) } }
            assertTrue(viewModel.syncFailed.value)
            // The failed load leaves the earlier list unchanged.
            assertEquals(cached, viewModel.carSyncWarnings.value)
        } finally {
            // Releasing in finally frees the server for later tests even when an assert above
            // fails.
            release.countDown()
        }
    }
}
