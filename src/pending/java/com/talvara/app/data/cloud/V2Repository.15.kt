package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

/**
 * Holds MaintenanceRow, whose snake_case property names are its serialized keys; absent defaulted
 * fields decode to their defaults, such as exchange_rate 1.0 against EUR.
 */
class V2Repository {

    // Serializable record of one maintenance entry with its costs, currency and interval.
    @Serializable
    data class MaintenanceRow(
        val id: String,
        val entry_type: String,
        val odometer_km: Int,
        val service_date: String,
        val parts_cost: Double = 0.0,
        val labor_cost: Double = 0.0,
        val total_cost: Double,
        val currency_code: String,
        val notes: String? = null,
        val legacy_title: String? = null,
        val interval_km: Int? = null,
        val exchange_rate: Double = 1.0,
        val exchange_rate_base_currency: String = "EUR"
    )

}
