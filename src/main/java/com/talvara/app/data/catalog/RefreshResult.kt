/*
 * Lists the outcomes a catalog refresh can report, from not configured or offline to up to date,
 * updated or an invalid remote.
 */
package com.talvara.app.data.catalog

sealed interface RefreshResult {
    data object NotConfigured : RefreshResult
    data class UpToDate(val version: String) : RefreshResult
    data class Updated(val version: String, val makes: Int, val models: Int, val engines: Int) : RefreshResult
    data object NetworkUnavailable : RefreshResult
    data class InvalidRemote(val source: String) : RefreshResult
}
