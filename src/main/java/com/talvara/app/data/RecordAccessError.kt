/*
 * Reasons RecordAccess.violation gives for refusing a save.
 */
package com.talvara.app.data

enum class RecordAccessError {
    PREMIUM_REQUIRED, INTERVAL_LIMIT
}
