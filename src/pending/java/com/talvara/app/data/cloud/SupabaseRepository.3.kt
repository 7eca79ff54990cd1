package com.talvara.app.data.cloud

import com.talvara.app.data.MileageLog
import com.talvara.app.data.Record
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.exceptions.SupabaseEncodingException
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.postgrest
import java.time.Instant
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class SupabaseRepository(private val client: SupabaseClient) {

    /**
     * Timestamps are sent as ISO-8601 UTC text, e.g. a recordedAt of 0 becomes
     * "1970-01-01T00:00:00Z".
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
            // The conflict key is user_id plus client_id, so syncing the same log again updates
            // its row instead of adding one. A log without cloudClientId falls back to
            // "mileage-<local id>", e.g. "mileage-7".
            onConflict = "user_id,client_id"
            // Without select() the response carries no rows to decode, and first() would throw.
            select()
        }.decodeList<RemoteMileageLogId>().first()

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
                    record.dueDate?.let { Instant.ofEpochMilli(it.toLong()).toString() },
                    record.intervalKm,
                    record.reminderEnabled,
                    record.currencyCode,
                    record.exchangeRate,
                    record.exchangeRateBaseCurrency,
                )
            )
        ) {
            // This uses the same conflict key as mileage logs. Records without cloudClientId use
            // "record-<local id>".
            onConflict = "user_id,client_id"
            select()
        }.decodeList<RemoteRecordId>().first()

    suspend fun syncSettings(userId: String, currencyCode: String, language: String) {
        client.from("user_settings").upsert(
            listOf(SettingsSyncRow(userId, currencyCode, language))
        ) {
            // This is keyed by user_id alone, so each user keeps one settings row that every call
            // overwrites.
            onConflict = "user_id"
        }
    }

    @Throws(SupabaseEncodingException::class)
    suspend fun updatePassword(password: String) {
        client.auth.updateUser { this.password = password }
    }

    // Any failure or an empty result yields an invalid report instead of an error.
    suspend fun verifyReport(token: String): VerifiedReport =
        runCatching {
            client.postgrest.rpc(
                function = "verify_report",
                parameters = buildJsonObject { put("p_token", token) }
            ).decodeList<VerifiedReport>().firstOrNull()
                ?: VerifiedReport(false, "", "", "", null, "", 0)
        }.getOrElse {
            VerifiedReport(false, "", "", "", null, "", 0)
        }
}
