/*
 * Holds one catalog model entry that kotlinx.serialization reads and writes, using the property
 * names as keys.
 */
package com.talvara.app.data.catalog

import kotlinx.serialization.Serializable

/**
 * Missing generation or year keys decode as null, while every other key must be present.
 */
@Serializable
data class CatalogModel(
    val id: Long,
    val make_id: Long,
    val external_key: String,
    val name: String,
    val generation: String? = null,
    val year_from: Int? = null,
    val year_to: Int? = null
)
