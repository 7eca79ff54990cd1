/*
 * Immutable value holding a chosen make, model and engine, each as an id, an external key and
 * display text, plus car details, optional manual location and plate data.
 */
package app.garage.ui

/**
 * Data class equality covers every field, so two selections that differ only in requestId are
 * unequal.
 */
data class CatalogCarSelection(
    val makeId: Long,
    val makeExternalKey: String,
    val makeName: String,
    val modelId: Long,
    val modelExternalKey: String,
    val modelLabel: String,
    val engineId: Long,
    val engineExternalKey: String,
    val fuelType: String,
    val transmissionType: String,
    val carYear: Int?,
    val hasLpg: Boolean,
    val mileage: Int,
    val manualCountryCode: String?,
    val manualRegion: String?,
    val manualCity: String?,
    val licensePlate: String,
    val plateCountryCode: String,
    val requestId: String
)
