/*
 * Tracks legacy records that changed locally per user in SharedPreferences and uploads them later.
 * Each mark stores a new random revision for the record. The uploader takes a snapshot, syncs each
 * record, then acknowledges the revision it saw.
 */
package com.talvara.app.data.cloud

import android.content.SharedPreferences
import com.talvara.app.data.GarageDao
import java.util.UUID

class LegacyRecordChanges(private val preferences: SharedPreferences) {

    fun mark(userId: String, cloudId: String) {
        synchronized(lock) {
            val key = keyFor(userId)
            val ids = ids(key) + cloudId
            // A new revision per mark lets acknowledge tell an upload of older data from a record
            // changed again after the snapshot.
            preferences.edit().putStringSet(key, ids).putString(revisionKey(key, cloudId), UUID.randomUUID().toString()).commit()
        }
    }

    fun snapshot(userId: String): Map<String, String> = synchronized(lock) {
        val key = keyFor(userId)
        ids(key).mapNotNull { id -> preferences.getString(revisionKey(key, id), null)?.let { id to it } }.toMap()
    }

    fun acknowledge(userId: String, cloudId: String, revision: String) {
        synchronized(lock) {
            val key = keyFor(userId)
            // A stale revision leaves the entry, so the newer change is uploaded on a later pass.
            if (preferences.getString(revisionKey(key, cloudId), null) != revision) return
            preferences.edit().putStringSet(key, ids(key) - cloudId).remove(revisionKey(key, cloudId)).commit()
        }
    }

    private fun ids(key: String): Set<String> = preferences.getStringSet(key, emptySet()).orEmpty()

    private fun keyFor(userId: String) = "legacy_dirty_records_$userId"

    private fun revisionKey(key: String, cloudId: String) = "${key}_$cloudId"

    companion object {
        /**
         * The lock is shared by all instances, so marks and acknowledgements never overwrite each
         * other's set.
         */
        private val lock = Any()
    }
}

suspend fun uploadDirtyLegacyRecords(
    userId: String,
    dao: GarageDao,
    remoteCars: List<SupabaseRepository.RemoteCarRow>,
    cloud: SupabaseRepository,
    changes: LegacyRecordChanges
) {
    changes.snapshot(userId).forEach { (cloudId, observedVersion) ->
        val record = dao.recordByCloudId(cloudId) ?: run {
            changes.acknowledge(userId, cloudId, observedVersion)
            return@forEach
        }
        // If the car or its remote row is missing, the entry stays marked for a later pass.
        val car = dao.carById(record.carId) ?: return@forEach
        val remoteCar = remoteCars.firstOrNull { it.client_id == car.cloudClientId } ?: return@forEach
        // If the sync throws, the loop stops and this entry and the rest stay marked.
        cloud.syncRecord(userId, remoteCar.id, record)
        changes.acknowledge(userId, cloudId, observedVersion)
    }
}
