package app.garage.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * After a 420 ms debounce, recomputes one of the two paired price fields as
 * `targetValue - adjustment`, clamped to a minimum of 0.00.
 *
 * Nothing is changed unless the states still hold the values that started the
 * update:
 * - [inputState] must still parse to [targetValue].
 * - The source field ([secondaryState] when [fieldKind] is `"parts"`, else
 *   [partsState]) must still parse to [adjustment].
 * - The field being written must still hold [expectedKind].
 *
 * When [fieldKind] is `"parts"` the result goes to [partsState], otherwise to
 * [secondaryState].
 */
private suspend fun PriceAdjuster(
    targetValue: Double,
    fieldKind: String,
    adjustment: Double,
    expectedKind: String,
    inputState: MutableState<String>,
    secondaryState: MutableState<String>,
    partsState: MutableState<String>,
) {
    // Any edit made during this wait makes one of the checks below fail, so this call returns
    // without writing.
    delay(420)

    if (inputState.value.toDoubleOrNull() != targetValue || (if (fieldKind == "parts") secondaryState.value else partsState.value).toDoubleOrNull() != adjustment) return
    if ((if (fieldKind == "parts") partsState.value else secondaryState.value) != expectedKind) return

    var target = targetValue - adjustment
    // A negative difference is clamped, e.g. 120.00 with adjustment 150.00 writes "0.00".
    if (target < 0.0) target = 0.0
    if (fieldKind == "parts") {
        partsState.value = String.format(Locale.US, "%.2f", target)
    } else {
        secondaryState.value = String.format(Locale.US, "%.2f", target)
    }
}
