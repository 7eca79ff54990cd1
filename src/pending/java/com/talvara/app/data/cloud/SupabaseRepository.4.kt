package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

class SupabaseRepository(private val client: SupabaseClient) {

    /**
     * Property names serve directly as the serialized JSON keys, so renaming any of them changes
     * the field sent and expected.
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

    @Serializable
    data class DeleteAccountResult(val deleted: Boolean)

    private data class PullResult(
        val carDao: List<CarDao>,
        val maintenanceDao: List<MaintenanceDao>,
        val preferedPlacesDao: List<PreferedPlacesDao>,
        val costsDao: List<CostsDao>
    )
}
