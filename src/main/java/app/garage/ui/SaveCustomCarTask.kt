/*
 * Saves a car the user typed in by hand, following the same sequence as the catalog flow: create
 * it on the server, confirm the signed-in user is unchanged, cache the cloud car, write a local
 * row and select it. The callback gets false on every early exit and true only at the end. Unlike
 * the catalog flow, location comes only from the device, and a failure sets a fixed English status
 * message.
 */
package app.garage.ui

import com.talvara.app.data.Car
import com.talvara.app.data.cloud.V2Repository

internal class SaveCustomCarTask(
    private val manager: CarViewModel,
    private val callback: ValueChangeHandler,
    private val draft: CustomCarSelection,
) {
    suspend fun run() {
        val userId = manager.cloudRepository.currentUserId()
        // With no network or no signed-in user, nothing is sent; only the offline-limit flag is
        // raised.
        if (!manager.isOnline() || userId == null) {
            manager.offlineLimitReached.value = true
            callback.invoke(false)
            return
        }
        val cloudResult = runCatching {
            // Reading the location inside runCatching means a location error is reported like a
            // failed request.
            val defaultLocation = manager.locationProvider.read()
            manager.v2Repository.createCar(
                V2Repository.CreateV2CarRequest(
                    is_custom = true,
                    custom_make = draft.make,
                    custom_model = draft.model,
                    custom_engine = draft.engine.takeIf { it.isBlank().not() },
                    car_year = draft.carYear,
                    fuel_type = draft.fuelType,
                    transmission_type = draft.transmissionType,
                    has_lpg = draft.hasLpg,
                    current_odometer_km = draft.mileage,
                    country_code = defaultLocation?.countryCode,
                    region = defaultLocation?.region,
                    city = defaultLocation?.city,
                    geo_lat = defaultLocation?.latitude,
                    geo_lon = defaultLocation?.longitude,
                    id = draft.requestId,
                    license_plate = draft.licensePlate,
                    plate_country_code = draft.plateCountryCode,
                )
            )
        }
        if (cloudResult.isFailure) {
            // The status text is not localized, unlike the catalog save.
            manager.syncStatus.value = "error: v2 custom car save failed"
            callback.invoke(false)
            return
        }
        val cloudCar = cloudResult.getOrThrow()
        // Drop the result if the signed-in user changed while the request was running.
        if (manager.cloudRepository.currentUserId() != userId || manager.preferences.getString("local_data_user_id", null) != userId) {
            callback.invoke(false)
            return
        }
        manager.putCloudCar(userId, cloudCar)
        val localId = manager.garageDao.nextCarId()
        // Known fuel codes become localized display labels; unknown codes pass through as typed.
        val fuel = when (draft.fuelType) {
            "diesel" -> "Дизель"
            "hybrid" -> "Гибрид"
            "petrol" -> "Бензин"
            "electric" -> "Электро"
            else -> draft.fuelType
        }
        val saved = manager.garageDao.upsertRemoteCar(
            Car(
                id = localId,
                name = draft.make,
                model = draft.model,
                engine = fuel,
                mileage = draft.mileage,
                cloudClientId = "v2-${cloudCar.id}",
                licensePlate = cloudCar.license_plate,
                plateCountryCode = cloudCar.plate_country_code,
            )
        )
        manager.saveSelectedCar(saved)
        manager.syncStatus.value = "success"
        callback.invoke(true)
    }
}
