/*
 * Runs repository.syncCarLocations() with a 12-second limit, and withTimeout cancels the sync once
 * that limit passes.
 */
package app.garage.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

class TimeoutWrapper(private val repository: CarViewModel) {
    suspend operator fun invoke(targetCoroutine: CoroutineScope) {
        // Failures, including the timeout, are ignored.
        runCatching {
            withTimeout(12_000L) { repository.syncCarLocations() }
        }
    }
}
