package com.talvara.app.data.cloud

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

class V2Repository(private val api: V2Api) {

    // ─── Create request ──────────────────────────────────────────────────────

    @Serializable
    class CreateV2CarRequest(
        @SerialName("make_id")             val makeId: Long? = null,
        @SerialName("model_id")            val modelId: Long? = null,
        @SerialName("engine_id")           val engineId: Long? = null,
        @SerialName("is_custom")           val isCustom: Boolean = false,
        @SerialName("custom_make")         val customMake: String? = null,
        @SerialName("custom_model")        val customModel: String? = null,
        @SerialName("custom_engine")       val customEngine: String? = null,
        @SerialName("car_year")            val carYear: Int? = null,
        @SerialName("fuel_type")           val fuelType: String,
        @SerialName("transmission_type")   val transmissionType: String,
        @SerialName("has_lpg")             val hasLpg: Boolean = false,
        @SerialName("current_odometer_km") val currentOdometerKm: Int = 0,
        @SerialName("country_code")        val countryCode: String? = null,
        @SerialName("region")              val region: String? = null,
        @SerialName("city")                val city: String? = null,
        @SerialName("geo_lat")             val geoLat: Double? = null,
        @SerialName("geo_lon")             val geoLon: Double? = null,
        @SerialName("id")                  val id: String = "",
        @SerialName("license_plate")       val licensePlate: String = "",
        @SerialName("plate_country_code")  val plateCountryCode: String = "",
    )

    // ─── Car CRUD ────────────────────────────────────────────────────────────

    @Serializable data class CreatedId(val id: String)

}
