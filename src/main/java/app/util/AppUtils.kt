package app.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.ui.graphics.vector.ImageVector
import app.garage.ui.ServiceTranslations
import java.util.Currency
import java.util.Locale

/** The app's languages, in the order the texts are passed: Russian, English, Spanish, Bulgarian, Ukrainian. */
val supportedLanguages = listOf("ru", "en", "es", "bg", "uk")

/**
 * Picks the text for a language code. The texts come in the fixed order ru, en, es, bg, uk; any
 * other code, including "RU" or "ru-RU", gets the English text.
 */
fun pickLocalized(locale: String, ru: String, en: String, es: String, bg: String, uk: String): String =
    when (locale) {
        "ru" -> ru
        "es" -> es
        "bg" -> bg
        "uk" -> uk
        else -> en
    }

@JvmName("pickLocalizedFor")
fun String.pickLocalized(ru: String, en: String, es: String, bg: String, uk: String): String =
    pickLocalized(this, ru, en, es, bg, uk)

/** Only a Russian and an English text: "ru" gets the Russian one, every other code the English one. */
fun localizeCommon(locale: String, ru: String, en: String): String = if (locale == "ru") ru else en

fun localizeCommon(locale: String, ru: String, en: String, es: String, bg: String, uk: String): String =
    pickLocalized(locale, ru, en, es, bg, uk)

@JvmName("localizeCommonFor")
fun String.localizeCommon(ru: String, en: String): String = localizeCommon(this, ru, en)

fun localize(locale: String, ru: String, en: String): String = localizeCommon(locale, ru, en)

fun localized(locale: String, ru: String, en: String): String = localizeCommon(locale, ru, en)

fun localized(locale: String, ru: String, en: String, es: String, bg: String, uk: String): String =
    pickLocalized(locale, ru, en, es, bg, uk)

fun localizeAll(locale: String, ru: String, en: String, es: String, bg: String, uk: String): String =
    pickLocalized(locale, ru, en, es, bg, uk)

/** The same pickers for the callers that reach them through an object. */
object Localizer {
    fun localize(locale: String?, ru: String, en: String, es: String, bg: String, uk: String): String =
        pickLocalized(locale.orEmpty(), ru, en, es, bg, uk)

    fun localizeRuEn(locale: String?, ru: String, en: String): String = localizeCommon(locale.orEmpty(), ru, en)
}

/**
 * Titles, fuel types and group names are stored in Russian; this gives them in the language. A
 * title with no translation is returned as stored.
 */
fun String.localizeTitle(language: String): String {
    if (language == "ru") return this
    val fuel = when (this) {
        "Бензин" -> listOf("Petrol", "Gasolina", "Бензин", "Бензин")
        "Дизель" -> listOf("Diesel", "Diésel", "Дизел", "Дизель")
        "Гибрид" -> listOf("Hybrid", "Híbrido", "Хибрид", "Гібрид")
        "Электро" -> listOf("Electric", "Eléctrico", "Електрически", "Електро")
        else -> null
    }
    return fuel?.get(ServiceTranslations.languageIndex(language)) ?: ServiceTranslations.localizeGroupTitle(this, language)
}

/** The kilometres left until the next service, or how far it is overdue when remaining is below zero. */
fun formatRemainingKm(language: String, remaining: Int, clamped: Int, interval: Int): String =
    if (remaining < 0) {
        pickLocalized(language, "Просрочено на ${-remaining} км", "Overdue by ${-remaining} km", "Vencido por ${-remaining} km", "Просрочено с ${-remaining} км", "Прострочено на ${-remaining} км")
    } else {
        pickLocalized(language, "Осталось $clamped из $interval км", "$clamped of $interval km left", "Quedan $clamped de $interval km", "Остават $clamped от $interval км", "Залишилось $clamped з $interval км")
    }

/** The device's language when the app has it, otherwise English. */
fun detectLanguageCode(): String = Locale.getDefault().language.takeIf { it in supportedLanguages } ?: "en"

fun defaultLanguage(): String = detectLanguageCode()

/** The Locale for a language code; an unknown code gets English. */
fun toLocale(language: String): Locale = if (language in supportedLanguages) Locale(language) else Locale.ENGLISH

@JvmName("localeOf")
fun String.toLocale(): Locale = toLocale(this)

/** Every currency the device knows, by code. */
fun supportedCurrencies(): List<Currency> = Currency.getAvailableCurrencies().sortedBy { it.currencyCode }

fun getPdfIcon(): ImageVector = Icons.Filled.PictureAsPdf
