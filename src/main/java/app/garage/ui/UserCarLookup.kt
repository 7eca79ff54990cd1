package app.garage.ui

import com.talvara.app.data.cloud.V2Repository

suspend fun CarViewModel.userCarLookup(carId: String, userCarId: String): V2Repository.UserCarV2? {
    val cars = fetchCloudCars(carId)
    // Returns null when no fetched car has the given user car id.
    return cars.firstOrNull { it.id == userCarId }
}

/** The signed-in user's cloud car profiles (list_user_cars_v4); the owner is the session's. */
suspend fun CarViewModel.fetchCloudCars(@Suppress("UNUSED_PARAMETER") userId: String): List<V2Repository.UserCarV2> =
    v2Repository.listCars()
