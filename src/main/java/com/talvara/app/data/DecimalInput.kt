/*
 * Cleans typed numbers: normalize keeps digits and only the first dot or comma, written as a dot,
 * so "1,2.3a" becomes "1.23" and a minus sign is dropped; validNonNegative accepts blank text or
 * any finite value of zero or more.
 */
package com.talvara.app.data

object DecimalInput {
    fun normalize(input: String): String {
        val builder = StringBuilder()
        var decimalSeparatorUsed = false
        input.forEach { char ->
            when {
                char in '0'..'9' -> builder.append(char)
                (char == '.' || char == ',') && !decimalSeparatorUsed -> {
                    decimalSeparatorUsed = true
                    builder.append('.')
                }
            }
        }
        return builder.toString()
    }

    fun validNonNegative(input: String): Boolean {
        if (input.isBlank()) return true
        val value = input.toDoubleOrNull() ?: return false
        return value.isFinite() && value >= 0.0
    }
}
