/*
 * Waits 620 ms, sets visibleState to true, then waits 1,450 ms more before calling onFinished.
 */
package app.garage.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private class DelayedDismissJob(
    private val onFinished: () -> Unit,
    private val visibleState: MutableState<Boolean>
) {
    suspend fun run() {
        delay(620)
        visibleState.value = true
        delay(1_450)
        onFinished()
    }
}
