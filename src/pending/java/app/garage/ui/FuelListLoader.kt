/*
 * Loads fuel entries for the given car id via the owner's v2Repository.
 */
package app.garage.ui

import com.talvara.app.data.cloud.V2Repository

internal class FuelListLoader(
    private val owner: CarViewModel,
    private val car: V2Repository.UserCarV2,
) {
    suspend fun load() = owner.v2Repository.listFuel(car.id)
}
