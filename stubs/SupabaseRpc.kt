/*
 * STAND-IN for the app's Supabase database functions ({SUPABASE_URL}/rest/v1/rpc/{name}) and its
 * delete-account edge function ({SUPABASE_URL}/functions/v1/delete-account). Each computes its
 * answer from its arguments and the in-memory tables of SupabaseRest.kt:
 *  - save_vehicle_profile_v4(p_car_id, p_profile, p_registration, p_create) -> the user_cars_v2 row;
 *    a catalog car's make/model/engine come from data/car-catalog.json by *_external_key or *_id.
 *  - list_user_cars_v4() -> the user's user_cars_v2 rows.
 *  - save_record_v3(p_record_id, p_car_id, p_record, p_create_only) -> the record id. p_record holds
 *    "kind" (fuel, expense, document; anything else is maintenance), the columns of that kind's
 *    table (fuel_logs_v2, expenses_v2, documents_v2, maintenance_logs_v2) and, for maintenance,
 *    "service_item_ids" (array, or text listing the ids) stored in maintenance_log_items_v2.
 *  - list_service_items_v2(p_fuel_type, p_transmission_type, p_has_lpg) -> the items of
 *    data/service-items.json that apply to the car.
 *  - migrate_car_to_v4(p_profile with legacy_car_id, p_registration) -> the new v2 car id; copies
 *    the legacy car's records into the v2 tables and maps it in car_migration_map.
 *  - verify_report(p_token) -> [] or the one report_verifications row, as VerifiedReport; any caller.
 *  - activate_test_subscription(plan) -> records an unpaid subscription request; it never makes a
 *    user premium (billing answers unpaid).
 *  - delete-account {"confirmation":"DELETE_MY_ACCOUNT"} -> {"deleted":true}; deletes the user, their
 *    sessions and all their rows.
 */
package stubs

import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

private val CAR_COLUMNS = listOf(
    "car_year", "fuel_type", "transmission_type", "has_lpg", "current_odometer_km",
    "country_code", "region", "city", "geo_lat", "geo_lon", "custom_make", "custom_model", "custom_engine",
)

/** Columns each record table needs (the app's row classes decode none without them). */
private val RECORD_COLUMNS = mapOf(
    "fuel_logs_v2" to listOf("service_date", "amount", "mileage", "liters", "price_per_liter", "energy_kwh", "fuel_type", "currency_code"),
    "expenses_v2" to listOf("title", "expense_date", "amount", "currency_code"),
    "documents_v2" to listOf("title", "document_date", "amount", "currency_code", "reminder_enabled"),
    "maintenance_logs_v2" to listOf("entry_type", "odometer_km", "service_date", "total_cost", "currency_code"),
)

