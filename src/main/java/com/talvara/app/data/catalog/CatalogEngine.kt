/*
 * An immutable catalog engine record that refers to its model through model_id.
 */
package com.talvara.app.data.catalog

import kotlinx.serialization.Serializable

/**
 * Property names are used as the serialized keys, and fields with defaults may be missing from
 * decoded input.
 */
@Serializable
data class CatalogEngine(
    val id: Long,
    val external_key: String,
    val model_id: Long,
    val name: String,
    val displacement_cc: Int? = null,
    val power_hp: Int? = null,
    val fuel_type: String,
    val transmission: String? = null,
    val is_active: Boolean = true
)
