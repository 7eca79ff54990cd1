/*
 * Runs the app's cloud layer against a local HTTP server, and the tests read and change its tables
 * directly to set up or check state. The tests cover sign-up and sign-in, legacy car and record
 * upserts keyed by client ids, v2 car profiles and records, draining the pending-operation queue,
 * and premium verification with its per-owner cache. Every test but the first creates a fresh
 * random user through newUser(), so rows left by other tests on the shared server do not get in
 * the way. signOut() runs after each test and ignores the failure raised when no one is signed in.
 */
package com.talvara.app.data.cloud

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talvara.app.GarageApplication
import com.talvara.app.data.Car
import com.talvara.app.data.PendingV2Operation
import com.talvara.app.data.Record
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.StandInServer

/** The cloud data layer against the stand-in Supabase server, as GarageApplication wires it. */
@RunWith(AndroidJUnit4::class)
class CloudDataTest {
    private val server = StandInServer.shared()
    private val app = ApplicationProvider.getApplicationContext<GarageApplication>()
    private val cloud = app.cloudRepository
    private val v2 = app.v2Repository
    private val dao = app.database.dao()

    @After
    fun signOut() = runBlocking { runCatching { cloud.signOut() }; Unit }

    private suspend fun newUser(): String {
        // The true flag is required: with false, signUp throws IllegalArgumentException and no
        // user is created, as signUpSignInAndSignOut shows.
        cloud.signUp("u${UUID.randomUUID()}@example.com", "secret-pass-1", true)
        return cloud.currentUserId()!!
    }

    /**
     * Only the plate varies. A blank plate is the default for tests that do not look at
     * registration.
     */
    private fun customCar(plate: String = "") = V2Repository.CreateV2CarRequest(
        is_custom = true, custom_make = "Lada", custom_model = "Niva", fuel_type = "petrol",
        transmission_type = "manual", current_odometer_km = 1000, license_plate = plate, plate_country_code = "BG",
    )

    @Test
    fun signUpSignInAndSignOut() = runBlocking {
        val email = "a${UUID.randomUUID()}@example.com"
        // The refusal is checked twice: by the exception type, and by auth.users holding no row
        // for the address.
        assertTrue(runCatching { cloud.signUp(email, "secret-pass-1", false) }.exceptionOrNull() is IllegalArgumentException)
        assertTrue(server.table("auth.users").none { it["email"] == JsonPrimitive(email) })
        cloud.signUp(email, "secret-pass-1", true)
        val id = cloud.currentUserId()!!
        cloud.signOut()
        assertNull(cloud.currentUserId())
        // The awaiting form also yields null after sign-out, so it does not return a stale
        // session.
        assertNull(cloud.awaitCurrentUserId())
        assertTrue(runCatching { cloud.signIn(email, "wrong-pass-1") }.isFailure)
        cloud.signIn(email, "secret-pass-1")
        assertEquals(id, cloud.awaitCurrentUserId())
        assertEquals(email, cloud.currentUserEmail())
        // The form without the flag stores the legal acceptance in the user metadata.
        val other = "b${UUID.randomUUID()}@example.com"
        cloud.signUp(other, "secret-pass-1")
        // JsonElement.toString() gives compact JSON, so the substring checks below can expect no
        // spaces around the colons.
        val metadata = server.table("auth.users").single { it["email"] == JsonPrimitive(other) }["user_metadata"].toString()
        assertTrue(metadata, "\"legal_accepted\":true" in metadata && "\"legal_documents_version\":\"0.2\"" in metadata)
    }

