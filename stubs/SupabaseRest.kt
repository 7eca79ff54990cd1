/*
 * STAND-IN for Supabase's PostgREST tables at {SUPABASE_URL}/rest/v1/{table}: a small working
 * replacement on in-memory tables for the requests supabase-kt's Postgrest sends. select (GET) with
 * the filters eq, neq, in, is, and order, limit, offset, select=columns; insert (POST); upsert
 * (POST with Prefer: resolution=merge-duplicates or ignore-duplicates, on_conflict=columns matching
 * a unique key); update (PATCH); delete (DELETE); Prefer: return=representation returns the rows.
 * As under row-level security, a request sees and writes only the rows whose user_id is the
 * signed-in user's (the token's sub); user_subscriptions is read-only (billing answers unpaid).
 * Unique keys answer 409 on duplicates; deleting a car or a maintenance log deletes its children.
 */
package stubs

import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

/** A table: its unique keys (the first is the primary key), how ids are made, and its children. */
internal class Spec(
    val unique: List<List<String>>,
    val id: String? = null,
    val readOnly: Boolean = false,
    val children: List<Pair<String, String>> = emptyList(),
)

internal val RECORD_TABLES = mapOf(
    "fuel" to "fuel_logs_v2", "expense" to "expenses_v2", "document" to "documents_v2", "maintenance" to "maintenance_logs_v2",
)

private val CLIENT_ROWS = listOf(listOf("id"), listOf("user_id", "client_id"))

internal val TABLES = mapOf(
    "cars" to Spec(CLIENT_ROWS, "bigint", children = listOf("records" to "car_id", "mileage_logs" to "car_id")),
    "records" to Spec(CLIENT_ROWS, "bigint"),
    "mileage_logs" to Spec(CLIENT_ROWS, "bigint"),
    "user_settings" to Spec(listOf(listOf("user_id"))),
    "user_subscriptions" to Spec(listOf(listOf("user_id")), readOnly = true),
    "report_verifications" to Spec(listOf(listOf("id"), listOf("token")), "bigint"),
    "user_cars_v2" to Spec(listOf(listOf("id")), "uuid",
        children = RECORD_TABLES.values.map { it to "car_v2_id" } + ("car_migration_map" to "v2_car_id")),
    "fuel_logs_v2" to Spec(listOf(listOf("id")), "uuid"),
    "expenses_v2" to Spec(listOf(listOf("id")), "uuid"),
    "documents_v2" to Spec(listOf(listOf("id")), "uuid"),
    "maintenance_logs_v2" to Spec(listOf(listOf("id")), "uuid", children = listOf("maintenance_log_items_v2" to "maintenance_log_id")),
    "maintenance_log_items_v2" to Spec(listOf(listOf("maintenance_log_id", "service_item_id"))),
    "car_migration_map" to Spec(listOf(listOf("user_id", "legacy_car_id"))),
)

private val RESERVED = setOf("select", "order", "limit", "offset", "on_conflict", "columns")

internal fun StandInServer.rest(c: Call, name: String): Reply {
    val spec = TABLES[name] ?: fail(404, "42P01", "relation \"public.$name\" does not exist")
    val uid = caller(c)?.str("id")
    val prefer = c.header("Prefer").orEmpty()
    val filters = c.params.filter { it.first !in RESERVED }
    val visible = { table(name).filter { uid != null && it.str("user_id") == uid && matches(it, filters) } }
    if (c.method != "GET" && (uid == null || spec.readOnly)) fail(if (uid == null) 401 else 403, "42501", "permission denied for table $name")
    val rows: List<JsonObject> = when (c.method) {
        "GET" -> page(visible(), c)
        "POST" -> c.json().let { if (it is JsonArray) it.map(JsonElement::jsonObject) else listOf(it.jsonObject) }
            .mapNotNull { write(name, spec, uid!!, it, prefer, c.param("on_conflict")) }
        "PATCH" -> c.obj().let { change -> visible().map { old -> replace(name, spec, old, JsonObject(old + change), uid!!) } }
        "DELETE" -> visible().onEach { remove(name, it) }
        else -> fail(405, "PGRST117", "Unsupported HTTP method: ${c.method}")
    }
    val columns = c.param("select")?.split(',')?.map(String::trim)?.takeUnless { "*" in it }
    val body = JsonArray(rows.map { r -> columns?.let { JsonObject(r.filterKeys(it::contains)) } ?: r }).toString()
    return when {
        c.method == "GET" -> Reply(200, body)
        "return=representation" in prefer -> Reply(if (c.method == "POST") 201 else 200, body)
        else -> Reply(if (c.method == "POST") 201 else 204)
    }
}

