package com.talvara.app.data.cloud

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class SupabaseRepository(private val client: SupabaseClient) {
    constructor(provider: SupabaseClientProvider) : this(provider.client)

    suspend fun signUp(email: String, password: String) {
        client.auth.signUpWith(Email) {
            this.email = email
            this.password = password
            // Legal acceptance is stored in the user metadata at sign-up. The timestamp is
            // ISO-8601 UTC at the moment of the call.
            data = buildJsonObject {
                put("legal_accepted", true)
                put("legal_documents_version", "0.2")
                put("terms_url", "https://legal.example/terms")
                put("privacy_url", "https://legal.example/privacy")
                put("legal_accepted_at", Instant.now().toString())
            }
        }
    }

    suspend fun updatePassword(password: String) {
        client.auth.updateUser {
            this.password = password
        }
    }

    suspend fun signIn(email: String, password: String) {
        client.auth.signInWith(Email) {
            this.email = email
            this.password = password
        }
    }

    suspend fun activateTestSubscription(plan: String) {
        client.postgrest.rpc(
            function = FUNCTION_ACTIVATE_TEST_SUBSCRIPTION,
            parameters = buildJsonObject {
                put("plan", plan)
            }
        )
    }

    suspend fun awaitAuthInitialization() {
        client.auth.awaitInitialization()
    }

    suspend fun awaitCurrentUserId(): String? =
        client.auth.sessionStatus
            .map { status ->
                when (status) {
                    is SessionStatus.Authenticated -> status.session.user?.id
                    else -> null
                }
            }
            .awaitSessionOwner()

    fun currentUserEmail(): String? = client.auth.currentUserOrNull()?.email

    fun currentUserId(): String? = client.auth.currentUserOrNull()?.id

    suspend fun deleteCar(userId: String, clientId: String) {
        client.from(TABLE_CARS).delete {
            // Matching on both user and client id limits the delete to this user's row.
            filter {
                eq(USER_COLUMN, userId)
                eq(CLIENT_ID_COLUMN, clientId)
            }
        }
    }

    suspend fun deleteCurrentAccount() {
        // HttpURLConnection blocks, so the whole request runs on the IO dispatcher rather than the
        // caller's.
        return withContext(Dispatchers.IO) {
            // The returned id is unused; this call only makes the method fail early when no
            // authenticated user id comes back.
            awaitCurrentUserId() ?: error("No active session")
            val accessToken = client.auth.currentAccessTokenOrNull()
                ?: error("No active session")
            val connection = (URL("${client.supabaseUrl}/functions/v1/delete-account")
                .openConnection() as HttpURLConnection)
            connection.requestMethod = "POST"
            // The connect limit is 10 s and the read limit is 20 s, so a stalled call fails after
            // about 30 s at most.
            connection.connectTimeout = 10_000
            connection.readTimeout = 20_000
            // Redirects are not followed, so the bearer token and apikey go only to this URL. A
            // 3xx is not 200, so it fails.
            connection.instanceFollowRedirects = false
            connection.doOutput = true
            connection.setRequestProperty("Authorization", "Bearer $accessToken")
            connection.setRequestProperty("apikey", client.supabaseKey)
            connection.setRequestProperty("Content-Type", "application/json")
            try {
                connection.outputStream.use { output ->
                    output.write("""{"confirmation":"$DELETE_ACCOUNT_CONFIRMATION"}""".toByteArray())
                }

                // Only 200 counts as success. Any other status, including other 2xx codes, throws
                // before the body is read.
                val body = if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    connection.inputStream.bufferedReader().use { it.readText() }
                } else error("Check failed.")
                val payload = kotlinx.serialization.json.Json.decodeFromString(
                    DeleteAccountResult.serializer(),
                    body
                )
                // A 200 response still fails unless the decoded body reports deleted as true.
                if (!payload.deleted) error("Check failed.")
            } finally {
                // Runs on success and on every failure above, so the connection is released either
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

    suspend fun fetchCars(userId: String): List<RemoteCarRow> =
        client.from(TABLE_CARS)
            .select {
                filter {
                    eq(USER_COLUMN, userId)
                }
            }
            .decodeList()

    suspend fun fetchMileageLogs(
        userId: String,
        remoteCarId: Long
    ): List<RemoteMileageLogRow> =
        client.from(TABLE_MILEAGE_LOGS)
            .select {
                // Logs are scoped to the user as well as the car.
                filter {
                    eq(USER_COLUMN, userId)
                    eq(CAR_COLUMN, remoteCarId)
                }
            }
            .decodeList()

}

private const val DELETE_ACCOUNT_CONFIRMATION = "DELETE_MY_ACCOUNT"
private const val FUNCTION_ACTIVATE_TEST_SUBSCRIPTION = "activate_test_subscription"
private const val TABLE_CARS = "cars"
private const val TABLE_RECORDS = "records"
private const val TABLE_MILEAGE_LOGS = "mileage_logs"
private const val USER_COLUMN = "user_id"
private const val CLIENT_ID_COLUMN = "client_id"
private const val CAR_COLUMN = "car_id"