internal fun StandInServer.rpc(c: Call, name: String): Reply {
    // Every method other than GET is read here as a call with a JSON body, and every query
    // parameter becomes a text argument. PostgREST instead converts a GET's parameters that name
    // arguments to the function's declared types. It treats the other parameters as filters on the
    // result and refuses methods other than GET, POST and HEAD.
    val a = if (c.method == "GET") JsonObject(c.params.associate { it.first to JsonPrimitive(it.second) }) else c.obj()
    if (name == "verify_report") {
        val report = table("report_verifications").firstOrNull { it.str("token").equals(a.str("p_token")?.trim(), ignoreCase = true) }
        return Reply(200, JsonArray(listOfNotNull(report?.let {
            JsonObject(mapOf("valid" to JsonPrimitive(true), "generated_at" to (it["created_at"] ?: JsonPrimitive(now()))) +
                it.filterKeys { key -> key in listOf("fingerprint", "car_name", "car_model", "mileage", "record_count") })
        })).toString())
    }
    val uid = caller(c)?.str("id") ?: fail(401, "42501", "permission denied for function $name")
    val cars = table("user_cars_v2")
    val result: JsonElement? = when (name) {
        "save_vehicle_profile_v4" -> {
            val id = a.str("p_car_id") ?: fail(400, "23502", "p_car_id is required")
            val old = cars.firstOrNull { it.str("id") == id }
            if (old != null && old.str("user_id") != uid) fail(403, "42501", "car $id belongs to another user")
            if (old == null && a.bool("p_create") != true) fail(400, "P0002", "car $id not found")
            old?.takeIf { a.bool("p_create") == true } ?: saveCar(uid, old, id, a)
        }
        "list_user_cars_v4" -> JsonArray(cars.filter { it.str("user_id") == uid })
        "save_record_v3" -> saveRecord(uid, a)
        "list_service_items_v2" -> {
            val catalog = data("service-items.json")
            val categories = (catalog["categories"] as JsonArray).map { it.jsonObject }.associateBy { it.str("id") }
            fun JsonObject.allows(key: String, value: String?) = (this[key] as? JsonArray)?.any { it.jsonPrimitive.content == value } ?: true
            JsonArray((catalog["items"] as JsonArray).map { it.jsonObject }
                .filter { it.allows("fuel_types", a.str("p_fuel_type")) && it.allows("transmission_types", a.str("p_transmission_type")) }
                .filter { it.bool("needs_lpg") != true || a.bool("p_has_lpg") == true }
                .map { item ->
                    val category = categories.getValue(item.str("category_id"))
                    row("id" to item["id"], "category_id" to item["category_id"], "category_name" to category["name"],
                        "category_sort_order" to category["sort_order"], "external_key" to item["external_key"], "name" to item["name"])
                }
                .sortedWith(compareBy({ it.str("category_sort_order")!!.toInt() }, { it.str("id")!!.toLong() })))
        }
        "migrate_car_to_v4" -> {
            val legacyId = a.obj("p_profile").str("legacy_car_id")
            val legacy = table("cars").firstOrNull { it.str("id") == legacyId && it.str("user_id") == uid }
                ?: fail(400, "P0002", "legacy car $legacyId not found")
            val map = table("car_migration_map")
            map.firstOrNull { it.str("user_id") == uid && it.str("legacy_car_id") == legacyId }
                ?.let { return Reply(200, it.getValue("v2_car_id").toString()) }
            val id = saveCar(uid, null, UUID.randomUUID().toString(), a).str("id")!!
            map += row("user_id" to uid, "legacy_car_id" to legacy["id"], "v2_car_id" to id, "created_at" to now())
            table("records").filter { it.str("user_id") == uid && it["car_id"] == legacy["id"] }.forEach { record ->
                val kind = record.str("kind")
                val date = record["date"]
                val columns: Map<String, JsonElement?> = when (kind) {
                    "fuel" -> record.filterKeys { it in listOf("amount", "mileage", "liters", "price_per_liter", "energy_kwh", "fuel_type") } +
                        ("service_date" to date)
                    "expense" -> record.filterKeys { it in listOf("title", "amount") } + ("expense_date" to date)
                    "document" -> record.filterKeys { it in listOf("title", "amount", "due_date", "reminder_enabled") } + ("document_date" to date)
                    else -> mapOf("entry_type" to JsonPrimitive("maintenance"), "odometer_km" to record["mileage"], "service_date" to date,
                        "total_cost" to record["amount"], "legacy_title" to record["title"], "interval_km" to record["interval_km"])
                }
                table(RECORD_TABLES[kind] ?: "maintenance_logs_v2") += JsonObject(columns.mapValues { it.value ?: JsonNull } +
                    record.filterKeys { it in listOf("currency_code", "exchange_rate", "exchange_rate_base_currency") } +
                    row("id" to UUID.randomUUID().toString(), "user_id" to uid, "car_v2_id" to id, "created_at" to now()))
            }
            JsonPrimitive(id)
        }
        "activate_test_subscription" -> {
            if (a.str("plan") != "month") fail(400, "P0001", "unknown plan ${a.str("plan")}")
            val subscriptions = table("user_subscriptions")
            if (subscriptions.none { it.str("user_id") == uid }) {
                subscriptions += row("user_id" to uid, "plan" to a.str("plan"), "status" to "unpaid", "valid_until" to null, "created_at" to now())
            }
            null
        }
        else -> fail(404, "PGRST202", "Could not find the function public.$name in the schema cache")
    }
    // The answer is sent whole: select, order, limit and offset are never applied here, whereas
    // PostgREST applies them to the rows a set-returning function gives.
    return result?.let { Reply(200, it.toString()) } ?: Reply(204)
}

/** Creates or updates the user's car [id] from p_profile and p_registration. */
private fun StandInServer.saveCar(uid: String, old: JsonObject?, id: String, a: JsonObject): JsonObject {
    val profile = a.obj("p_profile")
    val values = CAR_COLUMNS.filter { it in profile }.associateWith { profile.getValue(it) } +
        a.obj("p_registration").filterKeys { it == "license_plate" || it == "plate_country_code" }
    val car = JsonObject((old ?: row("id" to id, "user_id" to uid, "created_at" to now(), "has_lpg" to false,
        "current_odometer_km" to 0, "license_plate" to "", "plate_country_code" to "")) + values + catalogColumns(profile))
    listOf("fuel_type", "transmission_type").firstOrNull { car.str(it).isNullOrBlank() }
        ?.let { fail(400, "23502", "null value in column \"$it\" of relation \"user_cars_v2\"") }
    if (car.str("current_odometer_km")!!.toDouble() < 0) fail(400, "23514", "current_odometer_km must not be negative")
    val cars = table("user_cars_v2")
    if (old == null) cars += car else cars[cars.indexOfFirst { it === old }] = car
    return car
}

