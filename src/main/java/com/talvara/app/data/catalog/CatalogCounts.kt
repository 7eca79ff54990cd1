/*
 * Serializable totals of makes, models and engines in the catalog.
 */
package com.talvara.app.data.catalog

import kotlinx.serialization.Serializable

@Serializable
data class CatalogCounts(
    val makes: Int,
    val models: Int,
    val engines: Int,
)
