/*
 * Works out which country a hand-entered plate belongs to and builds its flag and display label.
 * Explicit hints are tried first: an override code, a "[XX]" or "XX:" prefix, two leading flag
 * emoji, or a known word prefix. Only after those are the PlateCountryPatterns rules tried, on a
 * cleaned copy of the plate. country() accepts a pattern result only when the non-broad matches
 * name exactly one country, while candidates() lists every match with broad ones last.
 */
package com.talvara.app.data

import java.text.Normalizer
import java.util.Locale

/** Одно место для ручного номера: идентификация страны и сведения о флаге. */
object VehicleRegistration {
    /**
     * Every code that is returned or turned into a flag must be in this set.
     */
    val countries: Set<String> = Locale.getISOCountries().toSet() + "XK"

    /**
     * An override not in countries is ignored, so a lowercase valid code works but an unknown one
     * falls through to the plate.
     */
    fun country(plate: String, override: String = ""): String? =
        override.uppercase(Locale.ROOT).takeIf { it in countries }
            ?: explicitCountry(normalize(plate))
            // Широкие структурные правила не выбираем молча; страна берётся, только если она единственная.
            ?: matchedRules(plate).filterNot { it.broad }.map { it.country }.distinct().singleOrNull()

    /** Короткий список для интерфейса; широкие структурные подсказки идут последними. */
    fun candidates(plate: String): List<String> = explicitCountry(normalize(plate))
        ?.let(::listOf)
        ?: matchedRules(plate).sortedBy { it.broad }.map { it.country }.distinct()

    /**
     * Each letter is shifted by the offset that explicitCountry undoes (0x1F1E6 minus 'A'), so
     * "de" yields two regional indicator symbols; null or unknown codes give an empty string.
     */
    fun flag(code: String?): String = code?.uppercase(Locale.ROOT)?.takeIf { it in countries }
        ?.map { String(Character.toChars(it.code + 127397)) }?.joinToString("") ?: ""

    val supportedPatternCountries: Set<String>
        get() = PlateCountryPatterns.rules.map(PlateCountryPatterns.Rule::country).toSet()

    /**
     * When no flag resolves, the doubled space after the dot is collapsed.
     */
    fun label(car: Car): String = if (car.licensePlate.isBlank()) car.name
    else "${car.name} · ${flag(country(car.licensePlate, car.plateCountryCode))} ${car.licensePlate}"
        .replace("·  ", "· ")

    fun normalize(value: String): String = value.uppercase(Locale.ROOT).replace(Regex("\\s+"), " ").trim()

    private fun explicitCountry(value: String): String? {
        // "[UK] AB12" gives GB, but a bracketed or colon code outside countries returns null here
        // without trying the later checks.
        Regex("""^(?:\[([A-Z]{2})]|([A-Z]{2}):)\s*.+$""").matchEntire(value)?.let { match ->
            return (match.groupValues[1].ifBlank { match.groupValues[2] }.let { if (it == "UK") "GB" else it })
                .takeIf { it in countries }
        }
        // Two leading regional indicator code points map back to letters only when more text
        // follows the flag.
        value.codePoints().limit(2).toArray().takeIf { it.size == 2 && it.all { cp -> cp in 0x1F1E6..0x1F1FF } && value.codePointCount(0, value.length) > 2 }
            ?.map { it - 0x1F1E6 + 'A'.code }?.map(Int::toChar)?.joinToString("")?.takeIf { it in countries }?.let { return it }
        // The rest must contain a digit, so "RUS 123" gives RU while "UK ABC" gives nothing.
        return mapOf("BG" to "BG", "UA" to "UA", "RU" to "RU", "RUS" to "RU", "GB" to "GB", "UK" to "GB").entries
            .firstOrNull { (prefix, _) -> value.startsWith("$prefix ") && value.substringAfter(' ', value).any(Character::isDigit) }
            ?.value
    }

    // Кириллические двойники латинских букв: номер с ними проверяется ещё раз в латинском виде.
    private val lookalikes = mapOf(
        'А' to 'A', 'В' to 'B', 'С' to 'C', 'Е' to 'E', 'К' to 'K', 'М' to 'M',
        'Н' to 'H', 'О' to 'O', 'Р' to 'P', 'Т' to 'T', 'У' to 'Y', 'Х' to 'X',
    )

    private fun matchedRules(plate: String): List<PlateCountryPatterns.Rule> {
        // Longer input is rejected before any regex runs.
        if (plate.isBlank() || plate.length > 64) return emptyList()
        // Digits from any script become ASCII, and spaces, dashes, dots and middle dots are
        // dropped, so "АВ-123 С" becomes "АВ123С".
        val normalized = Normalizer.normalize(normalize(plate), Normalizer.Form.NFKC)
            .map { char -> Character.digit(char, 10).takeIf { it >= 0 }?.let { ('0' + it).code.toChar() } ?: char }
            .joinToString("")
            .replace(Regex("""[\s\p{Z}\p{Pd}·.]"""), "")
        // The Latin look-alike copy lets "АВ123С" match as "AB123C".
        val plausible = normalized.map { lookalikes[it] ?: it }.joinToString("")
        // A rule is kept if either form matches; order follows PlateCountryPatterns.rules.
        return PlateCountryPatterns.rules.filter { rule ->
            rule.regex.containsMatchIn(normalized) || (plausible != normalized && rule.regex.containsMatchIn(plausible))
        }
    }
}
