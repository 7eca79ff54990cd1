/*
 * Room database over four entity tables at schema version 15, with dao() exposing GarageDao for
 * queries.
 */
package com.talvara.app.data

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [Car::class, Record::class, MileageLog::class, PendingV2Operation::class],
    version = 15,
    exportSchema = false
)
abstract class GarageDatabase : RoomDatabase() {
    abstract fun dao(): GarageDao
}
