/*
 * Deletes a record for a car after an online check and a car lookup, and cancels the record's
 * reminder first. For V2 cars, the DAO stages the delete together with a pending cloud operation,
 * and a sync starts at once. For other cars, the cloud id goes into a preference set for the next
 * sync, and the row is deleted directly.
 */
package app.garage.ui

import com.talvara.app.data.PendingV2Operation
import com.talvara.app.data.Record
import com.talvara.app.data.cloud.RecordPayload

internal suspend fun CarViewModel.deleteRecordCoroutine(record: Record) {
        if (!requireOnline()) return
        val car = garageDao.carById(record.carId) ?: return
        reminderScheduler.cancel(record.id)
        if (car.isV2Car()) {
            val clientId = record.cloudClientId
            // A record without a cloud client id gets no pending operation, so the delete is
            // staged with null. A cloud id that already has the prefix is kept as it is; otherwise
            // the prefix is put before RecordPayload.id.
            val deletedPending = clientId?.let {
                PendingV2Operation(
                    operation = "delete_record",
                    carV2Id = car.v2IdOf(),
                    localCarId = car.id,
                    recordCloudId = it.takeIf { id -> id.startsWith("v2-record-") }
                        ?: ("v2-record-" + RecordPayload.id(car.v2IdOf(), record)),
                    recordKind = record.kind
                )
            }
            garageDao.stageRecordDelete(record, deletedPending)
            syncScheduler.enqueue()
            startSync(false)
        } else {
            // Remember the cloud id so the next sync removes the remote copy too.
            val deletedCloudId = record.cloudClientId ?: "record-${record.id}"
            val pendingDeletes = preferences.getStringSet("pending_deleted_cloud_ids", emptySet()).orEmpty()
            // Adding the id builds a new set, and a repeated id stays single. commit() writes at
            // once, before the row is deleted.
            preferences.edit().putStringSet("pending_deleted_cloud_ids", pendingDeletes + deletedCloudId).commit()
            garageDao.deleteRecord(record)
            syncScheduler.enqueue()
        }
    }
