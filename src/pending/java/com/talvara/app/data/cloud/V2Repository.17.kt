package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

class V2Repository(private val supabase: SupabaseClient) {

    /**
     * Property names match the JSON keys as written. Fields with defaults may be absent when
     * decoded; the six without defaults must be present, or kotlinx.serialization throws a
     * missing-field error.
     */
    @Serializable
    data class UserCarV2(
        val id: String,
        val make_id: Long? = null,
        val model_id: Long? = null,
        val engine_id: Long? = null,
        val is_custom: Boolean,
        val custom_make: String? = null,
        val custom_model: String? = null,
        val custom_engine: String? = null,
        val car_year: Int? = null,
        val fuel_type: String,
        val transmission_type: String,
        val has_lpg: Boolean,
        val current_odometer_km: Int,
        val country_code: String? = null,
        val region: String? = null,
        val city: String? = null,
        val geo_lat: Double? = null,
        val geo_lon: Double? = null,
        val make_name: String? = null,
        val model_name: String? = null,
        val engine_name: String? = null,
        val license_plate: String = "",
        val plate_country_code: String = ""
    )

}
