/*
 * Reads and writes a signed-in user's cars and their records in the v2 cloud tables through one
 * Supabase client. Creating a car, updating it from the catalog and updating a custom car all go
 * through saveProfile. saveProfile sends one save_vehicle_profile_v4 RPC with a profile whose "p_"
 * prefixes are stripped, a separate registration object and a create flag. Records are saved
 * through save_record_v3, while listing, deletion, location, mileage and plate changes use direct
 * table calls filtered by id. The nested classes are request builders and the row shapes that
 * selects and RPC results decode into. The repository holds no state besides the client, so its
 * calls need no particular order.
 */
package com.talvara.app.data.cloud

import com.talvara.app.data.Record
import com.talvara.app.data.VehicleRegistration
import com.talvara.app.data.location.ApproximateLocation
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.rpc
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Nothing is cached between calls: every method makes one or more fresh requests through the
 * client, so callers always see the current cloud state.
 */
class V2Repository(private val client: SupabaseClient) {
    /**
     * provider.client is read once, when the repository is built, so if the provider later swaps
     * its client, this instance keeps the old one.
     */
    constructor(provider: SupabaseClientProvider) : this(provider.client)

    // RPC parameters carry a "p_" prefix; the stored profile keys do not.
    private fun profileKeys(values: JsonObject): JsonObject =
        JsonObject(values.mapKeys { it.key.removePrefix("p_") })

    /**
     * Builds the p_registration object that saveProfile and migrateLegacyCar both send. The plate
     * passes through VehicleRegistration.normalize, while the country code is sent exactly as
     * given.
     */
    private fun registration(plate: String, country: String): JsonObject = buildJsonObject {
        put("license_plate", VehicleRegistration.normalize(plate))
        put("plate_country_code", country)
    }

