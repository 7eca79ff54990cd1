/*
 * Records a mileage change as a pending operation instead of calling the server directly, with no
 * online check; run pairs the car's v2 id with its local id and current mileage.
 */
package app.garage.ui

import com.talvara.app.data.Car
import com.talvara.app.data.PendingV2Operation

internal class UpdateMileageTask(
    private val manager: CarViewModel,
    private val car: Car,
) {
    suspend fun run() {
        val carId = manager.v2IdOf(car)
        manager.enqueueOperation(
            PendingV2Operation(
                operation = "update_mileage",
                carV2Id = carId,
                localCarId = car.id,
                mileage = car.mileage,
            )
        )
    }
}
