package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class V2Repository {

    /**
     * Plate fields default to empty, so callers may leave them out.
     */
    data class CustomCarUpdateRequest(
        val make: String,
        val model: String,
        val engine: String,
        val fuelType: String,
        val transmissionType: String,
        val carYear: Int?,
        val hasLpg: Boolean,
        val mileage: Int,
        val licensePlate: String = "",
        val plateCountryCode: String = "",
    ) {
        // Parameters for the custom car update call; plate fields are not sent.
        fun toJson(carId: String): JsonObject = buildJsonObject {
            put("p_car_id", carId)
            put("p_custom_make", make)
            put("p_custom_model", model)
            put("p_custom_engine", engine)
            putNullable("p_car_year", carYear)
            put("p_fuel_type", fuelType)
            put("p_transmission_type", transmissionType)
            put("p_has_lpg", hasLpg)
            // Mileage is sent as is under the km key; no unit conversion happens here.
            put("p_current_odometer_km", mileage)
        }
    }

    /**
     * Property names become the JSON keys unchanged, so renaming one renames the serialized field;
     * that is why they stay snake_case.
     */
    @Serializable
    data class DocumentInsert(
        val car_v2_id: String,
        val title: String,
        val document_date: String,
        val due_date: String?,
        val amount: Double,
        val currency_code: String,
        val reminder_enabled: Boolean,
        val exchange_rate: Double,
        val exchange_rate_base_currency: String
    )
}
