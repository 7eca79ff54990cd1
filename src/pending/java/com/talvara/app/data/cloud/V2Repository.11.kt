package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

/**
 * The nullable supabase lets this be built without a client; insert classes use snake_case because
 * kotlinx.serialization uses property names as keys.
 */
class V2Repository(
    private val supabase: SupabaseClient?,
    private val authRepository: AuthRepository
) {

    // ---------- Inserts / upserts ----------

    @Serializable
    data class FuelLogInsert(
        val car_v2_id: String,
        val service_date: String,
        val amount: Double,
        val mileage: Int,
        val liters: Double,
        val price_per_liter: Double,
        val energy_kwh: Double,
        val fuel_type: String,
        val currency_code: String,
        val exchange_rate: Double,
        val exchange_rate_base_currency: String
    )

}
