/*
 * Runs car-saving jobs as coroutine launch blocks. The first two classes only wrap
 * SaveCatalogCarTask and SaveCustomCarTask. SelectModelCoroutine updates a custom car on the
 * cloud, then mirrors the server's answer into the view model's profile map and the local
 * database. Each job reports success or failure through onResult exactly once.
 */
package app.garage.ui

import com.talvara.app.data.Car
import com.talvara.app.data.cloud.V2Repository
import kotlinx.coroutines.CoroutineScope

/** SelectionLaunchHandler's name for SaveCatalogCarTask: a launch block. */
internal class SelectYearCoroutine(
    private val viewModel: CarViewModel,
    private val onResult: ValueChangeHandler,
    private val selection: CatalogCarSelection,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = SaveCatalogCarTask(viewModel, onResult, selection).run()
}

/** SelectionLaunchHandler's name for SaveCustomCarTask: a launch block. */
internal class SelectTrimCoroutine(
    private val viewModel: CarViewModel,
    private val onResult: ValueChangeHandler,
    private val selection: CustomCarSelection,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = SaveCustomCarTask(viewModel, onResult, selection).run()
}

/**
 * Updates an unlisted (custom) car: the same steps as CatalogCarUpdateCoroutine, through
 * V2Repository.updateCustomCar.
 */
internal class SelectModelCoroutine(
    private val viewModel: CarViewModel,
    private val car: Car,
    private val onResult: ValueChangeHandler,
    private val selection: CustomCarSelection,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Captured before the network call so that the result can be checked later against a
        // change of account.
        val uid = viewModel.cloudRepository.currentUserId()
        // Any of these cases raises offlineLimitReached, which the UI shows as the "Internet
        // required" message, not only being offline.
        if (!viewModel.isOnline() || uid == null || !CarViewModel.isV2Car(car)) {
            viewModel.offlineLimitReached.value = true
            onResult(false)
            return
        }
        runCatching {
            viewModel.v2Repository.updateCustomCar(
                CarViewModel.v2IdOf(car),
                V2Repository.CustomCarUpdateRequest(
                    selection.make, selection.model, selection.engine, selection.fuelType, selection.transmissionType,
                    selection.carYear, selection.hasLpg, selection.mileage, selection.licensePlate, selection.plateCountryCode,
                ),
            )
        }.onSuccess {
            // The signed-in user or the owner of the local data may have changed while the request
            // ran. In that case the local state is left alone, and the caller sees false even
            // though the cloud update succeeded.
            if (viewModel.cloudRepository.currentUserId() != uid || viewModel.preferences.getString("local_data_user_id", null) != uid) {
                onResult(false)
                return
            }
            CarViewModel.putCloudCar(viewModel, uid, it)
            // Stores the fuel option's label, not the code; the raw code is kept when no option
            // matches.
            val engine = CarFormUi.createFuelOption(selection.fuelType, "ru")?.label ?: selection.fuelType
            // The plate fields come from the server's response, so the server's stored values win;
            // the others come from the form.
            viewModel.garageDao.updateCar(
                car.copy(
                    name = selection.make, model = selection.model, engine = engine, mileage = selection.mileage,
                    licensePlate = it.license_plate, plateCountryCode = it.plate_country_code,
                ),
            )
            viewModel.syncStatus.value = "success"
            onResult(true)
        }.onFailure {
            viewModel.syncStatus.value = "error: v2 vehicle update failed"
            onResult(false)
        }
    }
}
