package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

/**
 * The default client is fetched once, at construction, and may be null.
 */
class V2Repository(
    private val profileId: String,
    private val client: SupabaseClient? = CloudSessionManager.getClient(),
    private val activeSharesOverride: List<ShareRow>? = null,
    private val cloudCarsOverride: List<CarRow>? = null,
    private val communitySubmissionsOverride: List<CommunitySubmissionRow>? = null,
    private val communityVotesOverride: List<CommunityVoteRow>? = null
) {
    /**
     * Property names double as the serialized JSON keys, so renaming one changes the field it maps
     * to.
     */
    @Serializable
    data class MaintenanceRow(
        val id: String,
        val entry_type: String,
        val odometer_km: Int,
        val service_date: String?,
        val parts_cost: Double,
        val labor_cost: Double,
        val total_cost: Double,
        val currency_code: String,
        val notes: String?,
        val legacy_title: String,
        val interval_km: Int?,
        val exchange_rate: Double,
        val exchange_rate_base_currency: String
    )

    /**
     * Unlike MaintenanceRow, there is no id and service_date cannot be null.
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

    @Serializable
    data class MaintenanceItemLink(
        val maintenance_log_id: String,
        val service_item_id: Long
    )

    @Serializable
    data class MaintenanceItemRow(
        val service_item_id: Long
    )

}
