package com.talvara.app.data.cloud

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class V2Repository {

    /**
     * Data-class equality also compares licensePlate and plateCountryCode, so two requests that
     * produce identical JSON can still be unequal.
     */
    data class LegacyMigrationRequest(
        val p_legacy_car_id: Long, val p_make_id: Long?, val p_model_id: Long?, val p_engine_id: Long?,
        val p_is_custom: Boolean, val p_custom_make: String?, val p_custom_model: String?, val p_custom_engine: String?,
        val p_car_year: Int?,
        val p_fuel_type: String, val p_transmission_type: String, val p_has_lpg: Boolean, val p_current_odometer_km: Int,
        val p_country_code: String?, val p_region: String?, val p_city: String?, val p_geo_lat: Double?, val p_geo_lon: Double?,
        val licensePlate: String = "", val plateCountryCode: String = ""
    ) {
        // licensePlate and plateCountryCode are not part of the JSON payload.
        fun toJson(): JsonObject = buildJsonObject {
            // Keys are string literals rather than derived from property names, so renaming a
            // property leaves the payload unchanged, while editing a literal changes the key sent.
            put("p_legacy_car_id", p_legacy_car_id)
            // Only the nullable properties go through putNullable; the non-null ones use put
            // directly.
            putNullable(this, "p_make_id", p_make_id)
            putNullable(this, "p_model_id", p_model_id)
            putNullable(this, "p_engine_id", p_engine_id)
            put("p_is_custom", p_is_custom)
            putNullable(this, "p_custom_make", p_custom_make)
            putNullable(this, "p_custom_model", p_custom_model)
            putNullable(this, "p_custom_engine", p_custom_engine)
            putNullable(this, "p_car_year", p_car_year)
            put("p_fuel_type", p_fuel_type)
            put("p_transmission_type", p_transmission_type)
            put("p_has_lpg", p_has_lpg)
            put("p_current_odometer_km", p_current_odometer_km)
            putNullable(this, "p_country_code", p_country_code)
            putNullable(this, "p_region", p_region)
            putNullable(this, "p_city", p_city)
            putNullable(this, "p_geo_lat", p_geo_lat)
            putNullable(this, "p_geo_lon", p_geo_lon)
        }
    }

}
