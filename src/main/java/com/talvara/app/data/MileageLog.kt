/*
 * Room stores each odometer reading of a car as one row, looked up through the carId index.
 */
package com.talvara.app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * SQLite treats nulls as distinct, so only non-null cloudClientId values must be unique.
 */
@Entity(
    tableName = "mileage_logs",
    indices = [Index("carId"), Index(value = ["cloudClientId"], unique = true)]
)
data class MileageLog(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val carId: Long,
    val mileage: Int,
    val recordedAt: Long = System.currentTimeMillis(),
    val source: String = "manual",
    val cloudClientId: String? = null,
)
