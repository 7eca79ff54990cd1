/*
 * Computes reminder trigger times: local noon seven days before the due day.
 */
package com.talvara.app.data.cloud

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

object ReminderTime {
    fun target(dueDate: Long, zone: ZoneId = ZoneId.systemDefault()): Long =
        Instant.ofEpochMilli(dueDate)
            .atZone(zone)
            .toLocalDate()
            .minusDays(7)
            .atTime(12, 0)
            .atZone(zone)
            .toInstant()
            .toEpochMilli()

    fun next(dueDate: Long, now: Long, zone: ZoneId = ZoneId.systemDefault()): Long? {
        val dueDay = Instant.ofEpochMilli(dueDate).atZone(zone).toLocalDate()
        val currentDay = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
        if (currentDay.isAfter(dueDay)) return null
        // If that noon has already passed but the due day has not, the result is now plus one
        // second. For example, with three days left, the reminder fires about a second later.
        return maxOf(target(dueDate, zone), now + 1_000L)
    }
}
