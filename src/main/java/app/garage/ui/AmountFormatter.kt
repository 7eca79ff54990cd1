package app.garage.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.util.defaultLanguage
import app.util.localizeTitle
import com.talvara.app.data.Record
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The app's language code, provided over the screens; the other names below are this one local. */
val LocalAppLanguage: ProvidableCompositionLocal<String> = compositionLocalOf { defaultLanguage() }
val CurrentLanguage = LocalAppLanguage
val LocalLanguage = LocalAppLanguage

object AmountFormatter {
    @JvmField val LocalAppLanguage = app.garage.ui.LocalAppLanguage
    @JvmField val localLanguage = app.garage.ui.LocalAppLanguage
    @JvmField val locale = app.garage.ui.LocalAppLanguage
    /** The currency code amounts are shown in, provided with the language. */
    @JvmField val localCurrency: ProvidableCompositionLocal<String> = compositionLocalOf { "EUR" }
    @JvmField val currencyLocal = localCurrency

    /** Two decimals and the code, e.g. "12.50 EUR" (the decimal sign follows the device). */
    fun formatCurrencyAmount(currencyCode: String, amount: Double): String =
        String.format(Locale.getDefault(), "%.2f %s", amount, currencyCode)

    fun formatDate(millis: Long, language: String): String =
        SimpleDateFormat("dd MMM yyyy", app.util.toLocale(language)).format(Date(millis))

    /**
     * The record's amount in currencyCode: as is in its own currency, times its exchange rate in the
     * rate's base currency. No rate is known for any other currency, so the amount stays as is.
     */
    fun recordAmountInCurrency(currencyCode: String, record: Record): Double =
        if (currencyCode != record.currencyCode && currencyCode == record.exchangeRateBaseCurrency) record.amount * record.exchangeRate
        else record.amount

    fun toLocale(language: String): Locale = app.util.toLocale(language)
}

object AppLocals {
    val LocalLanguage = app.garage.ui.LocalAppLanguage
}

object Language {
    @JvmField val LocalLanguage = app.garage.ui.LocalAppLanguage

    /** A value stored in Russian, in the language. */
    @JvmStatic
    fun translate(text: String, language: String): String = text.localizeTitle(language)
}

object LocaleUtils {
    @JvmField val compositionLocal = app.garage.ui.LocalAppLanguage

    @JvmStatic
    fun toLocale(language: String): Locale = app.util.toLocale(language)
}
