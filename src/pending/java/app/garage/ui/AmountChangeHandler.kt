/*
 * Handles edits on a conversion form that keeps its values in five loosely typed states, with kind
 * choosing what the incoming value means. Text kinds store the input, set two boolean states and
 * recompute resultState from the input and the rate text held in rateState. Other kinds take a
 * catalog model and reset the amount fields.
 */
package app.garage.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.talvara.app.data.CurrencyConversion
import com.talvara.app.data.catalog.CatalogModel

class AmountChangeHandler(
    val selectedState: MutableState<Any?>,
    val pendingState: MutableState<Any?>,
    val amountState: MutableState<Any?>,
    val rateState: MutableState<Any?>,
    val resultState: MutableState<Any?>,
    val kind: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0, 1, 3 -> {
                val input = value as String
                RecordComposables.setEnabled(selectedState as MutableState<Boolean>, true)
                RecordComposables.setVisible(pendingState as MutableState<Boolean>, true)
                amountState.value = input
                val rate = CurrencyConversion.rateFromAmounts(input, rateState.value as String)
                // A null rate leaves the previous result in place.
                if (rate != null) {
                    resultState.value = rate.toDouble()
                }
            }
            2, 4 -> {
                val rateInput = value as String
                selectedState.value = rateInput
                RecordComposables.setEnabled(pendingState as MutableState<Boolean>, true)
                RecordComposables.setVisible(amountState as MutableState<Boolean>, true)
                val amount = rateInput.toDoubleOrNull()
                val exchangeRate = (rateState.value as String).toDoubleOrNull()
                // For example, input 100 with rate text 0.8 gives 125.0. Unparsable text, or a
                // rate of zero or below, keeps the old result.
                if (amount != null && exchangeRate != null && exchangeRate > 0.0) {
                    resultState.value = amount / exchangeRate
                }
            }
            else -> {
                val item = value as CatalogModel
                selectedState.value = item
                // Selecting a model clears the pending and amount states, empties the rate text,
                // then passes 2 and the result state to setIntValue.
                pendingState.value = null
                amountState.value = null
                rateState.value = ""
                CarFormHelpers.setIntValue(2, resultState as MutableIntState)
            }
        }
    }
}
