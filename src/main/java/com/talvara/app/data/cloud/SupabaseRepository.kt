/*
 * Wraps one Supabase client for the app's cloud features: email auth and the session, Postgrest
 * reads and writes, RPC calls, and account deletion through an HTTP function endpoint. Local Car,
 * Record and MileageLog objects are mapped to snake_case serializable rows and upserted on the
 * pair of user id and client id. The server id that comes back links the rows. A car must be
 * synced first, because the returned RemoteCar.id is the car_id that record and mileage-log sync
 * and fetch expect. Every table method takes the user id explicitly, while the deletion call reads
 * the client's current session.
 */
package com.talvara.app.data.cloud

import com.talvara.app.data.Car
import com.talvara.app.data.LegalDocuments
import com.talvara.app.data.MileageLog
import com.talvara.app.data.Record
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.exceptions.SupabaseEncodingException
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Stateless apart from the client it wraps, so every result depends only on the arguments and the
 * client's current auth session.
 */
class SupabaseRepository(private val client: SupabaseClient) {
    /**
     * Lets callers build the repository from a provider instead of passing the client directly.
     */
    constructor(provider: SupabaseClientProvider) : this(provider.client)

    /**
     * Sends the legal-acceptance fields as sign-up user metadata, with legal_accepted_at set to
     * the device clock at the moment of the call as an ISO-8601 instant.
     */
    suspend fun signUp(email: String, password: String) {
        client.auth.signUpWith(Email) {
            this.email = email
            this.password = password
            data = buildJsonObject {
                put("legal_accepted", true)
                put("legal_documents_version", LegalDocuments.VERSION)
                put("terms_url", "https://legal.example/terms")
                put("privacy_url", "https://legal.example/privacy")
                put("legal_accepted_at", Instant.now().toString())
            }
        }
    }

    suspend fun signIn(email: String, password: String) {
        client.auth.signInWith(Email) {
            this.email = email
            this.password = password
        }
    }

    /**
     * Runs the server function named by FUNCTION_ACTIVATE_TEST_SUBSCRIPTION with a single "plan"
     * parameter; no result is read, so only a thrown error signals failure.
     */
    suspend fun activateTestSubscription(plan: String) {
        client.postgrest.rpc(
            function = FUNCTION_ACTIVATE_TEST_SUBSCRIPTION,
            parameters = buildJsonObject {
                put("plan", plan)
            }
        )
    }

    /**
     * Suspends until the auth plugin has finished its startup, so later reads of the current user
     * reflect any stored session.
     */
    suspend fun awaitAuthInitialization() {
        client.auth.awaitInitialization()
    }

    /**
     * Suspends on the session status flow through SessionOwnerFlow and returns the user id it
     * produces, or null.
     */
    suspend fun awaitCurrentUserId(): String? =
        SessionOwnerFlow(client.auth.sessionStatus)
            .awaitSessionOwner()

    /**
     * Reads whatever user is in memory right now, without suspending; call awaitAuthInitialization
     * first if a stored session must be loaded.
     */
    fun currentUserEmail(): String? = client.auth.currentUserOrNull()?.email

    fun currentUserId(): String? = client.auth.currentUserOrNull()?.id

    /**
     * Both filters must match, so this deletes at most this user's row with that client id; a
     * client id with no matching row deletes nothing.
     */
    suspend fun deleteCar(userId: String, clientId: String) {
        client.from(TABLE_CARS).delete {
            filter {
                eq(USER_COLUMN, userId)
                eq(CLIENT_ID_COLUMN, clientId)
            }
        }
    }

