package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

class SupabaseRepository {

    /**
     * Snake_case property names are the serialized JSON keys, so renaming a property changes its
     * field name.
     */
    @Serializable
    data class RemoteCar(
        val id: Long,
        val client_id: String
    )
    /**
     * due_date and interval_km are the only fields allowed to be null.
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
        val exchange_rate_base_currency: String
    )
}
