package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization keys each row field by its property name, so renaming a snake_case
 * property changes the encoded key.
 */
class SupabaseRepository {

    // ── Report verification ───────────────────────────────────────────────────────

    /**
     * Serializable row holding the fields of a report verification record.
     */
    @Serializable
    data class ReportVerificationRow(
        val token: String,
        val user_id: String,
        val fingerprint: String,
        val car_name: String,
        val car_model: String,
        val mileage: Int,
        val record_count: Int,
    )

}
