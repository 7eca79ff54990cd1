/*
 * A callable that maps an action code to a view model call. Code 2 launches an update in
 * viewModelScope with a copy whose receiptUri is cleared; 0, 1 and any other code call saveRecord
 * directly with the record as given.
 */
package app.garage.ui

import androidx.lifecycle.viewModelScope
import com.talvara.app.data.Record
import kotlinx.coroutines.launch

class RecordAction(
    private val viewModel: CloudSyncViewModel,
    private val record: Record,
    private val action: Int
) : () -> Unit {
    override operator fun invoke() {
        when (action) {
            0 -> viewModel.saveRecord(record)
            1 -> viewModel.saveRecord(record)
            2 -> {
                // Stores a copy of the record with the attachment cleared
                val updated = record.copy(receiptUri = null)
                viewModel.viewModelScope.launch { viewModel.updateRecord(updated) }
            }
            else -> viewModel.saveRecord(record)
        }
    }
}
