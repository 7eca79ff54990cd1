/*
 * Account view model that starts sign-in, sign-up, password reset and sign-out as coroutines in
 * viewModelScope, passing itself to job and handler classes that use its public flows and
 * services. Many getters are aliases that return the same flow, repository, DAO or scheduler
 * object, so a write under one name shows under all of them.
 */
package app.garage.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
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
 * The account view model: sign-in, sign-up, password reset, sign-out and account deletion.
 */
class GarageViewModel(
    @JvmField val repository: SupabaseRepository,
    val syncScheduler: SyncScheduler,
    val garageDao: GarageDao,
    val reminderScheduler: ReminderScheduler,
    application: GarageApplication
) : ViewModel() {
    /**
     * The application context outlives activities, so keeping it here holds on to no activity.
     */
    val appContext: Context = application.applicationContext
    val preferences = application.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE)
    private val _isSyncing = MutableStateFlow(false)
    /**
     * The signed-in flag; the account jobs write it.
     */
    @JvmField val isSyncing = _isSyncing
    private val _isLoading = MutableStateFlow(false)
    /**
     * Exposes the mutable flow itself, so any holder of the view model can set it.
     */
    val isLoading = _isLoading
    private val _hasError = MutableStateFlow(false)
    val hasError = _isLoading
    /**
     * The sign-in screen's message; null shows none.
     */
    private val _selectedRecord = MutableStateFlow<String?>(null)
    val selectedRecord = _selectedRecord

    /**
     * Aliases only return the backing field: message and errorMessage are both selectedRecord, and
     * loadingFlow is isDeleting.
     */
    val supabaseRepository get() = repository
    val accountService get() = repository
    val prefs get() = preferences
    val localData get() = garageDao
    val localDataCleaner get() = garageDao
    val syncWork get() = syncScheduler
    val syncJob get() = syncScheduler
    val isSignedIn get() = isSyncing
    @JvmField val isReady = MutableStateFlow(false)
    val isSigningOut = MutableStateFlow(false)
    val isDeleting = MutableStateFlow(false)
    val loadingFlow get() = isDeleting
    val message get() = selectedRecord
    val errorMessage get() = selectedRecord
    val errorFlow = MutableStateFlow<String?>(null)

    init {
        // The runner is the coroutine body itself and receives this instance; it starts as soon as
        // the factory builds the view model.
        viewModelScope.launch(block = AuthSyncRunner(this))
    }

    fun signIn(email: String, password: String, language: String) {
        // SignInJob is passed unstarted as a lambda, and handle() runs inside the launched
        // coroutine.
        viewModelScope.launch { EmailConfirmationHandler(this@GarageViewModel, { SignInJob(this@GarageViewModel, email, password).run() }, language).handle() }
    }

    /** The screen stores the currency and language before it calls this. */
    fun signUp(email: String, password: String, currency: String, language: String) {
        viewModelScope.launch { EmailConfirmationHandler(this@GarageViewModel, { repository.signUp(email, password) }, language).handle() }
    }

    fun resetPassword(email: String, language: String) {
        viewModelScope.launch { ResetPasswordJob(this@GarageViewModel, email, language).run() }
    }

    fun signOut() {
        // Set before the launch, so the screen sees it before the job starts.
        isSigningOut.value = true
        viewModelScope.launch { SignOutJob(this@GarageViewModel).run() }
    }

    fun syncNow(language: String, onSynced: () -> Unit) {
        syncScheduler.enqueue()
        // Runs as soon as enqueue returns, not when the queued sync finishes.
        onSynced()
    }

    companion object {
        /** Builds the view model from the application's parts. */
        fun factory(application: GarageApplication): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                GarageViewModel(
                    application.cloudRepository, application.syncScheduler, application.database.dao(),
                    application.reminderScheduler, application,
                )
            }
        }
    }
}

/**
 * Another name for GarageViewModel, not a new type.
 */
typealias AccountDependencies = GarageViewModel

