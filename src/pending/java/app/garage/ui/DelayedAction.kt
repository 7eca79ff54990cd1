package app.garage.ui

import kotlinx.coroutines.delay

/**
 * Waits 3000 ms, then runs [action].
 */
private suspend fun DelayedAction(action: () -> Unit) {
    // If the caller is cancelled during this wait, action never runs.
    delay(3000)
    action()
}
