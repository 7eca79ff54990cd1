/*
 * Decides whether a non-premium user may save a record, returning the blocking error or null,
 * while premium users always pass.
 */
package com.talvara.app.data

object RecordAccess {
    fun activeInterval(record: Record) = record.kind == "service" && (record.intervalKm ?: 0) > 0

    fun defaultTab(premium: Boolean) = if (premium) 1 else 0

    fun violation(records: List<Record>, candidate: Record, premium: Boolean): RecordAccessError? {
        if (premium) return null
        // Fuel records, and new document/expense records, need premium
        if (candidate.kind == "fuel" ||
            (candidate.id == 0L && candidate.kind in listOf("document", "expense"))) {
            return RecordAccessError.PREMIUM_REQUIRED
        }
        // Example: a new service record with intervalKm 5000 is refused when its car already has
        // two other service records with a positive interval, and an edit does not count its own
        // row.
        if (activeInterval(candidate)) {
            val otherActiveIntervals = records.count {
                it.carId == candidate.carId && (candidate.id == 0L || it.id != candidate.id) && activeInterval(it)
            }
            if (otherActiveIntervals >= 2) {
                return RecordAccessError.INTERVAL_LIMIT
            }
        }
        return null
    }
}
