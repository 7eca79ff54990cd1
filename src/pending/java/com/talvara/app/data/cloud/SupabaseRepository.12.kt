package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

class SupabaseRepository {

    @Serializable
    data class SubscriptionRow(
        val status: String,
        val valid_until: String? = null,
    )

    /**
     * Property names are the JSON keys as written; decoding fails if any field without a default
     * is absent.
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
