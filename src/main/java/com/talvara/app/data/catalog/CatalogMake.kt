/*
 * Kotlinx-serializable catalog make record holding a numeric id, an external key and a name.
 */
package com.talvara.app.data.catalog

import kotlinx.serialization.Serializable

@Serializable
data class CatalogMake(val id: Long, val external_key: String, val name: String)
