/*
 * Fetches the maintenance entries for the given car's id from v2Repository.
 */
package app.garage.ui

import com.talvara.app.data.cloud.V2Repository

private suspend fun maintenanceListLoader(owner: CarViewModel, car: V2Repository.UserCarV2) =
    owner.v2Repository.listMaintenance(car.id)
