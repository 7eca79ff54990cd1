package app.garage.ui

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.withTransaction
import app.util.defaultLanguage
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
import com.talvara.app.data.cloud.SyncWorker
import com.talvara.app.data.cloud.V2ProfileCache
import com.talvara.app.data.cloud.V2Repository
import com.talvara.app.data.cloud.deletePendingOperation
import com.talvara.app.data.cloud.processPendingOperations as processOperations
import com.talvara.app.data.cloud.syncPendingOperation
import com.talvara.app.data.cloud.uploadDirtyLegacyRecords
import com.talvara.app.data.location.ApproximateLocationProvider
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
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
 * GarageScreenContent reads the flows it hands to CarDetailScreenContent under these names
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

    /** Starts the cloud sync (runCloudSync); the background sync work runs the queued operations. */
    fun startSync(reloadAfter: Boolean) = runCloudSync(reloadAfter)

    fun syncNow(reloadAfter: Boolean) = runCloudSync(reloadAfter)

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

    // Records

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

    // Sync

    /** The running or next cloud sync, if any. */
    internal var syncJob: Job? = null
        private set
    private var syncQueued = false

    /** Legacy cars the cloud knows and not migrated yet: the ones a v2 profile can be made for. */
    @Suppress("UNCHECKED_CAST")
    val unsyncedLegacyCars: StateFlow<List<Car>> = combine(
        carList, carCloudIdToLocalId, migratedLegacyCarIds,
        UnsyncedCarFilter(4, null) as suspend (List<Car>, Map<String, Long>, Set<Long>) -> List<Car>,
    ).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Runs the cloud sync (CloudSyncCoroutine), with syncStatus "syncing" until it ends; asked for
     * while one runs, it runs once more after it. A successful sync also syncs the settings.
     */
    private fun runCloudSync(reloadAfter: Boolean) {
        val running = syncJob?.takeIf { it.isActive }
        if (running != null && syncQueued) return
        syncQueued = running != null
        syncStatus.value = "syncing"
        syncJob = viewModelScope.launch {
            running?.join()
            syncQueued = false
            syncStatus.value = "syncing"
            cloudSyncCoroutine(reloadAfter)
            if (syncStatus.value == "success") runCatching { syncSettings() }
        }
    }

    /** Runs one step of the sync; a failure ends the sync and is logged with the step's name. */
    suspend fun runSyncStep(name: String, block: suspend () -> Unit) {
        try {
            block()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.w("GarageSync", "$name: ${SyncWorker.mapError(error)}")
            throw error
        }
    }

    /** Records saved offline for v2 cars ("v2-pending-...") are sent to the cloud. */
    suspend fun uploadPendingRecords() {
        for (record in garageDao.pendingV2Records()) {
            val car = garageDao.carById(record.carId)?.takeIf { isV2Car(it) } ?: continue
            garageDao.acknowledgeV2RecordUpload(record, v2Repository.addRecord(v2IdOf(car), record), v2IdOf(car))
        }
    }

    /** The queue of cloud operations made offline, as the background sync runs it. */
    suspend fun processPendingOperations() {
        val userId = cloudRepository.currentUserId() ?: return
        processOperations(
            garageDao.pendingV2Operations(),
            { syncPendingOperation(it, garageDao, v2Repository, cloudRepository, userId) },
            { deletePendingOperation(it, garageDao) },
        )
    }

    /** The user's v2 car profiles, less those whose delete waits in the queue; none for another user. */
    suspend fun fetchCloudCars(userId: String): List<V2Repository.UserCarV2> {
        if (cloudRepository.currentUserId() != userId) return emptyList()
        val deleting = garageDao.pendingV2Operations().filter { it.operation == "delete_car" }.mapTo(HashSet()) { it.carV2Id }
        return v2Repository.listCars().filter { it.id !in deleting }
    }

    /** The v2 car profiles for CloudSyncCoroutine's map; none when the fetch fails. */
    suspend fun SupabaseRepository.awaitCars(expectedUserId: String): List<V2Repository.UserCarV2> =
        runCatching { fetchCloudCars(expectedUserId) }.getOrDefault(emptyList())

    /** The v2 car profiles the sync's snapshots start from (CloudSyncCoroutine caps it at 12 s). */
    suspend fun fetchCloudRecords(userId: String): List<V2Repository.UserCarV2> = fetchCloudCars(userId)

    /** After a reloading sync: the location of cloud cars that have none (TimeoutWrapper). */
    suspend fun refreshCloudDataInBackground() = TimeoutWrapper(this)(viewModelScope)

    /** Cloud car profiles without a location get the device's approximate one. */
    suspend fun syncCarLocations() {
        val userId = cloudRepository.currentUserId() ?: return
        val location = locationProvider.read() ?: return
        for (car in cloudCarsById.value.values.filter { it.country_code == null }) {
            v2Repository.updateCarLocation(car.id, location)
            putCloudCar(userId, car.copy(country_code = location.countryCode, region = location.region, city = location.city,
                geo_lat = location.latitude, geo_lon = location.longitude))
        }
    }

    /** The app's currency and language, kept in the user's cloud settings. */
    suspend fun syncSettings() {
        val userId = cloudRepository.currentUserId() ?: return
        cloudRepository.syncSettings(userId, preferences.getString("currency", "EUR") ?: "EUR",
            preferences.getString("language", defaultLanguage()) ?: defaultLanguage())
    }

    /** Uploads a legacy car and the given records to the v1 tables. */
    suspend fun pushCarData(records: List<Record>, car: Car?) {
        val userId = cloudRepository.currentUserId() ?: return
        if (car == null || isV2Car(car)) return
        val remoteCarId = cloudRepository.syncCar(userId, car).id
        records.forEach { cloudRepository.syncRecord(userId, remoteCarId, it) }
    }

    /**
     * The legacy (v1) snapshot: record deletes and edits made offline go up, local legacy cars with
     * their new records and mileage logs go up, the user's v1 cars, records and logs come down (a
     * record edited or deleted meanwhile keeps its local state). A car migrated to a v2 profile
     * leaves (the v2 snapshot brings the profile and its records).
     */
    suspend fun syncCarsForUser(userId: String) {
        val deletes = preferences.getStringSet("pending_deleted_cloud_ids", emptySet()).orEmpty()
        deletes.forEach { cloudRepository.deleteRecord(userId, it) }
        val stillPending = preferences.getStringSet("pending_deleted_cloud_ids", emptySet()).orEmpty() - deletes
        preferences.edit().putStringSet("pending_deleted_cloud_ids", stillPending).apply()
        val known = cloudRepository.fetchCars(userId)
        uploadDirtyLegacyRecords(userId, garageDao, known, cloudRepository, cloudCarsByIdFlow)
        val migrated = v2Repository.listMigratedLegacyCarIds()
        migratedLegacyCarIds.value = migrated
        for (local in garageDao.cars().first().filterNot { isV2Car(it) }) {
            if (known.firstOrNull { it.client_id == local.cloudClientId }?.id?.let { it in migrated } == true) {
                garageDao.deleteCarAndData(local.id)
                continue
            }
            val car = if (local.cloudClientId != null) local else local.copy(cloudClientId = "car-${local.id}").also { garageDao.updateCar(it) }
            val remoteCarId = cloudRepository.syncCar(userId, car).id
            val remoteRecords = cloudRepository.fetchRecords(userId, remoteCarId).mapTo(HashSet()) { it.client_id }
            garageDao.recordsSnapshot(car.id).filter { it.cloudClientId != null && it.cloudClientId !in remoteRecords }
                .forEach { cloudRepository.syncRecord(userId, remoteCarId, it) }
            val remoteLogs = cloudRepository.fetchMileageLogs(userId, remoteCarId).mapTo(HashSet()) { it.client_id }
            for (log in garageDao.mileageLogs(car.id).first().filter { it.cloudClientId !in remoteLogs }) {
                val named = if (log.cloudClientId != null) log else log.copy(cloudClientId = "mileage-${UUID.randomUUID()}").also { garageDao.upsertMileageLog(it) }
                cloudRepository.syncMileageLog(userId, remoteCarId, named)
            }
        }
        val remoteCars = cloudRepository.fetchCars(userId)
        carCloudIdToLocalId.value = remoteCars.associate { it.client_id to it.id }
        for (remote in remoteCars.filterNot { it.id in migrated }) {
            val car = garageDao.carByCloudId(remote.client_id) ?: garageDao.upsertRemoteCar(Car(name = remote.name, model = remote.model,
                engine = remote.engine, mileage = remote.mileage, cloudClientId = remote.client_id,
                licensePlate = remote.license_plate, plateCountryCode = remote.plate_country_code))
            val keptLocal = cloudCarsByIdFlow.snapshot(userId).keys + preferences.getStringSet("pending_deleted_cloud_ids", emptySet()).orEmpty()
            for (row in cloudRepository.fetchRecords(userId, remote.id).filter { it.client_id !in keptLocal }) {
                val local = garageDao.recordByCloudId(row.client_id) ?: Record(carId = car.id, kind = row.kind, title = row.title)
                garageDao.upsertRecord(local.copy(carId = car.id, kind = row.kind, title = row.title, date = epochMillis(row.date),
                    amount = row.amount, mileage = row.mileage, liters = row.liters, pricePerLiter = row.price_per_liter,
                    energyKwh = row.energy_kwh, fuelType = row.fuel_type, dueDate = row.due_date?.let(::epochMillis),
                    intervalKm = row.interval_km, reminderEnabled = row.reminder_enabled, currencyCode = row.currency_code,
                    exchangeRate = row.exchange_rate, exchangeRateBaseCurrency = row.exchange_rate_base_currency, cloudClientId = row.client_id))
            }
            for (row in cloudRepository.fetchMileageLogs(userId, remote.id)) {
                if (garageDao.mileageLogByCloudId(row.client_id) != null) continue
                garageDao.insertMileageLog(MileageLog(carId = car.id, mileage = row.mileage, recordedAt = epochMillis(row.recorded_at),
                    source = row.source, cloudClientId = row.client_id))
            }
        }
    }

    /**
     * The v2 snapshot: the cloud car profiles (when fetched) in the map and the profile cache; a
     * profile with no local car ("v2-" + its id) becomes one. Then their records.
     */
    suspend fun syncCloudCar(userId: String, cars: List<V2Repository.UserCarV2>?) {
        val cloudCars = cars ?: return
        if (cloudCars.isNotEmpty()) cloudCarsById.value = cloudCars.associateBy { it.id }
        profileCache.write(userId, cloudCarsById.value.values.toList())
        for (cloudCar in cloudCars) {
            if (garageDao.carByCloudId("v2-${cloudCar.id}") != null) continue
            garageDao.upsertRemoteCar(Car(name = cloudCar.make_name ?: cloudCar.custom_make.orEmpty(),
                model = cloudCar.model_name ?: cloudCar.custom_model.orEmpty(), engine = fuelLabel(cloudCar.fuel_type),
                mileage = cloudCar.current_odometer_km, cloudClientId = "v2-${cloudCar.id}",
                licensePlate = cloudCar.license_plate, plateCountryCode = cloudCar.plate_country_code))
        }
        processRecords(cloudCars)
    }

    /**
     * Each cloud car's v2 records into its local car, matched by their cloud ids ("v2-record-" + id);
     * a record with a queued change or delete, or changed or deleted since its list was fetched,
     * keeps its local state.
     */
    suspend fun processRecords(cars: List<V2Repository.UserCarV2>) {
        for (cloudCar in cars) {
            val carId = garageDao.carByCloudId("v2-${cloudCar.id}")?.id ?: continue
            val before = garageDao.recordsSnapshot(carId).associateBy { it.cloudClientId }
            val queuedBefore = garageDao.pendingV2Operations().mapNotNull { it.recordCloudId }
            val logs = v2Repository.listMaintenance(cloudCar.id)
            val items = v2Repository.listMaintenanceItemsByLog(logs.map { it.id })
            val records = v2Repository.listFuel(cloudCar.id).map {
                Record(carId = carId, kind = "fuel", title = "", date = epochMillis(it.service_date), amount = it.amount,
                    mileage = it.mileage, liters = it.liters, pricePerLiter = it.price_per_liter, energyKwh = it.energy_kwh,
                    fuelType = fuelLabel(it.fuel_type), currencyCode = it.currency_code, exchangeRate = it.exchange_rate,
                    exchangeRateBaseCurrency = it.exchange_rate_base_currency, cloudClientId = "v2-record-${it.id}")
            } + v2Repository.listExpenses(cloudCar.id).map {
                Record(carId = carId, kind = "expense", title = it.title, date = epochMillis(it.expense_date), amount = it.amount,
                    currencyCode = it.currency_code, exchangeRate = it.exchange_rate,
                    exchangeRateBaseCurrency = it.exchange_rate_base_currency, cloudClientId = "v2-record-${it.id}")
            } + v2Repository.listDocuments(cloudCar.id).map {
                Record(carId = carId, kind = "document", title = it.title, date = epochMillis(it.document_date), amount = it.amount,
                    dueDate = it.due_date?.let(::epochMillis), reminderEnabled = it.reminder_enabled, currencyCode = it.currency_code,
                    exchangeRate = it.exchange_rate, exchangeRateBaseCurrency = it.exchange_rate_base_currency,
                    cloudClientId = "v2-record-${it.id}")
            } + logs.map {
                Record(carId = carId, kind = "service", title = it.legacy_title.orEmpty(), date = epochMillis(it.service_date),
                    amount = it.total_cost, mileage = it.odometer_km, intervalKm = it.interval_km, partsCost = it.parts_cost,
                    laborCost = it.labor_cost, serviceItemIds = items[it.id]?.joinToString(","), serviceEntryType = it.entry_type,
                    currencyCode = it.currency_code, exchangeRate = it.exchange_rate,
                    exchangeRateBaseCurrency = it.exchange_rate_base_currency, cloudClientId = "v2-record-${it.id}")
            }
            application.database.withTransaction {
                val queued = garageDao.pendingV2Operations().mapNotNullTo(HashSet(queuedBefore)) { it.recordCloudId }
                for (record in records.filter { it.cloudClientId !in queued }) {
                    val local = garageDao.recordByCloudId(record.cloudClientId!!)
                    if (local != before[record.cloudClientId]) continue
                    garageDao.upsertRecord(record.copy(id = local?.id ?: 0, title = record.title.ifEmpty { local?.title.orEmpty() }))
                }
            }
        }
    }

    /** A v2 fuel code as the local cars and records name it ("petrol" is "Бензин"). */
    private fun fuelLabel(code: String) = when (code) {
        "diesel" -> "Дизель"
        "hybrid" -> "Гибрид"
        "petrol" -> "Бензин"
        "electric" -> "Электро"
        "lpg" -> "Газ"
        else -> code
    }

    /** A cloud timestamp ("2024-05-01T10:00:00Z") or date ("2024-05-01", UTC) in epoch milliseconds. */
    private fun epochMillis(text: String): Long = runCatching { Instant.parse(text) }
        .getOrElse { LocalDate.parse(text.take(10)).atStartOfDay(ZoneOffset.UTC).toInstant() }.toEpochMilli()

    // Maintenance report
    /** The report's premium-required error, set under the flow name MaintenanceReportShare uses. */
    fun <T> StateSetter<T>.tryEmit(value: T): Boolean = true.also { setValue(value) }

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

        /** A legacy (non-v2) car's upload; when it fails, the next sync's legacy snapshot sends them. */
        suspend fun pushCarData(viewModel: CloudSyncViewModel, records: List<Record>, car: Car?) {
            runCatching { viewModel.pushCarData(records, car) }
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
