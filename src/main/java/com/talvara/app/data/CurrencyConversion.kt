/*
 * Turns text amounts and rates into converted values, returning empty text or null rather than
 * throwing when input is not a finite number. convert multiplies the amount by the rate and
 * formats two decimals in US locale, so the separator is always a dot. rateFromAmounts divides
 * base by amount: "90" and "100" give 0.9, and a zero amount yields null. validRate uses the
 * candidate, then the fallback, then 1.0.
 */
package com.talvara.app.data

import java.util.Locale

object CurrencyConversion {
    fun convert(amountText: String, rate: Double): String {
        val value = amountText.toDoubleOrNull()?.takeIf { it.isFinite() && rate.isFinite() && rate > 0.0 }
            ?: return ""
        return String.format(Locale.US, "%.2f", value * rate)
    }

    fun rateFromAmounts(baseAmountText: String, amountText: String): Double? {
        val baseAmount = baseAmountText.toDoubleOrNull()
        val amount = amountText.toDoubleOrNull()
        return if (
            baseAmount != null &&
            amount != null &&
            baseAmount.isFinite() &&
            amount.isFinite() &&
            baseAmount >= 0.0 &&
            amount > 0.0
        ) {
            baseAmount / amount
        } else {
            null
        }
    }

    fun validRate(candidate: Double?, fallback: Double = 1.0): Double {
        return candidate?.takeIf { it.isFinite() && it > 0 }
            ?: fallback.takeIf { it.isFinite() && it > 0 }
            ?: 1.0
    }
}
