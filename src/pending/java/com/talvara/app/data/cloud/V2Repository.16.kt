package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

class V2Repository(private val client: SupabaseClient) {

    @Serializable
    data class CatalogMakeRow(
        val id: Long, val name: String, val slug: String,
        val catalog_version: Int, val is_custom: Boolean, val sort_order: Int,
    )

    @Serializable
    data class CatalogModelRow(
        val id: Long, val make_id: Long, val name: String, val slug: String,
        val catalog_version: Int, val is_custom: Boolean, val sort_order: Int,
    )

    @Serializable
    data class BrandRow(
        val id: Long, val name: String, val slug: String, val sort_order: Int,
    )

    /**
     * Fields with defaults may be missing from decoded input; is_custom, fuel_type,
     * transmission_type, has_lpg, current_odometer_km and id have none, so input lacking any of
     * them fails to decode.
     */
    @Serializable
    data class UserCarV2(
        val id: String,
        val make_id: Long? = null,
        val model_id: Long? = null,
        val engine_id: Long? = null,
        val is_custom: Boolean,
        val custom_make: String? = null,
        val custom_model: String? = null,
        val custom_engine: String? = null,
        val car_year: Int? = null,
        val fuel_type: String,
        val transmission_type: String,
        val has_lpg: Boolean,
        val current_odometer_km: Int,
        val country_code: String? = null,
        val region: String? = null,
        val city: String? = null,
        val geo_lat: Double? = null,
        val geo_lon: Double? = null,
        val make_name: String? = null,
        val model_name: String? = null,
        val engine_name: String? = null,
        val license_plate: String = "",
        val plate_country_code: String = "",
    )

    /**
     * Pairs a numeric legacy car id with its string V2 car id.
     */
    @Serializable
    data class MigrationMapRow(val legacy_car_id: Long, val v2_car_id: String)

    /**
     * Category id, name and sort order repeat on every item row.
     */
    @Serializable
    data class ServiceItemRow(
        val id: Long,
        val category_id: Long,
        val category_name: String,
        val category_sort_order: Int,
        val external_key: String,
        val name: String,
    )

}
