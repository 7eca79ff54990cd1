/*
 * Deletes a car in one of three ways. If its cloud id starts with "v2-", a delete is staged and a
 * sync is started. If there is no signed-in user or no cloud id, the car is deleted locally.
 * Otherwise the cloud delete runs first and the local delete follows.
 */
package app.garage.ui

import com.talvara.app.data.Car
import com.talvara.app.data.PendingV2Operation

suspend fun deleteCarJob(
    viewModel: CarViewModel,
    car: Car,
    onFinished: () -> Unit,
) {
    val scheduler = viewModel.syncScheduler
    val dao = viewModel.dao
    // When recordOfflineWrite returns false, nothing is deleted and onFinished never runs.
    if (!viewModel.recordOfflineWrite()) return
    val cloud = viewModel.cloud
    val userId = cloud.currentUserId()
    val v2CarId = car.cloudClientId?.takeIf { it.startsWith("v2-") }?.removePrefix("v2-")
    if (v2CarId != null) {
        dao.stageCarDelete(
            car.id,
            PendingV2Operation(operation = "delete_car", localCarId = car.id, carV2Id = v2CarId),
        )
        scheduler.enqueue()
        viewModel.startSync(false)
    } else if (userId == null || car.cloudClientId == null) {
        dao.deleteCarAndData(car.id)
    } else {
        runCatching { cloud.deleteCar(userId, car.cloudClientId) }
            .onFailure {
                // A failed cloud delete keeps the local car and the selection, and skips
                // onFinished.
                viewModel.offlineLimitReached.value = true
                return
            }
        dao.deleteCarAndData(car.id)
    }
    viewModel.selectedCarId.let {
        if (it.value == car.id) it.value = null
    }
    if (!viewModel.isV2Car(car)) {
        scheduler.enqueue()
    }
    onFinished()
}
