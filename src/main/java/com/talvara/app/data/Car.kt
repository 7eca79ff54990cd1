/*
 * Room entity for the cars table: id is a plain primary key with no autoincrement, and the two
 * plate columns default to empty text in SQL.
 */
package com.talvara.app.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cars")
data class Car(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long = 0,
    val name: String,
    val model: String,
    val engine: String,
    val mileage: Int = 0,
    val cloudClientId: String? = null,
    @ColumnInfo(defaultValue = "")
    val licensePlate: String = "",
    @ColumnInfo(defaultValue = "")
    val plateCountryCode: String = ""
)