    /**
     * Blocking HttpURLConnection work is moved onto Dispatchers.IO so the caller's thread is not
     * held during up to 10 s of connect and 20 s of read.
     */
    suspend fun deleteCurrentAccount() {
        return withContext(Dispatchers.IO) {
            // Only the null check matters here; the id itself is discarded, and the call fails
            // before any request if no session is present.
            awaitCurrentUserId() ?: error("No active session")
            val accessToken = client.auth.currentAccessTokenOrNull()
                ?: error("No active session")
            val connection = (URL("${client.supabaseHttpUrl}/functions/v1/delete-account")
                .openConnection() as HttpURLConnection)
            connection.requestMethod = "POST"
            connection.connectTimeout = 10_000
            connection.readTimeout = 20_000
            // A redirect is not followed, so any 3xx status falls into the non-OK branch and the
            // call fails.
            connection.instanceFollowRedirects = false
            connection.doOutput = true
            connection.setRequestProperty("Authorization", "Bearer $accessToken")
            connection.setRequestProperty("apikey", client.supabaseKey)
            connection.setRequestProperty("Content-Type", "application/json")
            try {
                // The body carries a fixed confirmation string; use closes the output stream
                // before the response code is read.
                connection.outputStream.use { output ->
                    output.write("""{"confirmation":"$DELETE_ACCOUNT_CONFIRMATION"}""".toByteArray())
                }

                // Every status other than 200 throws IllegalStateException without reading the
                // error body.
                val body = if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    connection.inputStream.bufferedReader().use { it.readText() }
                } else error("Check failed.")
                // Decodes with the default Json configuration, which rejects keys not declared in
                // DeleteAccountResult, so an extra field in the reply makes this throw.
                val payload = kotlinx.serialization.json.Json.decodeFromString(
                    DeleteAccountResult.serializer(),
                    body
                )
                // A 200 reply whose deleted flag is false is still treated as failure.
                if (!payload.deleted) error("Check failed.")
            } finally {
                // Runs on success and on every exception path, releasing the connection either
                // way.
                connection.disconnect()
            }
        }
    }

    suspend fun deleteRecord(userId: String, clientId: String) {
        client.from(TABLE_RECORDS).delete {
            filter {
                eq(USER_COLUMN, userId)
                eq(CLIENT_ID_COLUMN, clientId)
            }
        }
    }

    /**
     * Returns every car row of the user; missing plate columns decode to empty strings through
     * RemoteCarRow's defaults.
     */
    suspend fun fetchCars(userId: String): List<RemoteCarRow> =
        client.from(TABLE_CARS)
            .select {
                filter {
                    eq(USER_COLUMN, userId)
                }
            }
            .decodeList()

    /**
     * remoteCarId is the server id returned by syncCar, not the local car id.
     */
    suspend fun fetchMileageLogs(
        userId: String,
        remoteCarId: Long
    ): List<RemoteMileageLogRow> =
        client.from(TABLE_MILEAGE_LOGS)
            .select {
                filter {
                    eq(USER_COLUMN, userId)
                    eq(CAR_COLUMN, remoteCarId)
                }
            }
            .decodeList()

    /**
     * Exposes the client's session status flow directly, with no mapping or caching.
     */
    val sessionStatus: Flow<SessionStatus>
        get() = client.auth.sessionStatus

    /**
     * Throws IllegalArgumentException before any network call when legalAccepted is false.
     */
    suspend fun signUp(email: String, password: String, legalAccepted: Boolean) {
        require(legalAccepted)
        client.auth.signUpWith(Email, redirectUrl = "garage-experiment://auth") {
            this.email = email
            this.password = password
        }
    }

    suspend fun resetPassword(email: String) {
        client.auth.resetPasswordForEmail(email, redirectUrl = "garage-experiment://auth")
    }

    suspend fun signOut() {
        // The local session is cleared even when the remote sign-out fails.
        try {
            client.auth.signOut()
        } finally {
            client.auth.clearSession()
        }
    }

    /**
     * A car with no cloudClientId falls back to its local id, so local id 7 is stored under client
     * id car-7 and later syncs of that car update the same row.
     */
    suspend fun syncCar(userId: String, car: Car): RemoteCar {
        return client.from("cars").upsert(
            CarRow(
                userId,
                car.cloudClientId ?: "car-${car.id}",
                car.name,
                car.model,
                car.engine,
                car.mileage,
                car.licensePlate,
                car.plateCountryCode
            )
        ) {
            // onConflict names the pair of user id and client id, so a repeated sync updates the
            // existing row, and select() makes the upsert return it; first() throws
            // NoSuchElementException if nothing comes back.
            onConflict = "user_id,client_id"
            select()
        }.decodeList<RemoteCar>().first()
    }

    /**
     * Same shape as fetchMileageLogs, filtered by user and the server car id.
     */
    suspend fun fetchRecords(userId: String, remoteCarId: Long): List<RemoteRecordRow> =
        client.from("records").select {
            filter {
                eq("user_id", userId)
                eq("car_id", remoteCarId)
            }
        }.decodeList()

    /**
     * A plain insert with no conflict handling; a null userId is written as a null user_id.
     */
    suspend fun registerReport(
        token: String,
        fingerprint: String,
        car: Car,
        recordCount: Int,
        userId: String?
    ) {
        client.from("report_verifications").insert(
            ReportVerificationRow(
                token,
                userId,
                fingerprint,
                car.name,
                car.model,
                car.mileage,
                recordCount
            )
        )
    }

    /**
     * Drops the active flag and returns only the stored end date, which may be in the past.
     */
    suspend fun subscriptionValidUntil(userId: String): String? =
        subscriptionStatus(userId).second

    /** Returns whether the user has an unexpired premium subscription, and its end date. */
    suspend fun subscriptionStatus(userId: String): Pair<Boolean, String?> {
        // Only one subscription row is read; with no row the result is false and null.
        val subscription = client.from("user_subscriptions").select {
            filter {
                eq("user_id", userId)
            }
            limit(1)
        }.decodeList<SubscriptionRow>().firstOrNull()

        // Active only when status is exactly premium and valid_until parses to a later instant
        // than now; an expired premium row gives false plus its date, and an unparseable date
        // throws DateTimeParseException.
        return Pair(
            subscription?.status == "premium" &&
                subscription.valid_until != null &&
                Instant.parse(subscription.valid_until).isAfter(Instant.now()),
            subscription?.valid_until
        )
    }

    /**
     * Epoch milliseconds become an ISO instant string, so recordedAt 0 is sent as
     * 1970-01-01T00:00:00Z; a missing client id falls back to mileage- plus the local id.
     */
    suspend fun syncMileageLog(userId: String, remoteCarId: Long, log: MileageLog): RemoteMileageLogId =
        client.from("mileage_logs").upsert(
            listOf(
                MileageLogRow(
                    userId,
                    log.cloudClientId ?: "mileage-${log.id}",
                    remoteCarId,
                    log.mileage,
                    Instant.ofEpochMilli(log.recordedAt).toString(),
                    log.source,
                )
            )
        ) {
            onConflict = "user_id,client_id"
            select()
        }.decodeList<RemoteMileageLogId>().first()

    /**
     * date and the optional dueDate are converted from epoch milliseconds the same way as in
     * syncMileageLog; a null dueDate stays null.
     */
    suspend fun syncRecord(userId: String, remoteCarId: Long, record: Record): RemoteRecordId =
        client.from("records").upsert(
            listOf(
                RecordRow(
                    userId,
                    record.cloudClientId ?: "record-${record.id}",
                    remoteCarId,
                    record.kind,
                    record.title,
                    Instant.ofEpochMilli(record.date).toString(),
                    record.amount,
                    record.mileage,
                    record.liters,
                    record.pricePerLiter,
                    record.energyKwh,
                    record.fuelType,
                    record.dueDate?.let { Instant.ofEpochMilli(it).toString() },
                    record.intervalKm,
                    record.reminderEnabled,
                    record.currencyCode,
                    record.exchangeRate,
                    record.exchangeRateBaseCurrency,
                )
            )
        ) {
            onConflict = "user_id,client_id"
            select()
        }.decodeList<RemoteRecordId>().first()

    /**
     * Conflicts on user_id alone, keeping one settings row per user; nothing is selected back.
     */
    suspend fun syncSettings(userId: String, currencyCode: String, language: String) {
        client.from("user_settings").upsert(
            listOf(SettingsSyncRow(userId, currencyCode, language))
        ) {
            onConflict = "user_id"
        }
    }

    /**
     * Declares the exception for Java callers, since Kotlin has no checked exceptions.
     */
    @Throws(SupabaseEncodingException::class)
    suspend fun updatePassword(password: String) {
        client.auth.updateUser { this.password = password }
    }

    // Any failure or an empty result yields an invalid report instead of an error.
    suspend fun verifyReport(token: String): VerifiedReport =
        runCatching {
            // The RPC takes its token as p_token; an empty list maps to the same invalid
            // placeholder as a thrown error.
            client.postgrest.rpc(
                function = "verify_report",
                parameters = buildJsonObject { put("p_token", token) }
            ).decodeList<VerifiedReport>().firstOrNull()
                ?: VerifiedReport(false, "", "", "", null, "", 0)
        }.getOrElse {
            VerifiedReport(false, "", "", "", null, "", 0)
        }

    /**
     * Encoded for the upsert in syncCar; property names become the column keys.
     */
    @Serializable
    data class CarRow(
        val user_id: String,
        val client_id: String,
        val name: String,
        val model: String,
        val engine: String,
        val mileage: Int,
        val license_plate: String,
        val plate_country_code: String
    )

    /**
     * Reply of the account deletion endpoint; only the deleted flag is read.
     */
    @Serializable
    data class DeleteAccountResult(val deleted: Boolean)

    /**
     * Property names are used verbatim as JSON keys, so renaming one changes the key written and
     * expected.
     * due_date and interval_km are the only fields allowed to be null.
     */
    @Serializable
    data class RecordRow(
        val user_id: String,
        val client_id: String,
        val car_id: Long,
        val kind: String,
        val title: String,
        val date: String,
        val amount: Double,
        val mileage: Int,
        val liters: Double,
        val price_per_liter: Double,
        val energy_kwh: Double,
        val fuel_type: String,
        val due_date: String?,
        val interval_km: Int?,
        val reminder_enabled: Boolean,
        val currency_code: String,
        val exchange_rate: Double,
        val exchange_rate_base_currency: String,
    )

    /**
     * recorded_at holds the ISO instant string built in syncMileageLog.
     */
    @Serializable
    data class MileageLogRow(
        val user_id: String,
        val client_id: String,
        val car_id: Long,
        val mileage: Int,
        val recorded_at: String,
        val source: String,
    )

    /**
     * The id and client id returned by syncCar's upsert; the id is what record and mileage-log
     * calls take as remoteCarId.
     */
    @Serializable
    data class RemoteCar(
        val id: Long,
        val client_id: String
    )

    /**
     * The plate defaults let rows that lack those keys decode with empty strings.
     */
    @Serializable
    data class RemoteCarRow(
        val id: Long,
        val client_id: String,
        val name: String,
        val model: String,
        val engine: String,
        val mileage: Int,
        val license_plate: String = "",
        val plate_country_code: String = ""
    )

    /**
     * Holds the server id and client id that syncMileageLog's upsert returns.
     */
    @Serializable
    data class RemoteMileageLogId(
        val id: Long,
        val client_id: String
    )

    @Serializable
    data class RemoteMileageLogRow(
        val id: Long,
        val client_id: String,
        val car_id: Long,
        val mileage: Int,
        val recorded_at: String,
        val source: String,
    )

    /**
     * Holds the server id and client id that syncRecord's upsert returns.
     */
    @Serializable
    data class RemoteRecordId(
        val id: Long,
        val client_id: String,
    )

    /**
     * The two exchange defaults apply only when the keys are absent from the reply: rate 1.0 with
     * base EUR.
     */
    @Serializable
    data class RemoteRecordRow(
        val id: Long,
        val client_id: String,
        val car_id: Long,
        val kind: String,
        val title: String,
        val date: String,
        val amount: Double,
        val mileage: Int,
        val liters: Double,
        val price_per_liter: Double,
        val energy_kwh: Double,
        val fuel_type: String,
        val due_date: String?,
        val interval_km: Int?,
        val reminder_enabled: Boolean,
        val currency_code: String,
        val exchange_rate: Double = 1.0,
        val exchange_rate_base_currency: String = "EUR",
    )

    // ── Report verification ───────────────────────────────────────────────────────

    /**
     * Serializable row holding the fields of a report verification record.
     * kotlinx.serialization keys each row field by its property name, so renaming a snake_case
     * property changes the encoded key.
     */
    @Serializable
    data class ReportVerificationRow(
        val token: String,
        val user_id: String?,
        val fingerprint: String,
        val car_name: String,
        val car_model: String,
        val mileage: Int,
        val record_count: Int,
    )

    // ─── НАСТРОЙКИ ───────────────────────────────────────────────────────────────

    @Serializable
    data class SettingsRow(
        val user_id: String,
        val currency_code: String = "EUR",
        val language: String = "ru",
        val subscription_status: String = "free",
        val subscription_valid_until: String? = null
    )

    /**
     * Carries only the three columns syncSettings writes, so other settings columns are not sent.
     */
    @Serializable
    data class SettingsSyncRow(
        val user_id: String,
        val currency_code: String,
        val language: String
    )

    /**
     * valid_until defaults to null when the reply omits it, which makes subscriptionStatus report
     * inactive.
     */
    @Serializable
    data class SubscriptionRow(
        val status: String,
        val valid_until: String? = null,
    )

    /**
     * mileage is the only field with a default; the invalid placeholder in verifyReport uses empty
     * strings and a record count of zero.
     */
    @Serializable
    data class VerifiedReport(
        val valid: Boolean,
        val fingerprint: String,
        val car_name: String,
        val car_model: String,
        val mileage: Int? = null,
        val generated_at: String,
        val record_count: Int,
    )
}

/**
 * Sent verbatim inside the deletion request body.
 */
private const val DELETE_ACCOUNT_CONFIRMATION = "DELETE_MY_ACCOUNT"
private const val FUNCTION_ACTIVATE_TEST_SUBSCRIPTION = "activate_test_subscription"
/**
 * The table names here must stay identical to the string literals used directly in syncCar,
 * fetchRecords and the other sync methods.
 */
private const val TABLE_CARS = "cars"
private const val TABLE_RECORDS = "records"
private const val TABLE_MILEAGE_LOGS = "mileage_logs"
private const val USER_COLUMN = "user_id"
private const val CLIENT_ID_COLUMN = "client_id"
private const val CAR_COLUMN = "car_id"
