/*
 * Saves an edited car locally and then queues or sends the matching cloud updates. When the plate
 * is unchanged, a plain update is enough. A changed plate is staged together with a pending
 * registration operation, the cached cloud car is patched and sync is scheduled. Non-v2 cars then
 * push their data and stop. V2 cars start a sync for a plate change and send the mileage remotely
 * when it changed, handing off to UpdateMileageTask if that call fails.
 */
package app.garage.ui

import androidx.lifecycle.viewModelScope
import com.talvara.app.data.Car
import com.talvara.app.data.PendingV2Operation
import kotlinx.coroutines.launch

private class MileageSaveCoroutine(
    private val viewModel: CarViewModel,
    private val car: Car,
) {
    private var existingCar: Car? = null
    private var plateChanged = false

    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        save()
    }

    private suspend fun save() {
        // Nothing is written when this check returns false.
        if (!CarViewModel.recordOfflineWrite(viewModel)) return
        val carId = car.id
        existingCar = viewModel.garageDao.carById(carId)
        // A missing stored car counts as changed unless the new car also has no plate and no plate
        // country.
        plateChanged = existingCar?.licensePlate != car.licensePlate ||
            existingCar?.plateCountryCode != car.plateCountryCode
        if (!plateChanged) {
            viewModel.garageDao.updateCar(car)
        } else {
            // With no cloud id, car 7 becomes "car-7", giving the aggregate id "legacy:car-7".
            val cloudClientId = car.cloudClientId ?: "car-${car.id}"
            val aggregateId = if (CarViewModel.isV2Car(car)) CarViewModel.v2IdOf(car) else "legacy:$cloudClientId"
            val operationId = PendingV2Operation(
                operation = "update_registration",
                carV2Id = aggregateId,
                localCarId = carId,
            )
            viewModel.garageDao.stageRegistrationUpdate(car, operationId)
            val uid = viewModel.cloudRepository.currentUserId()
            if (uid != null) {
                // The cache is keyed by the id without "v2-", and only an entry that is already
                // cached is patched.
                val cached = viewModel.cloudCarsById.value[car.cloudClientId?.removePrefix("v2-")]
                if (cached != null) {
                    CarViewModel.putCloudCar(viewModel, uid, cached.copy(license_plate = car.licensePlate, plate_country_code = car.plateCountryCode))
                }
            }
            viewModel.syncScheduler.enqueue()
        }
        // Non-v2 cars always stop here, so they never reach the remote mileage update.
        if (!CarViewModel.isV2Car(car)) {
            viewModel.syncScheduler.enqueue()
            CarViewModel.pushCarData(viewModel, viewModel.selectedCarRecords.value, car)
            return
        }
        if (plateChanged) viewModel.startSync(false)
        // If no stored car exists, its null mileage differs from the new one and the update
        // proceeds.
        if (existingCar?.mileage == car.mileage) return
        // Only the remote mileage update is guarded; earlier failures propagate.
        runCatching {
            viewModel.v2Repository.updateCarMileage(CarViewModel.v2IdOf(car), car.mileage)
        }.onFailure {
            // The retry runs as a separate coroutine, and the error status is set without waiting
            // for it.
            viewModel.viewModelScope.launch { UpdateMileageTask(viewModel, car).run() }
            viewModel.syncStatus.value = "error: v2 mileage save failed"
        }
    }
}

/** Runs the save for the view model (CarViewModel.saveCar). */
internal suspend fun CarViewModel.mileageSave(car: Car) = MileageSaveCoroutine(this, car).run(viewModelScope)
