package app.garage.ui

import androidx.lifecycle.viewModelScope
import com.talvara.app.data.Car
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Reports failure through syncFailed instead of throwing; only non-timeout cancellation escapes.
 */
private suspend fun CloudSyncViewModel.loadCarServices(vehicleId: String, forceRefresh: Int) {
    try {
        val userId = cloudRepository.awaitCurrentUserId() ?: error("No active session")
        val lookedUpCar = withContext(Dispatchers.IO) { carLookup(vehicleId, userId) }
        // Known cloud car wins over local lookup; the remote lookup is tried last and gives up
        // after 12 s.
        val staleCar = cloudCarsById.value[vehicleId]; val car = staleCar ?: lookedUpCar ?: withTimeoutOrNull(12_000) { userCarLookup(userId, vehicleId) } ?: error("Vehicle profile unavailable")
        // Cache is keyed by fuel, transmission and LPG, so cars sharing all three share one file.
        val file = File(application.filesDir, "autokeeper-v2-services-${car.fuel_type}-${car.transmission_type}-${car.has_lpg}.json")
        val staleServices = withContext(Dispatchers.IO) { readServiceItemsCache(file) }
        // Cached items are shown first so the list is not empty while fetching.
        if (staleServices.isNotEmpty()) carSyncWarnings.value = staleServices
        val services = withTimeout(15_000) { fetchServiceItems(car) }
        // Checked before publishing or caching fetched items.
        ensureSameAccount(userId)
        carSyncWarnings.value = services
        withContext(Dispatchers.IO) { writeServiceItems(file, services) }
    } catch (e: CancellationException) {
        // Only a timeout counts as a failed sync; any other cancellation propagates.
        if (e !is TimeoutCancellationException) throw e
        // The finally clears the syncing flag only when no newer load has changed syncGeneration.
        syncFailed.value = true
    } catch (e: Exception) { syncFailed.value = true } finally { if (forceRefresh == syncGeneration) syncingCars.value = false }
}

/**
 * Loads the service items of the record editor's car into carSyncWarnings (the first show and the
 * editor's retry); a newer load takes over the loading flag from an older one.
 */
fun CarViewModel.loadServiceCatalog(car: Car?) {
    if (car == null) return
    val generation = ++syncGeneration
    syncingCars.value = true
    syncFailed.value = false
    viewModelScope.launch { loadCarServices(CarViewModel.v2IdOf(car), generation) }
}
