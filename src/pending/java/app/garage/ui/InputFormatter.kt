package app.garage.ui

import app.garage.http.UrlEncoding
import com.talvara.app.data.DecimalInput

/**
 * Применение UrlEncoding
 */
class InputFormatter(
    private val mode: Int,
    private val target: Any,
    private val trimInput: Boolean
) : (Any?) -> Unit {
    /**
     * Mode 0 passes text to a (String) -> Unit target; any other mode encodes one byte into a
     * StringBuilder target. A mismatch between mode, target and input throws ClassCastException.
     */
    override fun invoke(inputValue: Any?): Unit = when (mode) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val callback = target as (String) -> Unit

            val input = inputValue as String
            if (trimInput) {
                callback(DecimalInput.normalize(input))
            } else {
                callback(input)
            }

            Unit
        }
        else -> {
            val code = inputValue as Byte
            val output = target as StringBuilder

            when {
                // The set check runs before the space rule, so a space in either set is appended
                // unchanged.
                code in UrlEncoding.safeChars ||
                        code in UrlEncoding.otherChars -> output.append(code.toInt().toChar())

                // Space becomes '+' only when trimInput is set; otherwise it goes through
                // encodeByte.
                trimInput && code == ' '.code.toByte() -> output.append('+')
                else -> output.append(UrlEncoding.encodeByte(code))
            }

            Unit
        }
    }
}
