/*
 * In mode 0, invoking this casts the input to String and hands it to the target (String) -> Unit
 * callback, normalized by DecimalInput.normalize when trimInput is set. Any other mode does
 * nothing.
 */
package app.garage.ui

import com.talvara.app.data.DecimalInput

/**
 * Применение UrlEncoding
 */
class InputFormatter(
    private val mode: Int,
    private val target: Any,
    private val trimInput: Boolean
) : (Any?) -> Unit {
    override fun invoke(inputValue: Any?): Unit = when (mode) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val callback = target as (String) -> Unit

            // Input that is not a String throws ClassCastException here.
            val input = inputValue as String
            if (trimInput) {
                callback(DecimalInput.normalize(input))
            } else {
                callback(input)
            }

            Unit
        }
        else -> {
            Unit
        }
    }
}
