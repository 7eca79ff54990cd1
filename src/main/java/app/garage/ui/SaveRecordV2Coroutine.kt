/*
 * Saves a new record for a car, then updates the car's mileage, removes unlinked cars, notifies
 * the caller and schedules a sync. For cars that are not V2, the record and the car are pushed
 * through pushCarData. For V2 cars, the record is also sent to v2Repository, and the outcome is
 * written to v2UploadStatus.
 */
package app.garage.ui

import com.talvara.app.data.Record
import com.talvara.app.data.tracksMileage
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

internal class SaveRecordV2Coroutine(
    private val viewModel: CarViewModel,
    private val inputRecord: Record,
    private val onSaved: RecordSavedCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!CarViewModel.isEnabled(viewModel)) return
        val car = viewModel.dao.carById(inputRecord.carId)
        // A record without a cloud client id gets a fresh random one. It is prefixed "v2-pending-"
        // for V2 cars and "record-" otherwise.
        val cloudClientId = inputRecord.cloudClientId ?: run {
            val randomUUID = UUID.randomUUID()
            if (CarViewModel.isV2Car(car)) {
                "v2-pending-$randomUUID"
            } else {
                "record-$randomUUID"
            }
        }
        val record = inputRecord.copy(cloudClientId = cloudClientId)
        // Premium counts only when the cached flag is exactly true, so a null or false value is
        // treated as not premium.
        val result =
            viewModel.dao.savePermittedRecord(
                record,
                viewModel.getCachedPremium().first == true,
            )
        // An access error is emitted and the coroutine stops here. The caller's onSaved is not
        // called, and nothing is synced.
        result.error?.let { error ->
            viewModel.recordAccessError.tryEmit(error)
            return
        }
        val id = requireNotNull(result.id)
        // The id assigned by the save is copied into the record, so the mileage, cleanup and
        // upload steps all work with the stored row.
        val stored = record.copy(id = id)
        var updatedCar = car
        // Only records that track mileage update the car. Otherwise updatedCar stays as the car
        // loaded before the save.
        if (stored.tracksMileage()) {
            updatedCar =
                CarViewModel.recordCarMileage(
                    viewModel,
                    stored.carId,
                    stored.mileage,
                    stored.date,
                    stored.kind,
                )
        }
        CarViewModel.removeUnlinkedCars(viewModel, stored)
        onSaved.invoke()
        if (!CarViewModel.isV2Car(car)) {
            CarViewModel.pushCarData(viewModel, listOf(stored), updatedCar)
            viewModel.syncScheduler.enqueue()
            return
        }
        viewModel.syncScheduler.enqueue()
        // Any exception thrown by the remote add becomes an error status rather than escaping the
        // coroutine. On success, the local row is acknowledged with the returned remote id.
        runCatching {
            val repository = viewModel.v2Repository
            val v2CarId = CarViewModel.v2IdOf(car!!)
            repository.addRecord(v2CarId, stored)
        }.onSuccess { remoteId ->
            viewModel.dao.acknowledgeV2RecordUpload(stored, remoteId, CarViewModel.v2IdOf(car!!))
            viewModel.v2UploadStatus.value = "success"
        }.onFailure {
            viewModel.v2UploadStatus.value = "error: v2 record save failed"
        }
    }
}
