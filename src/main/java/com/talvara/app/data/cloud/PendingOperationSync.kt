/*
 * Replays one queued operation remotely, chosen by its operation name. Update operations re-read
 * the local car or record so that current values are sent. An unknown name throws
 * IllegalStateException.
 */
package com.talvara.app.data.cloud

import com.talvara.app.data.GarageDao
import com.talvara.app.data.PendingV2Operation
import com.talvara.app.data.Record

internal suspend fun syncPendingOperation(operation: PendingV2Operation, dao: GarageDao, v2: V2Repository, cloud: SupabaseRepository, userId: String) {
    when (operation.operation) {
        "delete_car" -> v2.deleteCar(operation.carV2Id)
        "update_mileage" -> {
            // The car's current local mileage wins over the value captured when the operation was
            // queued; with neither, nothing is sent.
            val car = operation.localCarId?.let { dao.carById(it) }
            (car?.mileage ?: operation.mileage)?.let { v2.updateCarMileage(operation.carV2Id, it) }
        }
        "update_registration" -> {
            val car = operation.localCarId?.let { dao.carById(it) } ?: return
            // Cars whose id carries the legacy: prefix go through the v1 car sync instead of the
            // v2 registration update.
            if (operation.carV2Id.startsWith("legacy:")) cloud.syncCar(userId, car)
            else v2.updateRegistration(operation.carV2Id, car.licensePlate, car.plateCountryCode)
        }
        "update_record" -> {
            val record = operation.localRecordId?.let { dao.recordById(it) } ?: return
            v2.updateRecord(operation.carV2Id, record)
        }
        "delete_record" -> {
            // A missing remote id returns without a remote call, just as a missing local car or
            // record does above.
            val recordCloudId = operation.recordCloudId ?: return
            // Only the identifying fields matter for deleting the remote record
            val stub = Record(carId = operation.localCarId ?: 0L, kind = operation.recordKind ?: "expense", title = "", cloudClientId = recordCloudId)
            v2.deleteRecord(operation.carV2Id, stub)
        }
        else -> error("Unknown pending operation: ${operation.operation}")
    }
}
