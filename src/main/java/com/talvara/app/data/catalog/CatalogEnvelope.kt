/*
 * Kotlinx-serializable catalog payload carrying schema number, version and generation stamp
 * alongside flat make, model and engine lists.
 */
package com.talvara.app.data.catalog

import kotlinx.serialization.Serializable

@Serializable
data class CatalogEnvelope(
    val schema: Int,
    val version: String,
    val generated_at: String,
    val makes: List<CatalogMake>,
    val models: List<CatalogModel>,
    val engines: List<CatalogEngine>,
)
