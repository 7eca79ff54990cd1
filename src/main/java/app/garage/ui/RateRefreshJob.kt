/*
 * Sets progress to -1 and loads the premium status. Only a non-null result copies its two parts
 * into the states and sets progress to progressStep; on null, progress stays at -1.
 */
package app.garage.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

suspend fun rateRefreshJob(
    source: CarViewModel,
    progressStep: Int,
    progress: MutableIntState,
    rateState: MutableState<Boolean>,
    textState: MutableState<String?>
) {
    progress.intValue = -1
    val result = source.loadPremiumStatus()
    if (result != null) {
        rateState.value = result.first
        textState.value = result.second
        progress.intValue = progressStep
    }
}
