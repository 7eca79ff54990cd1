/*
 * Room data-access interface for a local garage of cars, records and mileage logs, plus a queue of
 * pending v2 cloud operations. Screens observe lists through Flow queries, while one-off checks
 * read suspend snapshots. The default methods pair each local edit with enqueueV2Operation, which
 * keeps at most one queued operation per target (operation name, car v2 id, local record id,
 * record cloud id). After an upload, acknowledgeV2RecordUpload stamps the record with its cloud id
 * or queues a follow-up delete or update.
 */
package com.talvara.app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface GarageDao {
    /**
     * Ids come from nextCarId as max plus one, so this order follows the order in which cars were
     * added.
     */
    @Query("SELECT * FROM cars ORDER BY id")
    fun cars(): Flow<List<Car>>

    /**
     * REPLACE means a car whose id already exists is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCar(car: Car): Long

    /**
     * Removes every record of the car whatever its cloudClientId, unlike
     * deleteLegacyRecordsForCar.
     */
    @Query("DELETE FROM records WHERE carId = :carId")
    suspend fun deleteRecordsForCar(carId: Long)

    /**
     * Removes only records without a v2- cloudClientId. Acknowledged and pending v2 records are kept.
     */
    @Query("DELETE FROM records WHERE carId = :carId AND (cloudClientId IS NULL OR cloudClientId NOT LIKE 'v2-%')")
    suspend fun deleteLegacyRecordsForCar(carId: Long)

    @Query("DELETE FROM mileage_logs WHERE carId = :carId")
    suspend fun deleteMileageLogsForCar(carId: Long)

    @Query("DELETE FROM cars WHERE id = :carId")
    suspend fun deleteCar(carId: Long)

    @Query("SELECT * FROM records WHERE carId = :carId ORDER BY date DESC")
    fun records(carId: Long): Flow<List<Record>>

    @Insert
    suspend fun insertRecord(record: Record): Long

    @Delete
    suspend fun deleteRecord(record: Record)

    @Query("SELECT * FROM records WHERE id = :recordId LIMIT 1")
    suspend fun recordById(recordId: Long): Record?

    @Update
    suspend fun updateRecord(record: Record)

    /**
     * Oldest first, in id order.
     */
    @Query("SELECT * FROM pending_v2_operations ORDER BY id ASC")
    suspend fun pendingV2Operations(): List<PendingV2Operation>

    /**
     * A null localRecordId or recordCloudId matches a queued row whose field is also null.
     */
    @Query("SELECT * FROM pending_v2_operations WHERE operation = :operation AND carV2Id = :carV2Id AND (localRecordId = :localRecordId OR (localRecordId IS NULL AND :localRecordId IS NULL)) AND (recordCloudId = :recordCloudId OR (recordCloudId IS NULL AND :recordCloudId IS NULL)) LIMIT 1")
    suspend fun pendingV2Operation(
        operation: String,
        carV2Id: String,
        localRecordId: Long?,
        recordCloudId: String?,
    ): PendingV2Operation?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPendingV2Operation(operation: PendingV2Operation): Long

    @Delete
    suspend fun deletePendingV2Operation(operation: PendingV2Operation)

    @Query("DELETE FROM pending_v2_operations")
    suspend fun clearPendingV2Operations()

    @Query("DELETE FROM records")
    suspend fun clearRecords()

    @Query("DELETE FROM cars")
    suspend fun clearCars()

    @Query("DELETE FROM mileage_logs")
    suspend fun clearMileageLogs()

    /**
     * COALESCE gives 1 on an empty table. With ids 3 and 7 present the result is 8, and ids freed
     * below the maximum are not reused.
     */
    @Query("SELECT COALESCE(MAX(id), 0) + 1 FROM cars")
    suspend fun nextCarId(): Long

    @Update
    suspend fun updateCar(car: Car)

    /**
     * With duplicate cloud ids, LIMIT 1 returns only the first match the database finds.
     */
    @Query("SELECT * FROM cars WHERE cloudClientId = :clientId LIMIT 1")
    suspend fun carByCloudId(clientId: String): Car?

    @Query("SELECT * FROM cars WHERE id = :carId LIMIT 1")
    suspend fun carById(carId: Long): Car?

    @Query("SELECT COUNT(*) > 0 FROM records WHERE kind = 'document' AND reminderEnabled = 1 AND dueDate IS NOT NULL")
    fun hasDocumentReminders(): Flow<Boolean>

    /**
     * Unordered full list of the car's records, used by savePermittedRecord for its access check.
     */
    @Query("SELECT * FROM records WHERE carId = :carId")
    suspend fun recordsSnapshot(carId: Long): List<Record>

    /**
     * Same filter as hasDocumentReminders, but returns the rows once instead of a live flag.
     */
    @Query("SELECT * FROM records WHERE kind = 'document' AND reminderEnabled = 1 AND dueDate IS NOT NULL")
    suspend fun reminderDocuments(): List<Record>

    @Query("SELECT * FROM mileage_logs WHERE carId = :carId ORDER BY recordedAt ASC")
    fun mileageLogs(carId: Long): Flow<List<MileageLog>>

    @Query("SELECT * FROM mileage_logs WHERE cloudClientId = :clientId LIMIT 1")
    suspend fun mileageLogByCloudId(clientId: String): MileageLog?

    @Query("SELECT * FROM records WHERE cloudClientId = :clientId LIMIT 1")
    suspend fun recordByCloudId(clientId: String): Record?

    @Query("SELECT * FROM records WHERE cloudClientId IS NULL")
    suspend fun recordsWithoutCloudIds(): List<Record>

    /**
     * These ids also match 'v2-%', so deleteLegacyRecordsForCar keeps such records.
     */
    @Query("SELECT * FROM records WHERE cloudClientId LIKE 'v2-pending-%'")
    suspend fun pendingV2Records(): List<Record>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMileageLog(log: MileageLog): Long

    /**
     * The delete is queued before the car, its records and its mileage logs are removed locally.
     */
    suspend fun stageCarDelete(carId: Long, operation: PendingV2Operation) {
        enqueueV2Operation(operation)
        deleteCarAndData(carId)
    }

    /**
     * With a null operation, only the local row is removed and nothing is queued.
     */
    suspend fun stageRecordDelete(record: Record, operation: PendingV2Operation?) {
        if (operation != null) enqueueV2Operation(operation)
        deleteRecord(record)
    }

    /**
     * The local row is written first, then the matching remote update is queued.
     */
    suspend fun stageRecordUpdate(record: Record, operation: PendingV2Operation) {
        updateRecord(record)
        enqueueV2Operation(operation)
    }

    suspend fun stageRegistrationUpdate(car: Car, operation: PendingV2Operation) {
        updateCar(car)
        enqueueV2Operation(operation)
    }

    suspend fun savePermittedRecord(
        record: Record,
        premium: Boolean,
        operation: PendingV2Operation? = null,
    ): RecordWriteResult {
        // The check runs against the car's current records and the premium flag. On a violation
        // nothing is written or queued, and only the error is returned.
        RecordAccess.violation(recordsSnapshot(record.carId), record, premium)?.let {
            return RecordWriteResult(error = it)
        }
        // An id of 0 marks a new row whose id is assigned by insertRecord; any other id updates
        // that row in place and keeps its id.
        val savedId = if (record.id == 0L) insertRecord(record) else {
            updateRecord(record)
            record.id
        }
        if (operation != null) enqueueV2Operation(operation)
        return RecordWriteResult(id = savedId)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCar(car: Car): Long

    /**
     * A car whose cloudClientId matches an existing row reuses that row's local id, so the REPLACE
     * insert overwrites it. A null or unmatched cloud id gets nextCarId; for example, with a
     * highest id of 4 the car is saved as 5. The returned copy carries the id that was stored.
     */
    suspend fun upsertRemoteCar(car: Car): Car {
        val existing = car.cloudClientId?.let { carByCloudId(it) }
        val saved = car.copy(id = existing?.id ?: nextCarId())
        upsertCar(saved)
        return saved
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertRecord(record: Record): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertMileageLog(log: MileageLog): Long

    suspend fun acknowledgeV2RecordUpload(
        sent: Record,
        remoteId: String,
        carV2Id: String,
    ) {
        // The "v2-" prefix makes deleteLegacyRecordsForCar keep the record once acknowledged.
        val cloudId = "v2-record-$remoteId"
        val current = recordById(sent.id)
        if (current == null) {
            // The local record no longer exists, so the uploaded copy is deleted remotely.
            enqueueV2Operation(
                PendingV2Operation(
                    operation = "delete_record",
                    carV2Id = carV2Id,
                    localCarId = sent.carId,
                    recordCloudId = cloudId,
                    recordKind = sent.kind,
                ),
            )
            return
        }
        // The update uses the current row, so any edits made during the upload are kept and only
        // the cloud id is added.
        updateRecord(current.copy(cloudClientId = cloudId))
        // Compared before cloudClientId is set. If the row changed while the upload was in flight, an
        // update is queued so the remote copy catches up with the edit.
        if (current != sent) {
            enqueueV2Operation(
                PendingV2Operation(
                    operation = "update_record",
                    carV2Id = carV2Id,
                    localCarId = current.carId,
                    recordCloudId = cloudId,
                    localRecordId = current.id,
                ),
            )
        }
    }

    // Replaces any queued operation with the same target before inserting the new one.
    suspend fun enqueueV2Operation(operation: PendingV2Operation) {
        // The lookup treats a null localRecordId or recordCloudId as matching a stored null, so
        // operations without a record still replace one another.
        pendingV2Operation(
            operation.operation,
            operation.carV2Id,
            operation.localRecordId,
            operation.recordCloudId,
        )?.let { deletePendingV2Operation(it) }
        insertPendingV2Operation(operation.copy(id = 0))
    }

    /**
     * Records and mileage logs are removed before the car row they refer to.
     */
    suspend fun deleteCarAndData(carId: Long) {
        deleteRecordsForCar(carId)
        deleteMileageLogsForCar(carId)
        deleteCar(carId)
    }

    /**
     * The queue is emptied first, so no pending operation outlives the local data it targets.
     */
    suspend fun clearAllLocalData() {
        clearPendingV2Operations()
        clearMileageLogs()
        clearRecords()
        clearCars()
    }
}
