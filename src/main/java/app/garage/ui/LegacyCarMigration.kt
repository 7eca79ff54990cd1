/*
 * Migrates a legacy car to the v2 catalog by sending the chosen catalog car, odometer, plate and
 * location to the v2 repository, and reports the outcome only through onResult. Offline,
 * signed-out or unmapped cars fail at once with the offline limit flag set.
 */
package app.garage.ui

import com.talvara.app.data.Car
import com.talvara.app.data.cloud.V2Repository

suspend fun CloudSyncViewModel.migrateLegacyCar(
    car: Car, carDraft: CatalogCarSelection,
    onResult: (Boolean) -> Unit,
) {
    // carId is null when the car has no cloudClientId or that id has no entry in
    // carCloudIdToLocalId.
    val userId = cloudRepository.currentUserId(); val carId = car.cloudClientId?.let { carCloudIdToLocalId.value[it] }
    if (!isOnline() || userId == null || carId == null) { offlineLimitReached.value = true; onResult(false); return }
    runCatching {
        // Each manual location field overrides its detected value on its own, so a manual country
        // can pair with a detected region and city.
        val location = locationProvider.read(); v2Repository.migrateLegacyCar(V2Repository.LegacyMigrationRequest(
            p_legacy_car_id = carId, p_make_id = carDraft.makeId, p_model_id = carDraft.modelId, p_engine_id = carDraft.engineId,
            p_is_custom = false,
            p_custom_make = null, p_custom_model = null,
            p_custom_engine = null, p_car_year = carDraft.carYear,
            p_fuel_type = carDraft.fuelType, p_transmission_type = carDraft.transmissionType, p_has_lpg = carDraft.hasLpg, p_current_odometer_km = carDraft.mileage,
            p_country_code = carDraft.manualCountryCode ?: location?.countryCode, p_region = carDraft.manualRegion ?: location?.region, p_city = carDraft.manualCity ?: location?.city,
            p_geo_lat = location?.latitude, p_geo_lon = location?.longitude, licensePlate = carDraft.licensePlate, plateCountryCode = carDraft.plateCountryCode,
        ))
    }.onSuccess { _ ->
        // Discard the result if the signed-in account changed while migrating.
        if (userId != cloudRepository.currentUserId() || userId != preferences.getString("local_data_user_id", null)) return@onSuccess onResult(false)
        // Reached only when the account matched both before and after the call.
        migratedLegacyCarIds.value = migratedLegacyCarIds.value + carId; startSync(reloadAfter = true); onResult(true)
    }.onFailure { syncStatus.value = "error: v2 migration failed"; onResult(false) }
}
