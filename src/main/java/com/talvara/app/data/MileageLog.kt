package com.talvara.app.data

/**
 * recordedAt defaults to the construction time, in epoch milliseconds.
 */
data class MileageLog(
    val id: Long = 0,
    val carId: Long,
    val mileage: Int,
    val recordedAt: Long = System.currentTimeMillis(),
    val source: String = "manual",
    val cloudClientId: String? = null,
)
