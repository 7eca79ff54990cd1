package app.garage.ui

import com.talvara.app.data.Car
import com.talvara.app.data.cloud.V2Repository

/**
 * onResult is called exactly once on every path; runCatching also turns cancellation into a failed
 * result.
 */
suspend fun CloudSyncViewModel.migrateLegacyCar(
    car: Car, carDraft: CatalogCarSelection,
    onResult: (Boolean) -> Unit,
) {
    // carId stays null when the car has no cloud client id or that id has no local mapping.
    val userId = cloudRepository.currentUserId(); val carId = car.cloudClientId?.let { carCloudIdToLocalId.value[it] }
    // Offline, signed out and unmapped cars all report the same limit flag.
    if (!isOnline() || userId == null || carId == null) { offlineLimitReached.value = true; onResult(false); return }
    runCatching {
        // Each manual location field overrides its detected counterpart on its own, so a manual
        // city can pair with a detected country.
        val location = locationProvider.read(); v2Repository.migrateLegacyCar(V2Repository.LegacyMigrationRequest(
            localCarId = carId, twbMakeId = carDraft.makeId, twbTypeId = carDraft.modelId, twbEngineId = carDraft.engineId,
            inheritService = false,
            customBrand = null, customModel = null,
            customEngine = null, carYear = carDraft.carYear,
            fuelType = carDraft.fuelType, transmissionType = carDraft.transmissionType, hasLpg = carDraft.hasLpg, mileage = carDraft.mileage,
            countryCode = carDraft.manualCountryCode ?: location?.countryCode, region = carDraft.manualRegion ?: location?.region, city = carDraft.manualCity ?: location?.city,
            latitude = location?.latitude, longitude = location?.longitude, licensePlate = carDraft.licensePlate, plateCountryCode = carDraft.plateCountryCode,
        ))
    }.onSuccess { _ ->
        // Discard the result if the signed-in account changed while migrating.
        if (userId != cloudRepository.currentUserId() || userId != preferences.getString("local_data_user_id", null)) return@onSuccess onResult(false)
        // The id is recorded before the reloading sync starts.
        migratedLegacyCarIds.value = migratedLegacyCarIds.value + carId; startSync(reloadAfter = true); onResult(true)
    }.onFailure { syncStatus.value = "error: v2 migration failed"; onResult(false) }
}
