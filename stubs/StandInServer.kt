/*
 * STAND-IN SERVER (tests and the README's start command only; never part of the app).
 * One local HTTP server on a free loopback port that replaces every outside server the app calls:
 *  - Supabase: Auth (SupabaseAuth.kt), PostgREST tables (SupabaseRest.kt), RPCs and the
 *    functions/v1/delete-account edge function (SupabaseRpc.kt);
 *  - the Frankfurter exchange-rate API: GET /v2/rate/{from}/{to}, from data/exchange-rates.json;
 *  - the app-update host's manifest: GET /updates/latest.json, data/update-manifest.json;
 *  - the car-catalog server: GET /catalog/catalog.json and /catalog/version.json, data/car-catalog.json;
 *  - billing (the paywall and purchase SDK): StandInBilling.kt, named by the BILLING_SERVICE setting.
 * shared() starts it and points the app's settings (JVM system properties read by SupabaseSettings)
 * at it. Data files are read from stubs/data under the working directory (the project root).
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.Base64
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.roundToLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class StandInServer private constructor() {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url = "http://${http.address.hostString}:${http.address.port}"

    /** The Supabase anon key every Supabase request must carry as `apikey`. */
    val anonKey = token(buildJsonObject { put("role", "anon") })
    private val tables = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val files = ConcurrentHashMap<String, JsonObject>()
    internal val ids = AtomicLong()

    /**
     * The rows of a table: the Supabase tables by name, and auth.users, auth.sessions and
     * auth.emails (the mails Auth would send). Test code may read and change them.
     */
    fun table(name: String): MutableList<JsonObject> =
        tables.getOrPut(name) { Collections.synchronizedList(mutableListOf()) }

    init {
        http.executor = Executors.newFixedThreadPool(4) { Thread(it, "stand-in").apply { isDaemon = true } }
        http.createContext("/") { handle(it) }
        http.start()
    }

    private fun pointSettings() = mapOf(
        "SUPABASE_URL" to url,
        "SUPABASE_ANON_KEY" to anonKey,
        "EXCHANGE_RATE_URL" to url,
        "APP_UPDATE_MANIFEST_URL" to "$url/updates/latest.json",
        "CATALOG_URL" to "$url/catalog",
        "BILLING_SERVICE" to StandInBilling::class.java.name,
    ).forEach { (name, value) -> System.setProperty(name, value) }

    internal fun data(name: String): JsonObject = files.getOrPut(name) {
        JsonObject(Json.parseToJsonElement(File("stubs/data/$name").readText()).jsonObject - "_about")
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val call = Call(exchange)
            val reply = try {
                synchronized(this) { route(call) }
            } catch (failure: Fail) {
                failure.reply(call.path)
            } catch (failure: Exception) {
                Fail(500, "internal", failure.toString()).reply(call.path)
            }
            val bytes = reply.body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    private fun route(c: Call): Reply {
        val p = c.path
        if (listOf("/auth/v1/", "/rest/v1/", "/functions/v1/").any { p.startsWith(it) } && c.header("apikey") != anonKey) {
            throw Fail(401, "invalid_api_key", "Invalid API key")
        }
        return when {
            p.startsWith("/auth/v1/") -> auth(c, p.removePrefix("/auth/v1/"))
            p.startsWith("/rest/v1/rpc/") -> rpc(c, p.removePrefix("/rest/v1/rpc/"))
            p.startsWith("/rest/v1/") -> rest(c, p.removePrefix("/rest/v1/"))
            p == "/functions/v1/delete-account" -> deleteAccount(c)
            c.method != "GET" -> throw Fail(405, "method_not_allowed", "${c.method} not allowed on $p")
            p.startsWith("/v2/rate/") -> rate(p.removePrefix("/v2/rate/").split('/'))
            p == "/updates/latest.json" -> Reply(200, data("update-manifest.json").toString())
            p == "/catalog/catalog.json" -> Reply(200, data("car-catalog.json").toString())
            p == "/catalog/version.json" -> data("car-catalog.json").let { catalog ->
                val counts = listOf("makes", "models", "engines").associateWith { JsonPrimitive((catalog[it] as JsonArray).size) }
                val version = catalog.filterKeys { it in listOf("schema", "version", "generated_at") }
                Reply(200, JsonObject(version + ("counts" to JsonObject(counts))).toString())
            }
            else -> throw Fail(404, "not_found", "No route for $p")
        }
    }

    /** Frankfurter's rate of one currency in another, crossed over the table's base currency. */
    private fun rate(codes: List<String>): Reply {
        val table = data("exchange-rates.json")
        val rates = table["rates"] as JsonObject
        val (from, to) = codes.takeIf { it.size == 2 }?.map { code ->
            (rates[code.uppercase()] as? JsonPrimitive)?.doubleOrNull ?: throw Fail(404, "not_found", "unknown currency $code")
        } ?: throw Fail(404, "not_found", "use /v2/rate/{from}/{to}")
        return Reply(200, buildJsonObject {
            put("date", table.str("date"))
            put("base", codes[0].uppercase())
            put("quote", codes[1].uppercase())
            put("rate", (to / from * 1_000_000).roundToLong() / 1_000_000.0)
        }.toString())
    }

    companion object {
        private var shared: StandInServer? = null

        /**
         * Starts the stand-in on first call (one per class loader, so one per Robolectric sandbox)
         * and on every call points the settings at it.
         */
        @JvmStatic
        @Synchronized
        fun shared(): StandInServer = (shared ?: StandInServer().also { shared = it }).apply { pointSettings() }
    }
}

