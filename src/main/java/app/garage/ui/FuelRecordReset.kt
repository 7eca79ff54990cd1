/*
 * Clears a stored fuel record and signals a reset, but only when the kind flag holds and the fuel
 * prompt is not shown.
 */
package app.garage.ui

import androidx.compose.runtime.MutableState
import com.talvara.app.data.Record

fun FuelRecordReset(
    fuelKindState: MutableState<Boolean>,
    recordState: MutableState<Record?>,
    fuelPromptShown: MutableState<Boolean>,
    resetTrigger: MutableState<Boolean?>
) {
    if (StateFlags.getFlag(fuelKindState)) {
        val record = recordState.value
        // A null record fails the kind check, so nothing is cleared.
        if (record?.kind == "fuel" && !fuelPromptShown.value) {
            fuelKindState.value = false
            recordState.value = null
            resetTrigger.value = true
        }
    }
}
