/*
 * Room entity for a queued operation on the car named by carV2Id, plus optional local ids, record
 * details and mileage.
 */
package com.talvara.app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Neither index is unique, so several rows may queue the same operation for one car.
 */
@Entity(tableName = "pending_v2_operations", indices = [Index("carV2Id"), Index("operation")])
data class PendingV2Operation(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val operation: String,
    val carV2Id: String,
    val localCarId: Long? = null,
    val localRecordId: Long? = null,
    val recordCloudId: String? = null,
    val recordKind: String? = null,
    val mileage: Int? = null,
)
