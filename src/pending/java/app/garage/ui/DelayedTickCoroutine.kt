/*
 * Waits delayMillis, then ticks the ticker only when the delay was positive.
 */
package app.garage.ui

import kotlinx.coroutines.delay

private class DelayedTickCoroutine(
    private val delayMillis: Int,
    private val ticker: E.k3_2,
) {
    suspend fun run() {
        delay(delayMillis.toLong())
        if (delayMillis > 0) ticker.b()
    }
}
