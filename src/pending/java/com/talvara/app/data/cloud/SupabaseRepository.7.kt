package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

/**
 * Properties stay snake_case because kotlinx.serialization uses them as JSON keys; rows without
 * the plate fields decode them as empty strings.
 */
class SupabaseRepository {

    // Row types for remote cars and remote mileage log ids.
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

    @Serializable
    data class RemoteMileageLogId(
        val id: Long,
        val client_id: String
    )

}
