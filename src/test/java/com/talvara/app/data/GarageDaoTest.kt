/*
 * Runs the Room DAO against an in-memory GarageDatabase. The tests cover the premium and interval
 * gate on saving records, how an upload acknowledgement either stamps the local record or queues a
 * follow-up operation, deleting one car together with its data, and replacement within the
 * pending-operation queue. JUnit builds a new test instance for each test, so every test gets a
 * fresh empty database, and close() releases it afterwards. Flow queries are read once with
 * first().
 */
package com.talvara.app.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class GarageDaoTest {
    /**
     * allowMainThreadQueries lets DAO calls made straight from the test thread pass Room's
     * main-thread check.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), GarageDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.dao()

    @After
    fun close() = db.close()

    /**
     * The default id of 0 leaves the id to the database, as the tests read the assigned id back. A
     * nonzero id edits that existing row.
     */
    private fun service(carId: Long, interval: Int?, id: Long = 0) =
        Record(id = id, carId = carId, kind = "service", title = "Oil", intervalKm = interval)

    @Test
    fun savePermittedRecordAppliesPremiumGateAndIntervalLimit() = runBlocking {
        val fuel = Record(carId = 1, kind = "fuel", title = "Fuel", liters = 40.0)
        // With the premium flag false, a fuel record is refused with PREMIUM_REQUIRED, and the
        // next line confirms the refusal stored nothing.
        assertEquals(RecordAccessError.PREMIUM_REQUIRED, dao.savePermittedRecord(fuel, false).error)
        assertTrue(dao.recordsSnapshot(1).isEmpty())
        assertTrue(dao.savePermittedRecord(fuel, true).id!! > 0)

        // Service records pass without premium. After intervals of 10000 and 15000 km are saved
        // for car 1, a third one is refused, so two active intervals is the limit.
        val first = dao.savePermittedRecord(service(1, 10_000), false).id!!
        dao.savePermittedRecord(service(1, 15_000), false)
        val third = dao.savePermittedRecord(service(1, 20_000), false)
        assertEquals(RecordAccessError.INTERVAL_LIMIT, third.error)
        // Editing one of the two active intervals is still allowed, and another car is not counted.
        assertEquals(first, dao.savePermittedRecord(service(1, 12_000, id = first), false).id)
        assertNull(dao.savePermittedRecord(service(2, 5_000), false).error)
        // Car 1 holds three rows: the premium fuel record and the two intervals. The refused third
        // was not stored, and the edit replaced a row instead of adding one.
        assertEquals(3, dao.recordsSnapshot(1).size)
    }

    @Test
    fun acknowledgeV2RecordUploadMarksRecordOrQueuesFollowUp() = runBlocking {
        val id = dao.insertRecord(service(1, null))
        // sent is the exact state that was uploaded. The acknowledgement compares it with the row
        // as it is now.
        val sent = dao.recordById(id)!!
        dao.acknowledgeV2RecordUpload(sent, "r1", "car-a")
        // The record is unchanged since the upload, so its cloudClientId becomes "v2-record-" plus
        // the remote id, and nothing is queued.
        assertEquals("v2-record-r1", dao.recordById(id)!!.cloudClientId)
        assertTrue(dao.pendingV2Operations().isEmpty())

        val other = dao.recordById(dao.insertRecord(service(1, null)))!!
        // The row changes after the uploaded snapshot was taken. Instead of stamping it, the
        // acknowledgement queues an update_record for the local id.
        dao.updateRecord(other.copy(title = "Edited meanwhile"))
        dao.acknowledgeV2RecordUpload(other, "r2", "car-a")
        val update = dao.pendingV2Operations().single()
        assertEquals("update_record", update.operation)
        assertEquals(other.id, update.localRecordId)

        val gone = dao.recordById(dao.insertRecord(service(1, null)))!!
        // The row is deleted before the acknowledgement arrives, so a delete_record is queued with
        // the cloud id the row would have had. last() skips the earlier update_record.
        dao.deleteRecord(gone)
        dao.acknowledgeV2RecordUpload(gone, "r3", "car-a")
        val delete = dao.pendingV2Operations().last()
        assertEquals("delete_record", delete.operation)
        assertEquals("v2-record-r3", delete.recordCloudId)
    }

    @Test
    fun deleteCarAndDataRemovesOnlyThatCar() = runBlocking {
        dao.insertCar(Car(id = 1, name = "A", model = "a", engine = "e"))
        dao.insertCar(Car(id = 2, name = "B", model = "b", engine = "e"))
        dao.insertRecord(service(1, null))
        dao.insertRecord(service(2, null))
        dao.insertMileageLog(MileageLog(carId = 1, mileage = 100))
        dao.insertMileageLog(MileageLog(carId = 2, mileage = 200))
        dao.deleteCarAndData(1)
        // Car 1's records and mileage logs go with it, and car 2 keeps one of each.
        assertEquals(listOf(2L), dao.cars().first().map { it.id })
        assertTrue(dao.recordsSnapshot(1).isEmpty() && dao.mileageLogs(1).first().isEmpty())
        assertEquals(1, dao.recordsSnapshot(2).size)
        assertEquals(1, dao.mileageLogs(2).first().size)
    }

    @Test
    fun pendingQueueReplacesSameTargetMatchingNullsAndKeepsOrder() = runBlocking {
        dao.enqueueV2Operation(PendingV2Operation(operation = "update_mileage", carV2Id = "a", mileage = 10))
        dao.enqueueV2Operation(PendingV2Operation(operation = "delete_record", carV2Id = "a", recordCloudId = "x"))
        // This entry has the same operation and car as the first one, and its record fields are
        // null in both. It therefore replaces the first one and keeps mileage 20. Car "b" and the
        // delete_record have other targets and stay.
        dao.enqueueV2Operation(PendingV2Operation(operation = "update_mileage", carV2Id = "a", mileage = 20))
        dao.enqueueV2Operation(PendingV2Operation(operation = "update_mileage", carV2Id = "b", mileage = 5))
        val queue = dao.pendingV2Operations()
        assertEquals(listOf("delete_record" to null, "update_mileage" to 20, "update_mileage" to 5),
            queue.map { it.operation to it.mileage })
        // The queue is ordered by id. The replacing update_mileage comes after the delete_record,
        // so it was stored with a new, larger id.
        assertEquals(queue.map { it.id }.sorted(), queue.map { it.id })
        // Null arguments match entries whose fields are null.
        assertEquals(queue[1].id, dao.pendingV2Operation("update_mileage", "a", null, null)!!.id)
        // The delete_record for "a" stores recordCloudId "x", so a lookup with null does not find
        // it.
        assertNull(dao.pendingV2Operation("delete_record", "a", null, null))
    }
}
