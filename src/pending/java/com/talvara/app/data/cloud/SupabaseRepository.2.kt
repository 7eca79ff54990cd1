package com.talvara.app.data.cloud

import com.talvara.app.data.Car
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.postgrest.from
import java.time.Instant
import kotlinx.coroutines.flow.Flow

class SupabaseRepository(private val client: SupabaseClient) {

    val sessionStatus: Flow<SessionStatus>
        get() = client.auth.sessionStatus

    suspend fun signIn(email: String, password: String) {
        client.auth.signInWith(Email) {
            this.email = email
            this.password = password
        }
    }

    suspend fun signUp(email: String, password: String, legalAccepted: Boolean) {
        // Throws IllegalArgumentException before any network call when the terms were not
        // accepted.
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

    suspend fun syncCar(userId: String, car: Car): RemoteCar {
        // Without a cloudClientId the client id falls back to the local id, so car 7 becomes
        // "car-7".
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
            // Conflicts on user_id plus client_id update the existing row rather than inserting a
            // duplicate. select() returns the stored row, and first() throws if none comes back.
            onConflict = "user_id,client_id"
            select()
        }.decodeList<RemoteCar>().first()
    }

    suspend fun fetchRecords(userId: String, remoteCarId: Long): List<RemoteRecordRow> =
        client.from("records").select {
            filter {
                eq("user_id", userId)
                eq("car_id", remoteCarId)
            }
        }.decodeList()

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
     * The end date is returned even when the subscription is expired or not premium.
     */
    suspend fun subscriptionValidUntil(userId: String): String? =
        subscriptionStatus(userId).second

    /** Returns whether the user has an unexpired premium subscription, and its end date. */
    suspend fun subscriptionStatus(userId: String): Pair<Boolean, String?> {
        val subscription = client.from("user_subscriptions").select {
            filter {
                eq("user_id", userId)
            }
            // With no row, the status is false with a null date.
            limit(1)
        }.decodeList<SubscriptionRow>().firstOrNull()

        // Premium needs status "premium", a non-null valid_until and an end time after now.
        // Instant.parse throws if valid_until is not an ISO-8601 instant such as
        // "2030-01-01T00:00:00Z".
        return Pair(
            subscription?.status == "premium" &&
                subscription.valid_until != null &&
                Instant.parse(subscription.valid_until).isAfter(Instant.now()),
            subscription?.valid_until
        )
    }

}
