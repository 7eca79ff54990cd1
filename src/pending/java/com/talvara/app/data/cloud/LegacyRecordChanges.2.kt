package com.talvara.app.data.cloud

import com.talvara.app.data.GarageDao

suspend fun uploadDirtyLegacyRecords(
    userId: String,
    dao: GarageDao,
    remoteCars: List<SupabaseRepository.RemoteCarRow>,
    cloud: SupabaseRepository,
    changes: LegacyRecordChanges
) {
    // Entries are acknowledged only on success or when the record no longer exists locally.
    changes.snapshot(userId).forEach { (recordId, observedVersion) ->
        val record = dao.recordByCloudId(recordId) ?: run {
            changes.acknowledge(userId, recordId, observedVersion)
            return@forEach
        }
        // Without the car or its remote row the entry stays unacknowledged, so a later pass
        // retries it.
        val car = dao.carById(record.carId) ?: return@forEach
        val remoteCar = remoteCars.firstOrNull { it.client_id == car.cloudClientId } ?: return@forEach
        cloud.syncRecord(userId, remoteCar.id, record)
        changes.acknowledge(userId, recordId, observedVersion)
    }
}
