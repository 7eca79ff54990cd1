/*
 * Sets the exchange rate shown for converting from the currency in currencyFlow into
 * targetCurrency. The three busy flags are cleared first. Identical currencies give a rate of 1.0.
 * A record already stored with this currency pair keeps its rate. Otherwise the rate is fetched on
 * the IO dispatcher and checked against the previous value.
 */
package app.garage.ui

import androidx.compose.runtime.MutableState
import com.talvara.app.data.CurrencyConversion
import com.talvara.app.data.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CurrencyRateCoroutine(
    private val targetCurrency: String,
    private val record: Record?,
    private val viewModel: CarViewModel,
    private val fetchingFlow: MutableState<Boolean>,
    private val savingFlow: MutableState<Boolean>,
    private val convertingFlow: MutableState<Boolean>,
    private val currencyFlow: MutableState<String>,
    private val rateFlow: MutableState<Double>,
) {
    private var rate = 0.0

    suspend fun run() {
        fetchingFlow.value = false
        savingFlow.value = false
        convertingFlow.value = false
        val sourceCurrency = currencyFlow.value
        if (sourceCurrency == targetCurrency) {
            rateFlow.value = 1.0
        } else {
            // When the record already stores this exact source and base pair, its saved rate is
            // left in place and convertingFlow stays false.
            if (record != null && sourceCurrency == record.currencyCode
                && record.exchangeRateBaseCurrency == targetCurrency
            ) return
            convertingFlow.value = true
            // The previous rate serves as the fallback that validRate compares against.
            rate = rateFlow.value
            val fetchedRate = withContext(Dispatchers.IO) {
                fetchExchangeRate(sourceCurrency, targetCurrency)
            }
            // If a save or fetch began while this was suspended, the fetched rate is discarded so
            // it cannot overwrite that work.
            if (!savingFlow.value && !fetchingFlow.value) {
                rateFlow.value = CurrencyConversion.validRate(fetchedRate, rate)
            }
            convertingFlow.value = false
        }
    }
}
