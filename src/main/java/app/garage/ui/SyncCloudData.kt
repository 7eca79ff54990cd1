package app.garage.ui

import com.talvara.app.data.cloud.V2Repository
import java.util.UUID

/** Syncs local data with the cloud for the signed-in user */
internal suspend fun CarViewModel.syncCloudData(userId: String, legacyCloudCars: List<V2Repository.UserCarV2>?, currentCloudCars: List<V2Repository.UserCarV2>) {
    // Detect login as a different user → wipe local data and clean up
    val lastSyncedUserId = preferences.getString("cloud_data_user_id", null)
    // A first sync with no stored id keeps local data; only switching users wipes it.
    if (lastSyncedUserId != null && lastSyncedUserId != userId) {
        garageDao.clearAllLocalData()
        _state.value = null
        // Legacy cloud cars take precedence over current ones when reseeding the map.
        val freshMap = (legacyCloudCars ?: currentCloudCars).associateBy { it.id }
        cloudCarsMap.value = freshMap
        preferences.edit().remove("pending_deleted_cloud_ids").apply()
    }
    preferences.edit().putString("cloud_data_user_id", userId).apply()

    // Each record without a cloud id gets a random one before pending records upload.
    val orphaned = garageDao.recordsWithoutCloudIds()
    orphaned.forEach { record ->
        val stableId = "record-${UUID.randomUUID()}"
        garageDao.updateRecord(record.copy(cloudClientId = stableId))
    }

    runSyncStep("pending-records") { uploadPendingRecords() }

    // Re-fetch cloud cars after the pending operations if a registration update was queued
    val hasLegacyChanges = garageDao.pendingV2Operations().any { it.operation == "update_registration" }
    runSyncStep("pending-operations") { processPendingOperations() }
    // Otherwise legacyCloudCars is reused as is, even if it is null.
    val cloudCars = if (hasLegacyChanges) fetchCloudCars(userId) else legacyCloudCars

    runSyncStep("legacy-snapshot") { legacySnapshotFetch(userId) }

    runSyncStep("v2-snapshot") { v2SnapshotUpload(userId, cloudCars) }
}
