/*
 * Runs the sync worker through WorkManager, with test WorkManager set up before each test and
 * sign-out after each. Local changes saved offline, as a queued v2 operation and a legacy record
 * marked dirty, reach the server in one run of the unique work "garage_supabase_sync", and the
 * queue ends up empty. When a step fails, the attempt ends with the work enqueued again and the
 * failed operation still queued. sync() enqueues the work and polls the main looper until the
 * first attempt ends.
 */
package com.talvara.app.data.cloud

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.talvara.app.GarageApplication
import com.talvara.app.data.Car
import com.talvara.app.data.PendingV2Operation
import com.talvara.app.data.Record
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/** SyncScheduler's work run by WorkManager against the stand-in server. */
@RunWith(AndroidJUnit4::class)
class SyncWorkerTest {
    private val server = StandInServer.shared()
    private val app = ApplicationProvider.getApplicationContext<GarageApplication>()
    private val cloud = app.cloudRepository
    private val v2 = app.v2Repository
    private val dao = app.database.dao()

    @Before
    fun workManager() = initTestWorkManager(app)

    @After
    fun signOut() = runBlocking { runCatching { cloud.signOut() }; Unit }

    /** Enqueues the sync and waits for its first run to end (finished, or enqueued again for a retry). */
    private fun sync(): WorkInfo {
        app.syncScheduler.enqueue()
        // Up to 200 polls of 100 ms, about twenty seconds, before failing.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork("garage_supabase_sync").get().single()
            // Freshly enqueued work is also ENQUEUED, but with 0 attempts. An attempt count above
            // 0 marks a retry.
            if (info.state.isFinished || info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0) return info
            Thread.sleep(100)
        }
        error("the sync did not run")
    }

    private suspend fun signUp(): String {
        cloud.signUp("s${UUID.randomUUID()}@example.com", "secret-pass-1", true)
        return cloud.currentUserId()!!
    }

    @Test
    fun changesQueuedOfflineReachTheServerWhenTheWorkerRuns() = runBlocking {
        val uid = signUp()
        val carV2 = v2.createCar(V2Repository.CreateV2CarRequest(is_custom = true, custom_make = "Lada", custom_model = "Niva",
            fuel_type = "petrol", transmission_type = "manual", current_odometer_km = 1000, license_plate = "", plate_country_code = "BG")).id
        // The remote car starts at 1000 km. The linked local car holds 2500, which update_mileage
        // must push.
        dao.insertCar(Car(id = 1, name = "Lada", model = "Niva", engine = "1.7", mileage = 2500, cloudClientId = "v2-$carV2"))
        dao.enqueueV2Operation(PendingV2Operation(operation = "update_mileage", carV2Id = carV2, localCarId = 1))
        val legacy = Car(id = 2, name = "VW", model = "Golf", engine = "1.4", mileage = 900, cloudClientId = "car-2")
        // The legacy car exists remotely first, so the dirty record below has a remote car to be
        // uploaded under.
        val remoteLegacy = cloud.syncCar(uid, legacy)
        dao.insertCar(legacy)
        dao.insertRecord(Record(carId = 2, kind = "fuel", title = "Fuel", liters = 40.0, cloudClientId = "record-a"))
        // Marks record-a as changed for this user. The worker's legacy upload picks it up.
        LegacyRecordChanges(app.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE)).mark(uid, "record-a")

        assertEquals(WorkInfo.State.SUCCEEDED, sync().state)
        assertEquals(2500, v2.listCars().single().current_odometer_km)
        assertEquals(listOf("record-a" to 40.0), cloud.fetchRecords(uid, remoteLegacy.id).map { it.client_id to it.liters })
        assertEquals(emptyList<PendingV2Operation>(), dao.pendingV2Operations())
    }

    @Test
    fun aFailingStepIsRetriedAndItsOperationStaysQueued() = runBlocking {
        signUp()
        // This car has no cloud client id.
        dao.insertCar(Car(id = 1, name = "Lada", model = "Niva", engine = "1.7", mileage = 1000))
        val recordId = dao.insertRecord(Record(carId = 1, kind = "expense", title = "Wash", amount = 10.0))
        // The server knows no such car, so saving the record fails.
        dao.enqueueV2Operation(PendingV2Operation(operation = "update_record", carV2Id = "no-such-car", localRecordId = recordId))

        val info = sync()
        // The first attempt ended with the work enqueued again for a retry.
        assertEquals(WorkInfo.State.ENQUEUED to 1, info.state to info.runAttemptCount)
        // The failed operation is kept for the next attempt.
        assertEquals(listOf("update_record"), dao.pendingV2Operations().map { it.operation })
    }
}
