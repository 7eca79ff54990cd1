package app.garage.ui

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.talvara.app.GarageApplication
import com.talvara.app.data.Car
import com.talvara.app.data.GarageDao
import com.talvara.app.data.MileageLog
import com.talvara.app.data.PendingV2Operation
import com.talvara.app.data.Record
import com.talvara.app.data.RecordAccessError
import com.talvara.app.data.cloud.LegacyRecordChanges
import com.talvara.app.data.cloud.PremiumCache
import com.talvara.app.data.cloud.ReminderScheduler
import com.talvara.app.data.cloud.SupabaseRepository
import com.talvara.app.data.cloud.SyncScheduler
import com.talvara.app.data.cloud.V2ProfileCache
import com.talvara.app.data.cloud.V2Repository
import com.talvara.app.data.location.ApproximateLocationProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/** The main view model under the names its callers use. */
typealias CarViewModel = CloudSyncViewModel
typealias CloudSyncViewModel2 = CloudSyncViewModel

/**
 * The main screen's view model: the signed-in user's cars, the selected car and its records, the
 * cloud car profiles, and the car jobs (SaveCatalogCarTask, SaveCustomCarTask,
 * CatalogCarUpdateCoroutine, MileageSaveCoroutine, deleteCarJob, UpdateMileageTask) run in its
 * scope. Java code (GarageScreenContent, the coroutine bodies) reads some members as fields.
 *
 * GarageScreenContent reads the flows it hands to CarDetailScreenContent under its decompiled names
 * (pendingAction, isLoading, carSummary, authState, cars, selectedCar, notifications, errorMessage,
 * below); its syncStatus slot (the cloud car profiles) is cloudCarsById, and its dataSource a
 * RecordDataSource.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CloudSyncViewModel(
    @JvmField val application: GarageApplication,
    @JvmField val cloudRepository: SupabaseRepository,
    @JvmField val v2Repository: V2Repository,
    @JvmField val garageDao: GarageDao,
    @JvmField val profileCache: V2ProfileCache,
    @JvmField val premiumCache: PremiumCache,
    @JvmField val syncScheduler: SyncScheduler,
    @JvmField val reminderScheduler: ReminderScheduler,
    @JvmField val locationProvider: ApproximateLocationProvider,
) : ViewModel() {
    val repository get() = cloudRepository
    val cloud get() = cloudRepository
    val dao get() = garageDao

    @JvmField val preferences: SharedPreferences =
        application.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE)
    @JvmField val json = Json { ignoreUnknownKeys = true }

    /** Edited legacy records waiting for upload (UpdateRecordCoroutine marks them under this name). */
    val cloudCarsByIdFlow = LegacyRecordChanges(preferences)

    val selectedCarId = MutableStateFlow<Long?>(null)
    /** Nulled when another user's data is wiped (SyncCloudData). */
    val _state get() = selectedCarId
    val offlineLimitReached = MutableStateFlow(false)
    val syncStatus = MutableStateFlow("idle")
    val v2UploadStatus = MutableStateFlow("idle")
    val recordAccessError = MutableStateFlow<RecordAccessError?>(null)
    /** The same error under the setter names ActionThunk 2 and SwitchFunction0 3 use. */
    val pendingCarSelection = StateSetter(recordAccessError)
    /** Cloud car profiles keyed by their v2 id (without "v2-"). */
    @JvmField val cloudCarsById = MutableStateFlow<Map<String, V2Repository.UserCarV2>>(emptyMap())
    val cloudCarsMap get() = cloudCarsById
    val carCloudIdToLocalId = MutableStateFlow<Map<String, Long>>(emptyMap())
    val migratedLegacyCarIds = MutableStateFlow<Set<Long>>(emptySet())
    val editing = MutableStateFlow(false)

    /** All local cars. */
    val carList: StateFlow<List<Car>> = garageDao.cars().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /** The selected car; with no selection, the first car. */
    val currentCar: StateFlow<Car?> = combine(carList, selectedCarId) { list, id ->
        list.firstOrNull { it.id == id } ?: list.firstOrNull()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val selectedCarRecords: StateFlow<List<Record>> = currentCar.map { it?.id }
        .flatMapLatest { id -> if (id == null) flowOf(emptyList()) else garageDao.records(id) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val hasDocumentReminders: StateFlow<Boolean> = garageDao.hasDocumentReminders()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val syncing: StateFlow<Boolean> = syncStatus.map { it == "syncing" }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // GarageScreenContent's names for the flows above.
    val pendingAction: StateFlow<String> get() = syncStatus
    val isLoading: StateFlow<Car?> get() = currentCar
    val carSummary: StateFlow<List<Record>> get() = selectedCarRecords
    val authState: StateFlow<List<Car>> get() = carList
    val cars: StateFlow<List<Record>> get() = selectedCarRecords
    val selectedCar: StateFlow<Boolean> get() = hasDocumentReminders
    val notifications: StateFlow<Boolean> get() = offlineLimitReached
    val errorMessage: StateFlow<Boolean> get() = syncing
    val mileageLogs: StateFlow<List<MileageLog>> = currentCar.map { it?.id }
        .flatMapLatest { id -> if (id == null) flowOf(emptyList()) else garageDao.mileageLogs(id) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        viewModelScope.launch { carList.collect(SyncStateCollector(this@CloudSyncViewModel, 0)) }
        viewModelScope.launch { syncScheduler.state().collect(SyncStateCollector(this@CloudSyncViewModel, 1)) }
        viewModelScope.launch(Dispatchers.IO) {
            cloudRepository.currentUserId()?.let { uid ->
                val cached = profileCache.read(uid)
                if (cloudCarsById.value.isEmpty()) cloudCarsById.value = cached.associateBy { it.id }
            }
        }
    }

    fun isOnline(): Boolean {
        val manager = application.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Counts a write made while offline; past OFFLINE_WRITE_LIMIT writes nothing more is allowed
     * until a sync succeeds (it resets offline_writes) and the "Internet required" message shows.
     */
    fun recordOfflineWrite(): Boolean {
        if (isOnline()) return true
        val writes = preferences.getInt("offline_writes", 0)
        if (writes >= OFFLINE_WRITE_LIMIT) {
            offlineLimitReached.value = true
            return false
        }
        preferences.edit().putInt("offline_writes", writes + 1).apply()
        return true
    }

    fun requireOnline(): Boolean = recordOfflineWrite()

    fun dismissInternetMessage() {
        offlineLimitReached.value = false
    }

    fun dismissRecordAccessError() {
        recordAccessError.value = null
    }

    fun setEditing(value: Boolean) {
        editing.value = value
    }

    fun isV2Car(car: Car?): Boolean = Companion.isV2Car(car)

    fun v2IdOf(car: Car): String = Companion.v2IdOf(car)

    @JvmName("isV2CarExtension")
    fun Car.isV2Car(): Boolean = Companion.isV2Car(this)

    @JvmName("v2IdOfExtension")
    fun Car.v2IdOf(): String = Companion.v2IdOf(this)

    /** Selects a car and remembers it per user, by its cloud id. */
    fun saveSelectedCar(car: Car) {
        selectedCarId.value = car.id
        val owner = preferences.getString("local_data_user_id", null) ?: return
        preferences.edit().putString("selected_car_cloud_id_$owner", car.cloudClientId).apply()
    }

    /** Stores a cloud car profile in the map and in the profile cache file. */
    fun putCloudCar(userId: String, car: V2Repository.UserCarV2) {
        val updated = cloudCarsById.value + (car.id to car)
        cloudCarsById.value = updated
        viewModelScope.launch(Dispatchers.IO) { runCatching { profileCache.write(userId, updated.values.toList()) } }
    }

    suspend fun enqueueOperation(operation: PendingV2Operation) {
        garageDao.enqueueV2Operation(operation)
    }

    /** Saves an edited car (mileage, plate) offline first; see MileageSaveCoroutine. */
    suspend fun saveCar(car: Car) {
        mileageSave(car)
    }

    /** A new mileage typed by hand: logged in the mileage history, then saved offline first. */
    fun updateMileage(car: Car, mileage: Int) {
        viewModelScope.launch {
            garageDao.insertMileageLog(MileageLog(carId = car.id, mileage = mileage))
            saveCar(car.copy(mileage = mileage))
        }
    }

    /** Brings the signed-in user's data up to date after an account change. */
    fun syncUser(userId: String) {
        if (preferences.getString("local_data_user_id", null) == userId) startSync(false)
    }

    fun deleteCar(car: Car, onFinished: () -> Unit) {
        viewModelScope.launch { deleteCarJob(this@CloudSyncViewModel, car, onFinished) }
    }

    /** Starts a cloud sync: the background sync work runs the queued operations. */
    fun startSync(reloadAfter: Boolean) {
        syncScheduler.enqueue()
    }

    fun syncNow(reloadAfter: Boolean) = startSync(reloadAfter)

    fun startCarSync(car: Car) = startSync(false)

    /** The premium flag and its expiry cached for the signed-in user. */
    fun getCachedPremium(): Pair<Boolean?, String?> {
        val owner = cloudRepository.currentUserId() ?: preferences.getString("local_data_user_id", null)
            ?: return Pair(false, null)
        return premiumCache.read(owner)
    }

    /** Fetches the premium status and caches it, unless the user changed meanwhile. */
    suspend fun loadPremiumStatus(): Pair<Boolean, String?>? {
        val owner = cloudRepository.currentUserId() ?: return null
        return com.talvara.app.data.cloud.verifyPremiumStatus(
            owner, { cloudRepository.currentUserId() }, { cloudRepository.subscriptionStatus(owner) },
            { premiumCache.save(owner, it.first, it.second) },
        )
    }

    suspend fun getPremiumStatus(): Pair<Boolean, String?> = loadPremiumStatus() ?: getCachedPremium().let { Pair(it.first == true, it.second) }

    suspend fun isPremium(): Boolean = getPremiumStatus().first

    // Records (issue 8): members go here.

    /**
     * Service items of the record editor's car (null after a load that timed out), whether the
     * last load failed, whether one runs, and the number of the newest load (CarServicesLoader).
     */
    val carSyncWarnings = MutableStateFlow<List<V2Repository.ServiceItemRow>?>(emptyList())
    val syncFailed = MutableStateFlow(false)
    val syncingCars = MutableStateFlow(false)
    var syncGeneration = 0

    /**
     * Saves a record from the editor: a new one through SaveRecordV2Coroutine, an edited one through
     * UpdateRecordCoroutine. A refused write shows as recordAccessError.
     */
    fun saveRecord(record: Record) {
        viewModelScope.launch {
            if (record.id == 0L) SaveRecordV2Coroutine(this@CloudSyncViewModel, record, {}).invoke(this) else updateRecord(record)
        }
    }

    suspend fun updateRecord(record: Record) = UpdateRecordCoroutine(this, record)(viewModelScope)

    fun deleteRecord(record: Record) {
        viewModelScope.launch { deleteRecordCoroutine(record) }
    }

    /** A stored document with a due date gets its expiry alarm armed, or cancelled when it has none. */
    fun armReminder(record: Record) {
        if (record.kind != "document") return
        val dueDate = record.dueDate
        if (dueDate == null) reminderScheduler.cancel(record.id)
        else reminderScheduler.schedule(record.id, record.title, dueDate, record.reminderEnabled)
    }

    /** The cached service items of a car, empty when there are none (ServiceItemsLoader). */
    @Suppress("UNCHECKED_CAST")
    suspend fun readServiceItemsCache(file: File): List<V2Repository.ServiceItemRow> = coroutineScope {
        (ServiceItemsLoader(file, this@CloudSyncViewModel, null) as suspend CoroutineScope.() -> Any?)(this)
    } as List<V2Repository.ServiceItemRow>

    /** Caches a car's service items; a failed write is ignored (WriteServiceItemsCoroutine). */
    suspend fun writeServiceItems(file: File, items: List<V2Repository.ServiceItemRow>?) {
        coroutineScope { (WriteServiceItemsCoroutine(file, this@CloudSyncViewModel, items, null) as suspend CoroutineScope.() -> Any?)(this) }
    }

    /** The service items list_service_items_v2 serves for the car's fuel, gearbox and LPG. */
    suspend fun fetchServiceItems(car: V2Repository.UserCarV2): List<V2Repository.ServiceItemRow> =
        v2Repository.listServiceItems(car.fuel_type, car.transmission_type, car.has_lpg)

    /** Stops a load whose user signed out or changed meanwhile. */
    fun ensureSameAccount(userId: String) {
        check(cloudRepository.currentUserId() == userId) { "The account changed" }
    }

    /** The car's cloud profile as cached for the user. */
    fun carLookup(vehicleId: String, userId: String): V2Repository.UserCarV2? =
        profileCache.read(userId).firstOrNull { it.id == vehicleId }

    // Sync (issue 10): members go here.

    // Premium, account sheet and settings (issue 11): members go here.

    // Maintenance report (issue 12): members go here.

    companion object {
        /** Writes allowed while offline before the "Internet required" message. */
        const val OFFLINE_WRITE_LIMIT = 20

        fun isV2Car(car: Car?): Boolean = car?.cloudClientId?.startsWith("v2-") == true

        fun v2IdOf(car: Car): String = car.cloudClientId.orEmpty().removePrefix("v2-")

        fun recordOfflineWrite(viewModel: CloudSyncViewModel): Boolean = viewModel.recordOfflineWrite()

        fun isEnabled(viewModel: CloudSyncViewModel): Boolean = viewModel.recordOfflineWrite()

        fun putCloudCar(viewModel: CloudSyncViewModel, userId: String, car: V2Repository.UserCarV2) =
            viewModel.putCloudCar(userId, car)

        suspend fun enqueueOperation(viewModel: CloudSyncViewModel, operation: PendingV2Operation) =
            viewModel.enqueueOperation(operation)

        /** Legacy (non-v2) cars are uploaded by the background sync. */
        suspend fun pushCarData(viewModel: CloudSyncViewModel, records: List<Record>, car: Car?) {
            viewModel.syncScheduler.enqueue()
        }

        /** Builds the view model from the application's parts. */
        fun factory(application: GarageApplication): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                CloudSyncViewModel(
                    application, application.cloudRepository, application.v2Repository, application.database.dao(),
                    application.profileCache, application.premiumCache, application.syncScheduler,
                    application.reminderScheduler, application.locationProvider,
                )
            }
        }
    }
}

/** Writes a state flow under the setter names compiled callers use. */
class StateSetter<T>(private val flow: MutableStateFlow<T>) {
    fun setValue(value: T) {
        flow.value = value
    }

    fun set(value: T) = setValue(value)
}
