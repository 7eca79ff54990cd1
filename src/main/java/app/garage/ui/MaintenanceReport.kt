/*
 * Groups a report file with a token and a fingerprint string.
 */
package app.garage.ui

import java.io.File

internal data class MaintenanceReport(
    val file: File,
    val token: String,
    val fingerprint: String,
)
