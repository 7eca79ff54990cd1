package com.talvara.app.data

/**
 * Only operation and carV2Id are required; every other field has a default.
 */
data class PendingV2Operation(
    val id: Long = 0,
    val operation: String,
    val carV2Id: String,
    val localCarId: Long? = null,
    val localRecordId: Long? = null,
    val recordCloudId: String? = null,
    val recordKind: String? = null,
    val mileage: Int? = null,
)
