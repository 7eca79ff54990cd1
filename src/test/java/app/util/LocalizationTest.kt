/*
 * Checks plain localization helpers and AmountFormatter without Android. Two tests change the JVM
 * default locale, and restoreLocale puts the original back after each test so later tests are
 * unaffected.
 */
package app.util

import app.garage.ui.AmountFormatter
import com.talvara.app.data.Record
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class LocalizationTest {
    /**
     * Captured when the instance is created, before any test changes the default.
     */
    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(deviceLocale)

    @Test
    fun textsArePickedByLanguageCodeWithEnglishForAnyOther() {
        // Arguments follow ru, en, es, bg, uk. Any other code, including uppercase "RU", gets the
        // English text.
        val picked = listOf("ru", "en", "es", "bg", "uk", "de", "RU").map { pickLocalized(it, "Год", "Year", "Año", "Година", "Рік") }
        assertEquals(listOf("Год", "Year", "Año", "Година", "Рік", "Year", "Year"), picked)
        // Only "ru" gets the first text; "uk" falls to the second, just as an unknown code does.
        assertEquals(listOf("Закрыть", "Close", "Close"), listOf("ru", "uk", "xx").map { it.localizeCommon("Закрыть", "Close") })
        assertEquals("Diesel", "Дизель".localizeTitle("en"))
        assertEquals("Дизель", "Дизель".localizeTitle("ru"))
        // A title without a Spanish form stays unchanged.
        assertEquals("Мойка", "Мойка".localizeTitle("es"))
    }

    @Test
    fun languageCodesBecomeLocalesAndTheDeviceLanguageIsDetected() {
        assertEquals(Locale("bg"), toLocale("bg"))
        assertEquals(Locale.ENGLISH, toLocale("fr"))
        Locale.setDefault(Locale("uk", "UA"))
        assertEquals("uk", detectLanguageCode())
        Locale.setDefault(Locale.GERMANY)
        assertEquals("en", detectLanguageCode())
    }

    @Test
    fun amountsAreFormattedAndConvertedByTheRecordsRate() {
        // The US locale fixes the decimal point, so the formatted amount reads 12.50.
        Locale.setDefault(Locale.US)
        assertEquals("12.50 EUR", AmountFormatter.formatCurrencyAmount("EUR", 12.5))
        val record = Record(carId = 1, kind = "fuel", title = "", amount = 100.0, currencyCode = "USD", exchangeRate = 0.9, exchangeRateBaseCurrency = "EUR")
        // 100 USD × 0.9 = 90 EUR in the rate's base currency. In the record's own currency the
        // amount is unchanged, and for a currency that is neither, the raw 100 comes back.
        assertEquals(90.0, AmountFormatter.recordAmountInCurrency("EUR", record), 1e-9)
        assertEquals(100.0, AmountFormatter.recordAmountInCurrency("USD", record), 1e-9)
        assertEquals(100.0, AmountFormatter.recordAmountInCurrency("GBP", record), 1e-9)
    }
}