    /**
     * Returns the UserCarV2 decoded from the RPC result. create is true for createCar and
     * createCarFromCatalog, and false for updateCarFromCatalog and updateCustomCar.
     */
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
                // profileKeys turns keys such as "p_fuel_type" into "fuel_type". Keys that have no
                // prefix, such as those from serializing CreateV2CarRequest, pass through
                // unchanged.
                put("p_profile", profileKeys(profile))
                put("p_registration", registration(plate, country))
                put("p_create", create)
            },
        ).decodeAs()

    /**
     * Same RPC as updateRecord, but p_create_only is true here and false there. Both build the
     * record id and payload through the same RecordPayload calls. The string result is decoded and
     * returned.
     */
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

    /**
     * The serialized request already uses unprefixed snake_case keys, so profileKeys leaves them
     * unchanged. The cast to JsonObject holds because a data class is encoded as an object.
     * request.id becomes p_car_id.
     */
    suspend fun createCar(request: CreateV2CarRequest): UserCarV2 =
        saveProfile(
            id = request.id,
            profile = Json.encodeToJsonElement(CreateV2CarRequest.serializer(), request) as JsonObject,
            plate = request.license_plate,
            country = request.plate_country_code,
            create = true,
        )

    /**
     * requestId becomes p_car_id. Since copy() carries over the existing requestId, resending the
     * same instance or a copy of it sends the same id each time.
     */
    suspend fun createCarFromCatalog(request: CatalogCarRequest): UserCarV2 =
        saveProfile(
            id = request.requestId,
            profile = request.toJson(),
            plate = request.licensePlate,
            country = request.plateCountryCode,
            create = true,
        )

    /**
     * Returns null when the auth plugin has no current user.
     */
    fun currentUserId(): String? = client.auth.currentUserOrNull()?.id

    /**
     * Filters only on the car's id and returns nothing, so the caller cannot tell whether any row
     * was removed.
     */
    suspend fun deleteCar(carId: String) {
        client.from("user_cars_v2").delete { filter { eq("id", carId) } }
    }

    /**
     * The RPC takes no parameters, and its whole result is decoded as a list of UserCarV2.
     */
    suspend fun listCars(): List<UserCarV2> =
        client.postgrest.rpc("list_user_cars_v4").decodeAs()

    // Only records that were synced to V2 (client id "v2-record-<id>") have a cloud row to delete.
    suspend fun deleteRecord(carId: String, record: Record) {
        // Example: a cloudClientId of "v2-record-abc" yields id "abc". For "local-7", removePrefix
        // changes nothing, so takeIf returns null and the method returns without a request; a null
        // cloudClientId returns the same way.
        val id = record.cloudClientId
            ?.removePrefix("v2-record-")
            ?.takeIf { it != record.cloudClientId }
            ?: return
        // Any kind other than fuel, expense or document, including an unknown one, is treated as a
        // maintenance log.
        val table = when (record.kind) {
            "fuel" -> "fuel_logs_v2"
            "expense" -> "expenses_v2"
            "document" -> "documents_v2"
            else -> "maintenance_logs_v2"
        }
        // Both conditions must match, so an id that belongs to a different car deletes nothing.
        client.from(table).delete {
            filter {
                eq("id", id)
                eq("car_v2_id", carId)
            }
        }
    }

    /**
     * Returns every expense row of the car. A row missing notes, exchange_rate or the base
     * currency falls back to that class's defaults.
     */
    suspend fun listExpenses(carId: String): List<ExpenseRow> =
        client.from("expenses_v2").select {
            filter { eq("car_v2_id", carId) }
        }.decodeList()

    /**
     * Documents decode the same way. due_date defaults to null, and the rate defaults to 1.0
     * against EUR.
     */
    suspend fun listDocuments(carId: String): List<DocumentRow> =
        client.from("documents_v2").select {
            filter { eq("car_v2_id", carId) }
        }.decodeList()

    // Lists fuel logs, maintenance logs, maintenance log items and car migration rows from the cloud tables.
    suspend fun listFuel(carId: String): List<FuelLogRow> {
        // Returns an empty list when the car has no fuel rows. Decoding fails if a row lacks any
        // field that has no default, such as liters.
        return client.from("fuel_logs_v2")
            .select { filter { eq("car_v2_id", carId) } }
            .decodeList<FuelLogRow>()
    }

    /**
     * Rows lacking parts_cost or labor_cost decode as 0.0 for that cost.
     */
    suspend fun listMaintenance(carId: String): List<MaintenanceRow> {
        return client.from("maintenance_logs_v2")
            .select { filter { eq("car_v2_id", carId) } }
            .decodeList<MaintenanceRow>()
    }

    /**
     * Each link row is reduced to its service_item_id in the order returned. Duplicates are kept,
     * and an unknown logId gives an empty list.
     */
    suspend fun listMaintenanceItemIds(logId: String): List<Long> {
        return client.from("maintenance_log_items_v2")
            .select { filter { eq("maintenance_log_id", logId) } }
            .decodeList<MaintenanceItemRow>()
            .map { it.service_item_id }
    }

    /**
     * Example: 250 ids, after removing duplicates, are sent as three queries of 100, 100 and 50.
     * An empty list sends no query and returns an empty map.
     */
    suspend fun listMaintenanceItemsByLog(logIds: List<String>): Map<String, List<Long>> {
        val out = mutableListOf<MaintenanceItemLink>()
        // Query in batches of 100 ids to keep the "in" filter short.
        logIds.distinct().chunked(100).forEach { chunk ->
            out += client.from("maintenance_log_items_v2")
                .select { filter { isIn("maintenance_log_id", chunk) } }
                .decodeList<MaintenanceItemLink>()
        }
        // Logs that have no item rows are left out of the map entirely, so callers should treat a
        // missing key as having no items.
        return out.groupBy({ it.maintenance_log_id }, { it.service_item_id })
    }

    /**
     * The LinkedHashSet drops repeated legacy ids while keeping the order in which they were first
     * seen.
     */
    suspend fun listMigratedLegacyCarIds(): Set<Long> {
        return client.from("car_migration_map")
            .select()
            .decodeList<MigrationMapRow>()
            .mapTo(LinkedHashSet()) { it.legacy_car_id }
    }

    /**
     * associate keeps the last row for a repeated v2_car_id. The keys are v2 car ids and the
     * values are the legacy ids they came from.
     */
    suspend fun listMigrationMap(): Map<String, Long> {
        return client.from("car_migration_map")
            .select()
            .decodeList<MigrationMapRow>()
            .associate { it.v2_car_id to it.legacy_car_id }
    }

    suspend fun listServiceItems(
        fuelType: String,
        transmissionType: String,
        hasLpg: Boolean,
    ): List<ServiceItemRow> {
        // The three car properties select which service items the RPC returns, and every returned
        // row must carry all six ServiceItemRow fields.
        val result = client.postgrest.rpc(
            "list_service_items_v2",
            buildJsonObject {
                put("p_fuel_type", fuelType)
                put("p_transmission_type", transmissionType)
                put("p_has_lpg", hasLpg)
            },
        )
        return result.decodeList<ServiceItemRow>()
    }

    /**
     * Returns the string the RPC yields. Unlike saveProfile, it sends no car id or create flag,
     * only the profile and the registration.
     */
    suspend fun migrateLegacyCar(request: LegacyMigrationRequest): String {
        val result = client.postgrest.rpc(
            "migrate_car_to_v4",
            buildJsonObject {
                // Example: "p_legacy_car_id" becomes "legacy_car_id" in the profile. The plate and
                // its country go only into p_registration, because toJson leaves them out.
                put("p_profile", profileKeys(request.toJson()))
                put("p_registration", registration(request.licensePlate, request.plateCountryCode))
            },
        )
        return result.decodeAs<String>()
    }

    /**
     * The given carId is sent as p_car_id and the request's own requestId is ignored. create is
     * false, so the existing car is updated.
     */
    suspend fun updateCarFromCatalog(carId: String, request: CatalogCarRequest) = saveProfile(
        carId,
        request.toJson(),
        request.licensePlate,
        request.plateCountryCode,
        false,
    )

    /**
     * All five location columns are written in one update, and only the row whose id matches carId
     * is changed.
     */
    suspend fun updateCarLocation(carId: String, location: ApproximateLocation) {
        client.from("user_cars_v2").update({
            set("country_code", location.countryCode)
            set("region", location.region)
            set("city", location.city)
            set("geo_lat", location.latitude)
            set("geo_lon", location.longitude)
        }) {
            filter { eq("id", carId) }
        }
    }

    /**
     * Writes the odometer column directly, without going through saveProfile. No check is made on
     * the mileage value.
     */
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

    /**
     * Uses the same record id and payload as addRecord, but p_create_only is false. Returns the
     * decoded string result.
     */
    suspend fun updateRecord(carId: String, record: Record): String {
        val result = client.postgrest.rpc(
            "save_record_v3",
            buildJsonObject {
                put("p_record_id", RecordPayload.id(carId, record))
                put("p_car_id", carId)
                put("p_record", RecordPayload.json(record))
                put("p_create_only", false)
            },
        )
        return result.decodeAs<String>()
    }

    /**
     * Plates are normalized the same way as in registration(), so both paths store the same plate
     * format.
     */
    suspend fun updateRegistration(carId: String, plate: String, country: String): UserCarV2? {
        val result = client.from("user_cars_v2").update({
            set("license_plate", VehicleRegistration.normalize(plate))
            set("plate_country_code", country)
        }) {
            filter { eq("id", carId) }
            // select() asks the server to return the updated rows. Without it, the response would
            // have no rows to decode.
            select()
        }
        // Returns null when no row matched carId; otherwise returns the first updated car.
        return result.decodeList<UserCarV2>().firstOrNull()
    }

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
         * Every key carries the "p_" prefix, which profileKeys strips before saving. Plate fields
         * and requestId are not included, because saveProfile sends them separately.
         */
        fun toJson(): JsonObject = buildJsonObject {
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
        fun toJsonWithCarId(carId: String): JsonObject = buildJsonObject {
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

    // ─── Create request ──────────────────────────────────────────────────────

    /**
     * Each CreateV2CarRequest built without an id gets a fresh random UUID, so resending the same
     * instance or a copy() of it keeps one id, while building a new request makes another.
     */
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

    // ─── Car CRUD ────────────────────────────────────────────────────────────

    @Serializable data class CreatedId(val id: String)

    /**
     * Plate values travel separately: updateCustomCar passes licensePlate and plateCountryCode to
     * saveProfile as the registration, not inside toJson.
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
            // After profileKeys runs, this key becomes "car_id" inside the profile, in addition to
            // the p_car_id parameter that saveProfile adds.
            put("p_car_id", carId)
            put("p_custom_make", make)
            put("p_custom_model", model)
            put("p_custom_engine", engine)
            putNullable("p_car_year", carYear)
            put("p_fuel_type", fuelType)
            put("p_transmission_type", transmissionType)
            put("p_has_lpg", hasLpg)
            // The mileage property is written under the odometer key, matching current_odometer_km
            // in UserCarV2.
            put("p_current_odometer_km", mileage)
        }
    }

    /**
     * Unlike DocumentRow, no property has a default, so every value, including a null due_date,
     * must be given when constructing an instance.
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

    /**
     * exchange_rate and its base currency default to 1.0 and "EUR" when a row leaves them out.
     */
    @Serializable data class DocumentRow(
        val id: String,
        val title: String,
        val document_date: String,
        val due_date: String? = null,
        val amount: Double,
        val currency_code: String,
        val reminder_enabled: Boolean,
        val exchange_rate: Double = 1.0,
        val exchange_rate_base_currency: String = "EUR"
    )

    /** For inserting: data class for creating a new expense in the cloud (without is_pending) */
    @Serializable
    data class ExpenseInsert(
        val car_v2_id: String,
        val title: String,
        val expense_date: String,
        val amount: Double,
        val currency_code: String,
        val notes: String?,
        val exchange_rate: Double,
        val exchange_rate_base_currency: String
    )

    /**
     * Only id, title, expense_date, amount and currency_code are required when decoding; the other
     * fields fall back to their defaults.
     */
    @Serializable
    data class ExpenseRow(
        val id: String,
        val title: String,
        val expense_date: String,
        val amount: Double,
        val currency_code: String,
        val notes: String? = null,
        val exchange_rate: Double = 1.0,
        val exchange_rate_base_currency: String = "EUR"
    )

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

    /**
     * The numeric fuel fields, liters, price_per_liter and energy_kwh, have no defaults, so every
     * fuel row must provide all three.
     */
    @Serializable
    data class FuelLogRow(
        val id: String,
        val service_date: String,
        val amount: Double,
        val mileage: Int,
        val liters: Double,
        val price_per_liter: Double,
        val energy_kwh: Double,
        val fuel_type: String,
        val currency_code: String,
        val exchange_rate: Double = 1.0,
        val exchange_rate_base_currency: String = "EUR",
    )

    /**
     * The p_-prefixed property names become the JSON keys, which profileKeys later strips.
     * licensePlate and plateCountryCode default to empty strings.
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
            // The legacy car id, custom flag, fuel, transmission, LPG flag and odometer are always
            // written. The rest go through putNullable.
            put("p_legacy_car_id", p_legacy_car_id)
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

    /**
     * No field has a default, so notes must be passed explicitly even when it is null.
     */
    @Serializable
    data class MaintenanceInsert(
        val car_v2_id: String,
        val entry_type: String,
        val odometer_km: Int,
        val service_date: String,
        val total_cost: Double,
        val currency_code: String,
        val notes: String?
    )

    /**
     * One row links one maintenance log to one service item, so a log with several items has
     * several rows.
     */
    @Serializable
    data class MaintenanceItemLink(
        val maintenance_log_id: String,
        val service_item_id: Long
    )

    /**
     * Only the item id is declared, so listMaintenanceItemIds decodes nothing else from each link
     * row.
     */
    @Serializable
    data class MaintenanceItemRow(
        val service_item_id: Long
    )

    /**
     * Snake_case property names are the serialized keys; absent defaulted
     * fields decode to their defaults, such as exchange_rate 1.0 against EUR.
     */
    @Serializable
    data class MaintenanceRow(
        val id: String,
        val entry_type: String,
        val odometer_km: Int,
        val service_date: String,
        val parts_cost: Double = 0.0,
        val labor_cost: Double = 0.0,
        val total_cost: Double,
        val currency_code: String,
        val notes: String? = null,
        val legacy_title: String? = null,
        val interval_km: Int? = null,
        val exchange_rate: Double = 1.0,
        val exchange_rate_base_currency: String = "EUR"
    )

    /**
     * None of these fields has a default, so every one must appear when a make row is decoded.
     */
    @Serializable
    data class CatalogMakeRow(
        val id: Long, val name: String, val slug: String,
        val catalog_version: Int, val is_custom: Boolean, val sort_order: Int,
    )

    /**
     * make_id ties each model row to a CatalogMakeRow id.
     */
    @Serializable
    data class CatalogModelRow(
        val id: Long, val make_id: Long, val name: String, val slug: String,
        val catalog_version: Int, val is_custom: Boolean, val sort_order: Int,
    )

    /**
     * All four fields are required when decoding.
     */
    @Serializable
    data class BrandRow(
        val id: Long, val name: String, val slug: String, val sort_order: Int,
    )

    /**
     * Fields with defaults may be missing from decoded input; is_custom, fuel_type,
     * transmission_type, has_lpg, current_odometer_km and id have none, so input lacking any of
     * them fails to decode.
     * With default Json settings, properties still equal to their defaults are
     * left out when encoding.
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
        val plate_country_code: String = "",
    )

    /**
     * Each row pairs one legacy car id with the v2 car id it maps to. listMigratedLegacyCarIds and
     * listMigrationMap both read these rows.
     */
    @Serializable
    data class MigrationMapRow(val legacy_car_id: Long, val v2_car_id: String)

    /**
     * The category fields repeat on every item row, so callers can group items by category_id and
     * order groups by category_sort_order.
     */
    @Serializable
    data class ServiceItemRow(
        val id: Long,
        val category_id: Long,
        val category_name: String,
        val category_sort_order: Int,
        val external_key: String,
        val name: String,
    )

}
