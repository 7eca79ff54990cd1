package com.talvara.app.data.cloud

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class V2Repository {
    /**
     * Keys without a default (id, is_custom, fuel_type, transmission_type, has_lpg,
     * current_odometer_km) must be present, or decoding throws; every other key may be absent and
     * takes its default. With default Json settings, properties still equal to their defaults are
     * left out when encoding.
     */
    @Serializable
    data class UserCarV2(
        val id: String,
        @SerialName("make_id") val makeId: Long? = null,
        @SerialName("model_id") val modelId: Long? = null,
        @SerialName("engine_id") val engineId: Long? = null,
        @SerialName("is_custom") val isCustom: Boolean,
        @SerialName("custom_make") val customMake: String? = null,
        @SerialName("custom_model") val customModel: String? = null,
        @SerialName("custom_engine") val customEngine: String? = null,
        @SerialName("car_year") val carYear: Int? = null,
        @SerialName("fuel_type") val fuelType: String,
        @SerialName("transmission_type") val transmissionType: String,
        @SerialName("has_lpg") val hasLpg: Boolean,
        @SerialName("current_odometer_km") val currentOdometerKm: Int,
        @SerialName("country_code") val countryCode: String? = null,
        val region: String? = null,
        val city: String? = null,
        @SerialName("geo_lat") val geoLat: Double? = null,
        @SerialName("geo_lon") val geoLon: Double? = null,
        @SerialName("make_name") val makeName: String? = null,
        @SerialName("model_name") val modelName: String? = null,
        @SerialName("engine_name") val engineName: String? = null,
        @SerialName("license_plate") val licensePlate: String = "",
        @SerialName("plate_country_code") val plateCountryCode: String = "",
    )

}
