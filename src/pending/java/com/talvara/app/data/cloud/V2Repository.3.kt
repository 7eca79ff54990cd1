package com.talvara.app.data.cloud

import com.talvara.app.data.Record
import com.talvara.app.data.VehicleRegistration
import com.talvara.app.data.location.ApproximateLocation
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Reads and writes car data through Supabase: database functions for service items, migration and
 * records, and direct row updates on user_cars_v2.
 */
class V2Repository(private val client: SupabaseClient) {

    suspend fun listServiceItems(
        fuelType: String,
        transmissionType: String,
        hasLpg: Boolean,
    ): List<ServiceItemRow> {
        val result = client.postgrest.rpc(
            "list_service_items_v2",
            buildJsonObject {
                // These keys must match the argument names of list_service_items_v2, since
                // PostgREST binds RPC arguments by name.
                put("p_fuel_type", fuelType)
                put("p_transmission_type", transmissionType)
                put("p_has_lpg", hasLpg)
            },
        )
        return result.decodeList<ServiceItemRow>()
    }

    suspend fun migrateLegacyCar(request: LegacyMigrationRequest): String {
        val result = client.postgrest.rpc(
            "migrate_car_to_v4",
            buildJsonObject {
                put("p_profile", profileKeys(request.toJson()))
                put("p_registration", registration(request.licensePlate, request.plateCountryCode))
            },
        )
        return result.decodeAs<String>()
    }

    suspend fun updateCarFromCatalog(carId: String, request: CatalogCarRequest) = saveProfile(
        carId,
        request.toJson(),
        request.licensePlate,
        request.plateCountryCode,
        false,
    )

    suspend fun updateCarLocation(carId: String, location: ApproximateLocation) {
        client.from("user_cars_v2").update({
            set("country_code", location.countryCode)
            set("region", location.region)
            set("city", location.city)
            set("geo_lat", location.latitude)
            set("geo_lon", location.longitude)
        }) {
            // Limits the update to this one car. All five location columns are overwritten
            // together.
            filter { eq("id", carId) }
        }
    }

    suspend fun updateCarMileage(carId: String, mileage: Int) {
        client.from("user_cars_v2").update({
            set("current_odometer_km", mileage)
        }) {
            filter { eq("id", carId) }
        }
    }

    // Custom cars are saved through the same profile path, flagged with is_custom.
    suspend fun updateCustomCar(carId: String, selection: CustomCarUpdateRequest) = saveProfile(
        carId,
        JsonObject(selection.toJson(carId) + ("is_custom" to JsonPrimitive(true))),
        selection.licensePlate,
        selection.plateCountryCode,
        false,
    )

    suspend fun updateRecord(carId: String, record: Record): String {
        val result = client.postgrest.rpc(
            "save_record_v3",
            buildJsonObject {
                put("p_record_id", RecordPayload.id(carId, record))
                put("p_car_id", carId)
                put("p_record", RecordPayload.json(record))
                // Passing false means this call is not restricted to creating a new record.
                put("p_create_only", false)
            },
        )
        return result.decodeAs<String>()
    }

    suspend fun updateRegistration(carId: String, plate: String, country: String): UserCarV2? {
        val result = client.from("user_cars_v2").update({
            set("license_plate", VehicleRegistration.normalize(plate))
            set("plate_country_code", country)
        }) {
            filter { eq("id", carId) }
            // Asks for the updated row back; without it the result has no row to decode.
            select()
        }
        // Null when no row with this id was updated.
        return result.decodeList<UserCarV2>().firstOrNull()
    }
}