/** A custom car's flag, or a catalog car's make, model and engine ids and names from the catalog. */
private fun StandInServer.catalogColumns(profile: JsonObject): Map<String, JsonElement> {
    if (profile.bool("is_custom") == true) {
        if (profile.str("custom_make").isNullOrBlank()) fail(400, "23514", "a custom car needs custom_make")
        return listOf("make", "model", "engine").flatMap { listOf("${it}_id", "${it}_name") }.associateWith { JsonNull } +
            ("is_custom" to JsonPrimitive(true))
    }
    val catalog = data("car-catalog.json")
    var parent: Pair<String, JsonObject>? = null
    return listOf("make", "model", "engine").flatMap { level ->
        val key = profile.str("${level}_external_key")
        val id = profile.str("${level}_id")
        val found = (catalog["${level}s"] as JsonArray).map { it.jsonObject }
            .firstOrNull { if (key != null) it.str("external_key") == key else it.str("id") == id }
            ?: fail(400, "P0002", "unknown catalog $level ${key ?: id}")
        parent?.let { (column, up) ->
            if (found[column] != up["id"]) fail(400, "P0001", "catalog $level ${found.str("name")} is not of ${up.str("name")}")
        }
        parent = "${level}_id" to found
        listOf("${level}_id" to found.getValue("id"), "${level}_name" to found.getValue("name"))
    }.toMap() + listOf("custom_make", "custom_model", "custom_engine").associateWith { JsonNull } + ("is_custom" to JsonPrimitive(false))
}

private fun StandInServer.saveRecord(uid: String, a: JsonObject): JsonElement {
    val id = a.str("p_record_id") ?: fail(400, "23502", "p_record_id is required")
    val carId = a.str("p_car_id")
    if (table("user_cars_v2").none { it.str("id") == carId && it.str("user_id") == uid }) fail(400, "P0002", "car $carId not found")
    val record = a.obj("p_record")
    val name = RECORD_TABLES[record.str("kind")] ?: "maintenance_logs_v2"
    val old = RECORD_TABLES.values.firstNotNullOfOrNull { t -> table(t).firstOrNull { it.str("id") == id }?.let { t to it } }
    if (old != null && old.second.str("user_id") != uid) fail(403, "42501", "record $id belongs to another user")
    if (old != null && a.bool("p_create_only") == true) return JsonPrimitive(id)
    val saved = JsonObject((old?.second?.takeIf { old.first == name } ?: row("created_at" to now())) + record - "kind" - "service_item_ids" +
        row("id" to id, "user_id" to uid, "car_v2_id" to carId))
    RECORD_COLUMNS.getValue(name).firstOrNull { saved[it] == null || saved[it] is JsonNull }
        ?.let { fail(400, "23502", "null value in column \"$it\" of relation \"$name\"") }
    val items = when (val value = record["service_item_ids"]) {
        is JsonArray -> value.map { it.jsonPrimitive.content }
        is JsonPrimitive -> value.contentOrNull?.let { text -> Regex("\\d+").findAll(text).map { it.value }.toList() }
        else -> null
    }
    val known = (data("service-items.json")["items"] as JsonArray).map { it.jsonObject.str("id") }
    items?.firstOrNull { it !in known }?.let { fail(409, "23503", "service item $it does not exist") }
    // A changed kind or item list goes with its old row (and items); otherwise the items stay.
    old?.let { (t, r) -> if (t != name || items != null) remove(t, r) else table(t).removeIf { it === r } }
    table(name) += saved
    items?.forEach { table("maintenance_log_items_v2") += row("maintenance_log_id" to id, "service_item_id" to it.toLong(), "user_id" to uid) }
    return JsonPrimitive(id)
}

internal fun StandInServer.deleteAccount(c: Call): Reply {
    if (c.method != "POST") fail(405, "method_not_allowed", "use POST")
    val user = caller(c) ?: fail(401, "unauthorized", "Missing or invalid authorization")
    if (c.obj().str("confirmation") != "DELETE_MY_ACCOUNT") fail(400, "confirmation_required", "confirmation must be DELETE_MY_ACCOUNT")
    val uid = user.str("id")
    (TABLES.keys + "auth.sessions").forEach { name -> table(name).removeIf { it.str("user_id") == uid } }
    table("auth.users").removeIf { it.str("id") == uid }
    return Reply(200, """{"deleted":true}""")
}
