package app.garage.ui

import com.talvara.app.data.cloud.V2Repository

suspend fun CarViewModel.userCarLookup(carId: String, userCarId: String): V2Repository.UserCarV2? {
    val cars = fetchCloudCars(carId)
    // Returns null when no fetched car has the given user car id.
    return cars.firstOrNull { it.id == userCarId }
}
