package com.talvara.app.data.cloud

import com.talvara.app.data.Record
import com.talvara.app.data.VehicleRegistration
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class V2Repository(private val client: SupabaseClient) {
    constructor(provider: SupabaseClientProvider) : this(provider.client)

    // RPC parameters carry a "p_" prefix; the stored profile keys do not.
    private fun profileKeys(values: JsonObject): JsonObject =
        JsonObject(values.mapKeys { it.key.removePrefix("p_") })

    private fun registration(plate: String, country: String): JsonObject = buildJsonObject {
        // Only the plate is normalized; the country code is sent as given.
        put("license_plate", VehicleRegistration.normalize(plate))
        put("plate_country_code", country)
    }

    private suspend fun saveProfile(
        id: String,
        profile: JsonObject,
        plate: String,
        country: String,
        create: Boolean,
    ): UserCarV2 =
        client.postgrest.rpc(
            "save_vehicle_profile_v4",
            buildJsonObject {
                put("p_car_id", id)
                // The profile goes out with any "p_" prefixes stripped, so "p_name" is stored as
                // "name".
                put("p_profile", profileKeys(profile))
                put("p_registration", registration(plate, country))
                put("p_create", create)
            },
        ).decodeAs()

    suspend fun addRecord(carId: String, record: Record): String =
        client.postgrest.rpc(
            "save_record_v3",
            buildJsonObject {
                put("p_record_id", RecordPayload.id(carId, record))
                put("p_car_id", carId)
                put("p_record", RecordPayload.json(record))
                put("p_create_only", true)
            },
        ).decodeAs()

    suspend fun createCar(request: CreateV2CarRequest): UserCarV2 =
        saveProfile(
            id = request.id,
            profile = Json.encodeToJsonElement(CreateV2CarRequest.serializer(), request) as JsonObject,
            plate = request.license_plate,
            country = request.plate_country_code,
            create = true,
        )

    suspend fun createCarFromCatalog(request: CatalogCarRequest): UserCarV2 =
        saveProfile(
            id = request.requestId,
            profile = request.toJson(),
            plate = request.licensePlate,
            country = request.plateCountryCode,
            create = true,
        )

    /**
     * Returns null when no user is signed in.
     */
    fun currentUserId(): String? = client.auth.currentUserOrNull()?.id

    suspend fun deleteCar(carId: String) {
        client.from("user_cars_v2").delete { filter { eq("id", carId) } }
    }

    suspend fun listCars(): List<UserCarV2> =
        client.postgrest.rpc("list_user_cars_v4").decodeAs()

    // Only records that were synced to V2 (client id "v2-record-<id>") have a cloud row to delete.
    suspend fun deleteRecord(carId: String, record: Record) {
        // A missing client id, or one without the "v2-record-" prefix, returns before any request.
        // removePrefix hands back the same string when the prefix is absent, so takeIf turns that
        // case into null.
        val id = record.cloudClientId
            ?.removePrefix("v2-record-")
            ?.takeIf { it != record.cloudClientId }
            ?: return
        // Any kind other than fuel, expense or document, including an unknown one, is deleted from
        // the maintenance table.
        val table = when (record.kind) {
            "fuel" -> "fuel_logs_v2"
            "expense" -> "expenses_v2"
            "document" -> "documents_v2"
            else -> "maintenance_logs_v2"
        }
        // Both the row id and the car id must match, so a row stored under another car is left
        // alone.
        client.from(table).delete {
            filter {
                eq("id", id)
                eq("car_v2_id", carId)
            }
        }
    }

    suspend fun listExpenses(carId: String): List<ExpenseRow> =
        client.from("expenses_v2").select {
            filter { eq("car_v2_id", carId) }
        }.decodeList()

    suspend fun listDocuments(carId: String): List<DocumentRow> =
        client.from("documents_v2").select {
            filter { eq("car_v2_id", carId) }
        }.decodeList()
}
