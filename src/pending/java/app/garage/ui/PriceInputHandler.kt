/*
 * Builds a text-change callback that writes a new total whenever both the input and unitPriceState
 * parse as doubles.
 */
package app.garage.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.util.Locale

// Stores the entered value and recalculates the total from it and the unit price.
fun priceInputHandler(
    inputState: MutableState<String>,
    unitPriceState: State<String>,
    totalState: MutableState<String>,
    dirtyState: MutableState<Boolean>,
    mode: Int,
): (String) -> Unit = { value ->
    when (mode) {
        0 -> {
            inputState.value = value
            val liters = unitPriceState.value.toDoubleOrNull()
            val price = value.toDoubleOrNull()
            if (price != null && liters != null) {
                // Locale.US keeps a dot as the decimal separator. For example, a unit value of
                // "1.5" and an input of "2" give "3.00". Input that cannot be parsed changes
                // neither the total nor the dirty flag.
                totalState.value = String.format(
                    Locale.US,
                    "%.2f",
                    liters * price
                )
                dirtyState.value = false
            }
        }
        else -> {
            inputState.value = value
            val liters = unitPriceState.value.toDoubleOrNull()
            val price = value.toDoubleOrNull()
            if (price != null && liters != null) {
                totalState.value = String.format(
                    Locale.US,
                    "%.2f",
                    liters * price
                )
                dirtyState.value = false
            }
        }
    }
}
