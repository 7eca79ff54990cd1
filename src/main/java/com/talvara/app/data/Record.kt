/*
 * Defines the Room row for every car record; one class holds fuel, service, document and expense
 * fields, and each kind leaves the fields it does not use at their defaults.
 */
package com.talvara.app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** Запись: kind ∈ {fuel, service, document, expense}. */
@Entity(
    tableName = "records",
    indices = [Index("carId"), Index(value = ["cloudClientId"], unique = true)]
)
/**
 * Rows link to a car through the indexed carId, and cloudClientId must be unique whenever it is
 * set, since SQLite lets many rows share null.
 */
data class Record(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val carId: Long,
    val kind: String,
    val title: String,
    val date: Long = System.currentTimeMillis(),
    val amount: Double = 0.0,
    val mileage: Int = 0,
    // топливо / заряд
    val liters: Double = 0.0,
    val pricePerLiter: Double = 0.0,
    val energyKwh: Double = 0.0,
    val fuelType: String = "Бензин",
    // обслуживание
    val dueDate: Long? = null,
    val intervalKm: Int? = null,
    // детализация сервиса
    val partsCost: Double = 0.0,
    val laborCost: Double = 0.0,
    val serviceItemIds: String? = null,
    val serviceEntryType: String = "maintenance",
    val reminderEnabled: Boolean = false,
    val currencyCode: String = "EUR",
    val exchangeRate: Double = 1.0,
    val exchangeRateBaseCurrency: String = "EUR",
    val cloudClientId: String? = null
)
