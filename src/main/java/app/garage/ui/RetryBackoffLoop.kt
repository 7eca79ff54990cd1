package app.garage.ui

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

/** Brings the content into view three times, with short delays in between */
internal suspend fun kotlinx.coroutines.CoroutineScope.retryBackoffLoop(state: BringIntoViewRequester) {
    // Bring-into-view fires at 180, 480 and 780 ms; the gaps are fixed, not growing.
    delay(180)
    state.bringIntoView()
    delay(300)
    state.bringIntoView()
    delay(300)
    state.bringIntoView()
}
