/*
 * Text-change callback that parses a positive number and passes false, true and the number divided
 * by divisor to the setters. For example, "150" with divisor 3 gives 50.0.
 */
package app.garage.ui

import androidx.compose.runtime.MutableState

private class ConversionRateLambda(
    private val divisor: Double,
    private val errorState: MutableState<Boolean>,
    private val validState: MutableState<Boolean>,
    private val amountState: MutableState<Double?>
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Blank, non-numeric, zero or negative input changes nothing.
        value.toDoubleOrNull()?.takeIf { it > 0.0 }?.let { setPriceAmount ->
            setEnabled(errorState, false)
            setVisible(validState, true)
            setAmount(amountState, setPriceAmount / divisor)
        }
    }
}
