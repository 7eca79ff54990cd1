/*
 * Removes one queued v2 operation from local storage through the DAO.
 */
package com.talvara.app.data.cloud

import com.talvara.app.data.GarageDao
import com.talvara.app.data.PendingV2Operation

internal suspend fun deletePendingOperation(operation: PendingV2Operation, dao: GarageDao) {
    dao.deletePendingV2Operation(operation)
}
