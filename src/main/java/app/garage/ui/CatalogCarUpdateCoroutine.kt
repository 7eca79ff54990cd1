/*
 * Pushes a catalog-based vehicle selection to the v2 cloud service and, if it succeeds, mirrors
 * the result into the cloud cache and the local garage database. SelectMakeCoroutine is the launch
 * block that builds a CatalogCarUpdateCoroutine and runs it. Progress and outcome go through the
 * view model's offline and sync-status states and through one onResult call on each path. The
 * signed-in user is captured before the request and checked again afterwards, so a response that
 * arrives after an account switch is not stored.
 */
package app.garage.ui

import com.talvara.app.data.Car
import com.talvara.app.data.cloud.V2Repository
import kotlinx.coroutines.CancellationException

private class CatalogCarUpdateCoroutine(
    private val viewModel: CarViewModel,
    private val car: Car,
    private val onResult: ValueChangeHandler,
    private val catalogInfo: CatalogCarSelection,
) {
    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        // Captured before any suspension so the same value can be compared with the current user
        // once the request returns.
        val uid = viewModel.cloudRepository.currentUserId()
        // Only ids with the "v2-" prefix qualify, and the prefix is removed; for example, "v2-abc"
        // becomes "abc", and an unprefixed id becomes null.
        val cloudClientId = car.cloudClientId?.takeIf { it.startsWith("v2-") }?.removePrefix("v2-")
        // An offline device, a signed-out user or a non-v2 car skips the request entirely, raises
        // the offline-limit flag and reports failure.
        if (!viewModel.isOnline() || uid == null || cloudClientId == null) {
            viewModel.offlineLimitReached.value = true
            onResult(false)
        } else {
            // Both the location read and the request run inside this block, so a failure in either
            // one reaches onFailure.
            runCatching {
                val current = viewModel.locationProvider.read()
                // Manually entered country, region and city take precedence over the location
                // read; the coordinates come only from the location and are null if the read
                // returned null.
                viewModel.v2Repository.updateCarFromCatalog(
                    carId = cloudClientId,
                    request = V2Repository.CatalogCarRequest(
                        makeExternalKey = catalogInfo.makeExternalKey,
                        modelExternalKey = catalogInfo.modelExternalKey,
                        engineExternalKey = catalogInfo.engineExternalKey,
                        carYear = catalogInfo.carYear,
                        fuelType = catalogInfo.fuelType,
                        transmissionType = catalogInfo.transmissionType,
                        hasLpg = catalogInfo.hasLpg,
                        currentOdometerKm = catalogInfo.mileage,
                        countryCode = catalogInfo.manualCountryCode ?: current?.countryCode,
                        region = catalogInfo.manualRegion ?: current?.region,
                        city = catalogInfo.manualCity ?: current?.city,
                        geoLat = current?.latitude,
                        geoLon = current?.longitude,
                        licensePlate = catalogInfo.licensePlate,
                        plateCountryCode = catalogInfo.plateCountryCode,
                        requestId = catalogInfo.requestId,
                    ),
                )
            }.onSuccess {
                // If the user changed while the request was suspended, or the local data belongs
                // to someone else, the response is dropped and this returns from run without any
                // writes.
                if (viewModel.cloudRepository.currentUserId() != uid ||
                    viewModel.preferences.getString("local_data_user_id", null) != uid
                ) {
                    onResult(false)
                    return
                }
                CarViewModel.putCloudCar(viewModel, requireNotNull(uid), it)
                // Name and model come from the catalog labels, and known fuel types map to display
                // labels while others pass through unchanged; the plate fields come from the
                // server response, not from the selection.
                val updatedCar = car.copy(
                    name = catalogInfo.makeName,
                    model = catalogInfo.modelLabel,
                    engine = when (catalogInfo.fuelType) {
                        "petrol" -> "Бензин"
                        "diesel" -> "Дизель"
                        "hybrid" -> "Гибрид"
                        "electric" -> "Электро"
                        else -> catalogInfo.fuelType
                    },
                    mileage = catalogInfo.mileage,
                    licensePlate = it.license_plate,
                    plateCountryCode = it.plate_country_code,
                )
                // The local database is written after the cloud cache, and success is reported
                // only after both.
                viewModel.garageDao.updateCar(updatedCar)
                viewModel.syncStatus.value = "success"
                onResult(true)
            }.onFailure {
                // Failures of the location read and of the request both end here; a cancellation
                // propagates.
                if (it is CancellationException) throw it
                viewModel.syncStatus.value = "error: v2 vehicle update failed"
                onResult(false)
            }
        }
    }
}

/** CarSelectionHandler's name for this update: a launch block. */
internal class SelectMakeCoroutine(
    private val viewModel: CarViewModel,
    private val car: Car,
    private val onResult: ValueChangeHandler,
    private val catalogInfo: CatalogCarSelection,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Each invocation builds a fresh update object, so no state carries over between launches.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        CatalogCarUpdateCoroutine(viewModel, car, onResult, catalogInfo).run(scope)
}