    @Test
    fun legacyCarAndDirtyRecordUpsertAndFetch() = runBlocking {
        val uid = newUser()
        val car = Car(id = 7, name = "Lada", model = "Niva", engine = "1.7", mileage = 1000)
        val remote = cloud.syncCar(uid, car)
        // The remote client_id comes from the local id: car 7 gives "car-7".
        assertEquals("car-7", remote.client_id)
        // A second sync keeps the same remote id, so cars are upserted by client id. fetchCars
        // then lists one car at 1200.
        assertEquals(remote.id, cloud.syncCar(uid, car.copy(mileage = 1200)).id)
        val cars = cloud.fetchCars(uid)
        assertEquals(listOf(1200), cars.map { it.mileage })

        // The local car carries the same client id as the remote row fetched above.
        dao.insertCar(car.copy(cloudClientId = "car-7"))
        dao.insertRecord(Record(carId = 7, kind = "fuel", title = "Fuel", liters = 40.0, cloudClientId = "record-a"))
        val changes = LegacyRecordChanges(app.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE))
        changes.mark(uid, "record-a")
        // "record-gone" has no local row. After the upload, the snapshot shows that its mark is
        // cleared along with the one for the uploaded record.
        changes.mark(uid, "record-gone")
        uploadDirtyLegacyRecords(uid, dao, cars, cloud, changes)
        val rows = cloud.fetchRecords(uid, remote.id)
        assertEquals(listOf("record-a" to 40.0), rows.map { it.client_id to it.liters })
        assertTrue(changes.snapshot(uid).isEmpty())
    }

    @Test
    fun v2ProfileSavedListedAndCachedPerOwner() = runBlocking {
        val uid = newUser()
        val saved = v2.createCar(customCar("ab  123 cd"))
        // The plate is returned upper-cased with the double space collapsed: "ab  123 cd" becomes
        // "AB 123 CD".
        assertEquals("AB 123 CD", saved.license_plate)
        v2.updateCarMileage(saved.id, 1500)
        val listed = v2.listCars()
        // Only the odometer differs from the saved profile, so updateCarMileage changes no other
        // compared field.
        assertEquals(listOf(saved.copy(current_odometer_km = 1500)), listed)
        app.profileCache.write(uid, listed)
        // A new cache over filesDir reads what the app's cache wrote, so entries are kept in
        // files. Another owner reads an empty list.
        assertEquals(listed, V2ProfileCache(app.filesDir).read(uid))
        assertTrue(app.profileCache.read("another-owner").isEmpty())
    }

    @Test
    fun v2RecordsSavedListedAndDeleted() = runBlocking {
        newUser()
        val car = v2.createCar(customCar()).id
        // "v2-pending-5" is not a "v2-record-" id. deleteRecord below relies on that.
        val expense = Record(id = 5, carId = 1, kind = "expense", title = "Wash", amount = 12.5, cloudClientId = "v2-pending-5")
        val remoteId = v2.addRecord(car, expense)
        // The returned remote id equals the one RecordPayload.id derives from the car and the
        // record.
        assertEquals(RecordPayload.id(car, expense), remoteId)
        assertEquals(listOf("Wash" to 12.5), v2.listExpenses(car).map { it.title to it.amount })
        // The fuelType text given here is listed back as the code "diesel".
        v2.addRecord(car, Record(id = 6, carId = 1, kind = "fuel", title = "", liters = 30.0, fuelType = "Дизель"))
        assertEquals(listOf("diesel"), v2.listFuel(car).map { it.fuel_type })
        // A service record is listed among maintenance rows, with its title as legacy_title.
        v2.addRecord(car, Record(id = 7, carId = 1, kind = "service", title = "Oil", amount = 80.0, mileage = 1100))
        assertEquals(listOf("Oil"), v2.listMaintenance(car).map { it.legacy_title })

        // Without a v2-record- id nothing is deleted; with it, the row goes.
        v2.deleteRecord(car, expense)
        assertEquals(1, v2.listExpenses(car).size)
        v2.deleteRecord(car, expense.copy(cloudClientId = "v2-record-$remoteId"))
        assertTrue(v2.listExpenses(car).isEmpty())
    }

    @Test
    fun pendingOperationsRunEachKindAndKeepTheFailedOne() = runBlocking {
        val uid = newUser()
        val kept = v2.createCar(customCar()).id
        val gone = v2.createCar(customCar()).id
        // Local car 1 is linked to remote car kept through "v2-" plus its id. Its mileage of 2500
        // and lower-case plate are what the update operations push.
        dao.insertCar(Car(id = 1, name = "Lada", model = "Niva", engine = "1.7", mileage = 2500, cloudClientId = "v2-$kept",
            licensePlate = "ca 1234 ab", plateCountryCode = "BG"))
        val edited = Record(carId = 1, kind = "expense", title = "Wash", amount = 10.0)
        val editedRemote = v2.addRecord(kept, edited)
        // The local copy is edited after the upload and linked by "v2-record-" plus the remote id.
        // update_record looks it up by its local id and sends the edited title.
        val editedId = dao.insertRecord(edited.copy(title = "Wash and wax", cloudClientId = "v2-record-$editedRemote"))
        val deletedRemote = v2.addRecord(kept, Record(id = 99, carId = 1, kind = "expense", title = "Parking"))
        listOf(
            PendingV2Operation(operation = "update_mileage", carV2Id = kept, localCarId = 1),
            PendingV2Operation(operation = "update_registration", carV2Id = kept, localCarId = 1),
            PendingV2Operation(operation = "update_record", carV2Id = kept, localRecordId = editedId),
            PendingV2Operation(operation = "delete_record", carV2Id = kept, recordCloudId = "v2-record-$deletedRemote", recordKind = "expense"),
            PendingV2Operation(operation = "rename_car", carV2Id = kept),
            PendingV2Operation(operation = "delete_car", carV2Id = gone),
        ).forEach { dao.enqueueV2Operation(it) }

        val failure = runCatching {
            // Each operation is synced, and only after a successful sync is it removed from the
            // queue.
            processPendingOperations(dao.pendingV2Operations(), { syncPendingOperation(it, dao, v2, cloud, uid) }, { deletePendingOperation(it, dao) })
        }.exceptionOrNull()
        // The failure surfaces after the run. delete_car, queued after rename_car, still took
        // effect, because only kept is listed below, and only rename_car stays queued.
        assertTrue(failure?.message, failure?.message == "Unknown pending operation: rename_car")
        assertEquals(listOf("rename_car"), dao.pendingV2Operations().map { it.operation })
        val car = v2.listCars().single()
        // The local plate "ca 1234 ab" reaches the server upper-cased.
        assertEquals(listOf(kept, "CA 1234 AB", "BG"), listOf(car.id, car.license_plate, car.plate_country_code))
        assertEquals(2500, car.current_odometer_km)
        assertEquals(listOf("Wash and wax"), v2.listExpenses(kept).map { it.title })
    }

    @Test
    fun premiumStatusIsVerifiedAndCachedPerOwner() = runBlocking {
        val uid = newUser()
        val cache = app.premiumCache
        suspend fun verify(owner: String) =
            verifyPremiumStatus(owner, cloud::currentUserId, { cloud.subscriptionStatus(owner) }) { cache.save(owner, it.first, it.second) }
        // Billing answers unpaid: the test activation does not make the user premium.
        cloud.activateTestSubscription("month")
        assertEquals(false to null, verify(uid))
        assertEquals(false to null, cache.read(uid))

        val until = Instant.now().plus(30, ChronoUnit.DAYS).toString()
        // The user's subscription row is swapped directly for a premium one valid for 30 days.
        server.table("user_subscriptions").removeIf { it["user_id"] == JsonPrimitive(uid) }
        server.table("user_subscriptions") += buildJsonObject {
            put("user_id", uid); put("status", "premium"); put("valid_until", until)
        }
        assertEquals(true to until, verify(uid))
        assertEquals(true to until, cache.read(uid))
        // Read at a time 31 days ahead, which is past valid_until, the entry reports false but
        // still carries the date.
        assertEquals(false to until, cache.read(uid, Instant.now().plus(31, ChronoUnit.DAYS)))
        assertEquals(false to null, cache.read("another-owner"))
        // A result for someone who is no longer signed in is not saved.
        assertNull(verify("another-owner"))
        assertEquals(true to until, cache.read(uid))
    }
}