/** Inserts [input] as the user's row, or with an upsert Prefer merges it into the row it conflicts with. */
internal fun StandInServer.write(name: String, spec: Spec, uid: String, input: JsonObject, prefer: String, onConflict: String?): JsonObject? {
    val merge = "resolution=merge-duplicates" in prefer
    if (merge || "resolution=ignore-duplicates" in prefer) {
        val key = onConflict?.split(',')?.map(String::trim) ?: spec.unique.first()
        if (key !in spec.unique) fail(400, "42P10", "there is no unique or exclusion constraint matching the ON CONFLICT specification")
        val candidate = input + ("user_id" to JsonPrimitive(uid))
        table(name).firstOrNull { old -> key.all { old[it] == candidate[it] } }?.let { old ->
            return if (merge) replace(name, spec, old, JsonObject(old + input), uid) else null
        }
    }
    val id = when (spec.id) {
        "bigint" -> mapOf("id" to JsonPrimitive(ids.incrementAndGet()))
        "uuid" -> mapOf("id" to JsonPrimitive(UUID.randomUUID().toString()))
        else -> emptyMap()
    }
    val row = JsonObject(id + ("created_at" to JsonPrimitive(now())) + input + ("user_id" to JsonPrimitive(uid)))
    if (input.str("user_id") != null && input.str("user_id") != uid) rlsFail(name)
    checkUnique(name, spec, row, null)
    table(name) += row
    return row
}

internal fun StandInServer.replace(name: String, spec: Spec, old: JsonObject, new: JsonObject, uid: String): JsonObject {
    if (old.str("user_id") != uid || new.str("user_id") != uid) rlsFail(name)
    checkUnique(name, spec, new, old)
    val rows = table(name)
    rows[rows.indexOfFirst { it === old }] = new
    return new
}

/** Deletes a row and, as ON DELETE CASCADE would, the rows that point at it. */
internal fun StandInServer.remove(name: String, row: JsonObject) {
    table(name).removeIf { it === row }
    TABLES[name]?.children?.forEach { (child, column) ->
        table(child).filter { it[column] == row["id"] }.forEach { remove(child, it) }
    }
}

private fun rlsFail(name: String): Nothing = fail(403, "42501", "new row violates row-level security policy for table \"$name\"")

private fun StandInServer.checkUnique(name: String, spec: Spec, row: JsonObject, old: JsonObject?) = spec.unique.forEach { key ->
    if (table(name).any { it !== old && key.all { column -> row[column] != null && it[column] == row[column] } }) {
        fail(409, "23505", "duplicate key value violates unique constraint \"${name}_${key.joinToString("_")}_key\"")
    }
}

private fun matches(row: JsonObject, filters: List<Pair<String, String>>) = filters.all { (column, filter) ->
    val value = (row[column] as? JsonPrimitive)?.contentOrNull
    val argument = filter.substringAfter('.')
    when (filter.substringBefore('.')) {
        "eq" -> value == argument
        "neq" -> value != null && value != argument
        "in" -> value in argument.removeSurrounding("(", ")").split(',').map { it.trim().removeSurrounding("\"") }
        "is" -> if (argument == "null") value == null else value == argument
        else -> fail(400, "PGRST100", "\"$filter\" is not a supported filter")
    }
}

private fun page(rows: List<JsonObject>, c: Call): List<JsonObject> {
    var out = rows
    c.param("order")?.split(',')?.reversed()?.forEach { term ->
        val column = term.substringBefore('.')
        val ascending = Comparator<JsonObject> { a, b -> compare(a[column], b[column]) }
        out = out.sortedWith(if (".desc" in term) ascending.reversed() else ascending)
    }
    val offset = c.param("offset")?.toInt() ?: 0
    return out.drop(offset).take(c.param("limit")?.toInt() ?: Int.MAX_VALUE)
}

/** Numbers by value, text by text, nulls last. */
private fun compare(a: JsonElement?, b: JsonElement?): Int {
    val x = (a as? JsonPrimitive)?.contentOrNull
    val y = (b as? JsonPrimitive)?.contentOrNull
    if (x == null || y == null) return compareValues(x == null, y == null)
    val dx = x.toDoubleOrNull()
    val dy = y.toDoubleOrNull()
    return if (dx != null && dy != null) dx.compareTo(dy) else x.compareTo(y)
}
