package app.garage.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvara.app.GarageApplication
import com.talvara.app.data.GarageDao
import com.talvara.app.data.Record
import com.talvara.app.data.cloud.ReminderScheduler
import com.talvara.app.data.cloud.SupabaseRepository
import com.talvara.app.data.cloud.SyncScheduler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The DAO is nullable, so any use of it must handle a missing DAO.
 */
class GarageViewModel(
    private val repository: SupabaseRepository,
    private val syncScheduler: SyncScheduler,
    private val garageDao: GarageDao?,
    private val reminderScheduler: ReminderScheduler,
    application: GarageApplication
) : ViewModel() {
    /**
     * The application context outlives this ViewModel, so keeping it does not hold on to an
     * activity.
     */
    private val appContext = application.applicationContext
    private val preferences = application.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE)
    private val _isSyncing = MutableStateFlow(false)
    /**
     * Only read-only flows are exposed, so state changes come from inside this ViewModel.
     */
    val isSyncing = _isSyncing.asStateFlow()
    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()
    private val _hasError = MutableStateFlow(false)
    val hasError = _hasError.asStateFlow()
    /**
     * Null means no record is selected.
     */
    private val _selectedRecord = MutableStateFlow<Record?>(null)
    val selectedRecord = _selectedRecord.asStateFlow()

    init {
        viewModelScope.launch { }
    }
}
