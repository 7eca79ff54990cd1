/*
 * Serializable catalog header holding schema, version label, generation time and counts.
 */
package com.talvara.app.data.catalog

import kotlinx.serialization.Serializable

@Serializable
data class CatalogVersion(
    val schema: Int,
    val version: String,
    val generated_at: String,
    val counts: CatalogCounts,
)
