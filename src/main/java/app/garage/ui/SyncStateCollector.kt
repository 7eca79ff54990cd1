/*
 * Collects flows for CloudSyncViewModel, with mode choosing how each value is handled: mode 0
 * restores the selected car from a car list, and any other mode maps a WorkManager state into
 * syncStatus.
 */
package app.garage.ui

import androidx.work.WorkInfo
import com.talvara.app.data.Car
import kotlinx.coroutines.flow.FlowCollector

internal class SyncStateCollector(
    private val viewModel: CloudSyncViewModel,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val list = value as List<Car>
                val stateFlow = viewModel.selectedCarId
                // A selection is restored only when none is set and cars exist; the saved cloud
                // client id is read under a key ending in local_data_user_id, and with no matching
                // car the selection stays null.
                if (stateFlow.value == null && list.isNotEmpty()) {
                    val prefsList = viewModel.preferences
                    val local_data_user_idVal = prefsList.getString("local_data_user_id", null)
                    val cloudClientId = local_data_user_idVal?.let {
                        prefsList.getString("selected_car_cloud_id_".plus(it), null)
                    }
                    val firstMatched = list.firstOrNull { car ->
                        car.cloudClientId == cloudClientId
                    }
                    firstMatched?.let {
                        stateFlow.value = java.lang.Long.valueOf(it.id)
                    }
                }
            }
            else -> {
                val state = value as WorkInfo.State?
                val syncStatusState = viewModel.syncStatus
                syncStatusState.value = when (state) {
                    // A null state keeps the current status, and the when covers every
                    // WorkInfo.State, so any other value writes syncing, success or error.
                    null -> syncStatusState.value
                    WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED -> "syncing"
                    WorkInfo.State.SUCCEEDED -> "success"
                    WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> "error"
                }
            }
        }
    }
}
