package com.talvara.app.data.cloud

import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.put

object V2Repository {

    /**
     * Data class holding the catalog external keys and car details used to build the request JSON.
     */
    data class CatalogCarRequest(
        val makeExternalKey: String,
        val modelExternalKey: String,
        val engineExternalKey: String,
        val carYear: Int?,
        val fuelType: String,
        val transmissionType: String,
        val hasLpg: Boolean,
        val currentOdometerKm: Int,
        // Geo fields (optional)
        val countryCode: String? = null,
        val region: String? = null,
        val city: String? = null,
        val geoLat: Double? = null,
        val geoLon: Double? = null,
        // Plate fields (optional)
        val licensePlate: String = "",
        val plateCountryCode: String = "",
        val requestId: String = UUID.randomUUID().toString()
    ) {
        /**
         * The key names are the payload contract, and toJsonWithCarId repeats the same list, so
         * any added or renamed key must change in both. Each instance gets a fresh random
         * requestId unless one is passed in, and copy() keeps the existing value.
         */
        fun toJson(): kotlinx.serialization.json.JsonObject = kotlinx.serialization.json.buildJsonObject {
            put("p_make_external_key", makeExternalKey)
            put("p_model_external_key", modelExternalKey)
            put("p_engine_external_key", engineExternalKey)
            putNullable("p_car_year", carYear)
            put("p_fuel_type", fuelType)
            put("p_transmission_type", transmissionType)
            put("p_has_lpg", hasLpg)
            put("p_current_odometer_km", currentOdometerKm)
            putNullable("p_country_code", countryCode)
            putNullable("p_region", region)
            putNullable("p_city", city)
            putNullable("p_geo_lat", geoLat)
            putNullable("p_geo_lon", geoLon)
        }

        /** Builds the same JSON as [toJson] with the car id added. */
        fun toJsonWithCarId(carId: String): kotlinx.serialization.json.JsonObject = kotlinx.serialization.json.buildJsonObject {
            // buildJsonObject keeps insertion order, so p_car_id comes first in the serialized
            // object, followed by the same keys as toJson.
            put("p_car_id", carId)
            put("p_make_external_key", makeExternalKey)
            put("p_model_external_key", modelExternalKey)
            put("p_engine_external_key", engineExternalKey)
            putNullable("p_car_year", carYear)
            put("p_fuel_type", fuelType)
            put("p_transmission_type", transmissionType)
            put("p_has_lpg", hasLpg)
            put("p_current_odometer_km", currentOdometerKm)
            putNullable("p_country_code", countryCode)
            putNullable("p_region", region)
            putNullable("p_city", city)
            putNullable("p_geo_lat", geoLat)
            putNullable("p_geo_lon", geoLon)
        }
    }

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
        // Geo fields
        val country_code: String? = null,
        val region: String? = null,
        val city: String? = null,
        val geo_lat: Double? = null,
        val geo_lon: Double? = null,
        val id: String = UUID.randomUUID().toString(),
        // Plate fields
        val license_plate: String = "",
        val plate_country_code: String = ""
    )
}
