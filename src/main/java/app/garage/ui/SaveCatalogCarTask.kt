/*
 * Saves a car picked from the catalog by first creating it on the server through the v2
 * repository, then storing the returned record in the local garage database and selecting it.
 * Control runs through run, which reports once through the callback: true only after the local
 * copy is stored, false on every early exit. The view model supplies the shared state: the online
 * check, the user id, preferences, the location provider, and the observable offlineLimitReached
 * and syncStatus values.
 */
package app.garage.ui

import app.util.detectLanguageCode
import app.util.pickLocalized
import com.talvara.app.data.Car
import com.talvara.app.data.cloud.V2Repository

internal class SaveCatalogCarTask(
    private val manager: CarViewModel,
    private val callback: ValueChangeHandler,
    private val form: CatalogCarSelection,
) {
    suspend fun run() {
        val userId = manager.cloudRepository.currentUserId()
        // Offline or signed-out users get no cloud call at all; the offline-limit flag is raised
        // for the UI and syncStatus is left untouched.
        if (!manager.isOnline() || userId == null) {
            manager.offlineLimitReached.value = true
            callback.invoke(false)
            return
        }
        // runCatching wraps both the location read and the server call, so a failure in either
        // lands in the same error branch below instead of escaping run.
        val cloudResult = runCatching {
            val defaultLocation = manager.locationProvider.read()
            manager.v2Repository.createCarFromCatalog(
                V2Repository.CatalogCarRequest(
                    makeExternalKey = form.makeExternalKey,
                    modelExternalKey = form.modelExternalKey,
                    engineExternalKey = form.engineExternalKey,
                    carYear = form.carYear,
                    fuelType = form.fuelType,
                    transmissionType = form.transmissionType,
                    hasLpg = form.hasLpg,
                    currentOdometerKm = form.mileage,
                    countryCode = form.manualCountryCode ?: defaultLocation?.countryCode,
                    region = form.manualRegion ?: defaultLocation?.region,
                    city = form.manualCity ?: defaultLocation?.city,
                    geoLat = defaultLocation?.latitude,
                    geoLon = defaultLocation?.longitude,
                    requestId = form.requestId,
                    licensePlate = form.licensePlate,
                    plateCountryCode = form.plateCountryCode,
                )
            )
        }
        if (cloudResult.isFailure) {
            // The saved language preference is used, falling back to the detected code both when
            // the key is missing and when the stored value is null.
            val language = manager.preferences.getString("language", detectLanguageCode()) ?: detectLanguageCode()
            manager.syncStatus.value = "error: ${pickLocalized(language, "Не удалось сохранить автомобиль в новом контуре.", "Could not save the vehicle to the v2 profile.", "No se pudo guardar el vehículo en el perfil v2.", "Автомобилът не можа да бъде записан във v2 профила.", "Не вдалося зберегти автомобіль у профілі v2.")}"
            callback.invoke(false)
            return
        }
        val cloudCar = cloudResult.getOrThrow()
        // Drop the result if the signed-in user changed while the request was running.
        if (manager.cloudRepository.currentUserId() != userId || manager.preferences.getString("local_data_user_id", null) != userId) {
            callback.invoke(false)
            return
        }
        // The cloud record is cached under the user id before any local row is written.
        manager.putCloudCar(userId, cloudCar)
        val localId = manager.garageDao.nextCarId()
        // Known fuel codes become localized display labels stored in the engine field; any other
        // code is stored unchanged.
        val fuel = when (form.fuelType) {
            "diesel" -> "Дизель"
            "hybrid" -> "Гибрид"
            "petrol" -> "Бензин"
            "electric" -> "Электро"
            else -> form.fuelType
        }
        val saved = manager.garageDao.upsertRemoteCar(
            Car(
                id = localId,
                name = form.makeName,
                model = form.modelLabel,
                engine = fuel,
                mileage = form.mileage,
                cloudClientId = "v2-${cloudCar.id}",
                licensePlate = cloudCar.license_plate,
                plateCountryCode = cloudCar.plate_country_code,
            )
        )
        // The car returned by the upsert, not the one built above, becomes the selected car.
        manager.saveSelectedCar(saved)
        manager.syncStatus.value = "success"
        callback.invoke(true)
    }
}
