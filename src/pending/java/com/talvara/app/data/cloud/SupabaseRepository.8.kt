package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

class SupabaseRepository {

    @Serializable
    data class RemoteMileageLogRow(
        val id: Long,
        val client_id: String,
        val car_id: Long,
        val mileage: Int,
        val recorded_at: String,
        val source: String,
    )

    @Serializable
    data class RemoteRecordId(
        val id: Long,
        val client_id: String,
    )

    /**
     * When the JSON omits exchange_rate or exchange_rate_base_currency, decoding falls back to 1.0
     * and "EUR"; due_date and interval_km may be null.
     */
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
        val exchange_rate_base_currency: String = "EUR",
    )

}
