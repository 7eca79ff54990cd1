/*
 * Delegates to syncCloudCar, passing the possibly null car list unchanged.
 */
package app.garage.ui

import com.talvara.app.data.cloud.V2Repository

/** V2 snapshot sync step */
internal suspend fun CarViewModel.v2SnapshotUpload(uid: String, cloudCars: List<V2Repository.UserCarV2>?) {
    syncCloudCar(uid, cloudCars)
}