/** Starts the stand-in standalone and prints its address and settings. */
fun main() {
    val server = StandInServer.shared()
    println("Stand-in server: ${server.url}")
    listOf("SUPABASE_URL", "SUPABASE_ANON_KEY", "EXCHANGE_RATE_URL", "APP_UPDATE_MANIFEST_URL", "CATALOG_URL", "BILLING_SERVICE")
        .forEach { println("$it=${System.getProperty(it)}") }
    Thread.currentThread().join()
}

internal class Reply(val status: Int, val body: String = "")

/** A failed request; formatted as the replaced service formats its errors. */
internal class Fail(val status: Int, val code: String, message: String) : Exception(message) {
    fun reply(path: String) = Reply(status, when {
        path.startsWith("/auth/") -> buildJsonObject { put("code", status); put("error_code", code); put("msg", message) }
        path.startsWith("/rest/") -> row("code" to code, "message" to message, "details" to null, "hint" to null)
        else -> buildJsonObject { put("error", message); put("code", code) }
    }.toString())
}

internal class Call(exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.rawPath
    val params: List<Pair<String, String>> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .map { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
    private val headers = exchange.requestHeaders
    val body = exchange.requestBody.readBytes().decodeToString()

    fun param(name: String) = params.firstOrNull { it.first == name }?.second
    fun header(name: String): String? = headers.getFirst(name)
    val bearer get() = header("Authorization")?.removePrefix("Bearer ")?.trim()
    fun json(): JsonElement = if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body)
    fun obj(): JsonObject = json() as? JsonObject ?: throw Fail(400, "PGRST102", "expected a JSON object")

    private fun decode(text: String) = URLDecoder.decode(text, Charsets.UTF_8)
}

internal fun fail(status: Int, code: String, message: String): Nothing = throw Fail(status, code, message)

internal fun now(): String = Instant.now().toString()

internal fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull

internal fun JsonObject.bool(key: String) = (this[key] as? JsonPrimitive)?.booleanOrNull

internal fun JsonObject.obj(key: String) = this[key] as? JsonObject ?: JsonObject(emptyMap())

/** A JsonObject from plain values (String, Number, Boolean, JsonElement, null). */
internal fun row(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { (key, value) ->
    key to when (value) {
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        else -> error("not a JSON value: $value")
    }
})

/** An unsigned, JWT-shaped token carrying [claims]. */
internal fun token(claims: JsonObject): String = listOf("""{"alg":"none","typ":"JWT"}""", claims.toString())
    .joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }

internal fun claims(token: String): JsonObject? = runCatching {
    Json.parseToJsonElement(Base64.getUrlDecoder().decode(token.split('.')[1]).decodeToString()).jsonObject
}.getOrNull()
