package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

class SupabaseRepository {
    /**
     * Property names are used verbatim as JSON keys, so renaming one changes the key written and
     * expected.
     */
    @Serializable
    data class RecordRow(
        val user_id: String,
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
        val exchange_rate: Double,
        val exchange_rate_base_currency: String,
    )

    /**
     * No field has a default, so decoding fails when any key is missing.
     */
    @Serializable
    data class MileageLogRow(
        val user_id: String,
        val client_id: String,
        val car_id: Long,
        val mileage: Int,
        val recorded_at: String,
        val source: String,
    )

}
