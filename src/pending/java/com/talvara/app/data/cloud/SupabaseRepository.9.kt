package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

/**
 * Row fields keep snake_case names so serialized keys match them without renaming; rows lacking
 * the exchange rate fields still decode, using 1.0 and EUR.
 */
class SupabaseRepository {

    // Serializable data row that mirrors a remote record, with its fields and their default values.
    @Serializable
    data class RemoteRecordRow(
        val id: Long,
        val client_id: String,
        val car_id: Long,
        val kind: String,
        val title: String,
        val date: String,
        val amount: Double,
        val mileage: Int,
        val liters: Double,
        val price_per_liter: Double,
        val energy_kwh: Double,
        val fuel_type: String,
        val due_date: String?,
        val interval_km: Int?,
        val reminder_enabled: Boolean,
        val currency_code: String,
        val exchange_rate: Double = 1.0,
        val exchange_rate_base_currency: String = "EUR"
    )
}
