/*
 * Saves changes to an existing record and then brings the car and sync state up to date. It stops
 * early if the view model is disabled, the car no longer exists, or the save reports an access
 * error. V2 cars have a pending update operation stored along with the record and leave editing
 * mode afterwards. Other cars have their cloud id marked before the save and their data pushed
 * after it.
 */
package app.garage.ui

import com.talvara.app.data.Car
import com.talvara.app.data.PendingV2Operation
import com.talvara.app.data.Record
import com.talvara.app.data.tracksMileage
import kotlinx.coroutines.CoroutineScope

internal class UpdateRecordCoroutine(
    private val viewModel: CarViewModel,
    private val record: Record,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!CarViewModel.isEnabled(viewModel)) return
        val car = viewModel.dao.carById(record.carId) ?: return
        if (!CarViewModel.isV2Car(car)) {
            // The cloud id is marked only for a signed-in user and only when the record already
            // has a cloud client id.
            record.cloudClientId?.let { cloudClientId ->
                viewModel.cloudRepository.currentUserId()?.let { userId ->
                    viewModel.cloudCarsByIdFlow.mark(userId, cloudClientId)
                }
            }
        }
        val pendingV2Operation =
            if (CarViewModel.isV2Car(car)) {
                // The pending operation carries both the local and the remote car ids, plus the
                // record's local id and cloud id, so the update can be replayed against the V2
                // backend.
                PendingV2Operation(
                    carV2Id = CarViewModel.v2IdOf(car),
                    localCarId = car.id,
                    localRecordId = record.id,
                    recordCloudId = record.cloudClientId,
                    operation = "update_record",
                )
            } else {
                null
            }
        val result =
            viewModel.dao.savePermittedRecord(
                record,
                viewModel.getCachedPremium().first == true,
                pendingV2Operation,
            )
        result.error?.let { error ->
            viewModel.recordAccessError.tryEmit(error)
            return
        }
        var updatedCar: Car? = car
        if (record.tracksMileage()) {
            // The mileage entry is tagged as an edit: a record whose kind is "fuel" is logged as
            // "edit-fuel".
            updatedCar =
                CarViewModel.recordCarMileage(
                    viewModel,
                    record.carId,
                    record.mileage,
                    record.date,
                    "edit-${record.kind}",
                )
        }
        CarViewModel.removeUnlinkedCars(viewModel, record)
        viewModel.syncScheduler.enqueue()
        // Only non-V2 cars push the record directly. V2 cars rely on the pending operation saved
        // with the record and on the enqueued sync.
        if (CarViewModel.isV2Car(car)) {
            viewModel.setEditing(false)
        } else {
            CarViewModel.pushCarData(viewModel, listOf(record), updatedCar)
        }
    }
}
