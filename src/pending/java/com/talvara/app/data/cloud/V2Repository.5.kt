package com.talvara.app.data.cloud

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Each CreateV2CarRequest built without an id gets a fresh random UUID, so resending the same
 * instance or a copy() of it keeps one id, while building a new request makes another.
 */
class V2Repository {

    // Request body for creating a car; defaulted fields are only sent when they differ from the default.
    @Serializable
    data class CreateV2CarRequest(
        val make_id: Long? = null,
        val model_id: Long? = null,
        val engine_id: Long? = null,
        val is_custom: Boolean = false,
        val custom_make: String? = null,
        val custom_model: String? = null,
        val custom_engine: String? = null,
        val car_year: Int? = null,
        val fuel_type: String,
        val transmission_type: String,
        val has_lpg: Boolean = false,
        val current_odometer_km: Int = 0,
        val country_code: String? = null,
        val region: String? = null,
        val city: String? = null,
        val geo_lat: Double? = null,
        val geo_lon: Double? = null,
        val id: String = UUID.randomUUID().toString(),
        val license_plate: String = "",
        val plate_country_code: String = ""
    )

}
