/*
 * Holds one custom car choice: vehicle specs, optional year, mileage, license plate with country
 * code, and request id.
 */
package app.garage.ui

internal data class CustomCarSelection(
    val make: String,
    val model: String,
    val engine: String,
    val fuelType: String,
    val transmissionType: String,
    val carYear: Int?,
    val hasLpg: Boolean,
    val mileage: Int,
    val licensePlate: String,
    val plateCountryCode: String,
    val requestId: String,
)
