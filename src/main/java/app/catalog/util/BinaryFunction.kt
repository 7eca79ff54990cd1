package app.catalog.util

import kotlin.coroutines.CoroutineContext.Element as f_2
import kotlin.coroutines.CoroutineContext as h_2
import io.ktor.http.HttpMethod as u_2

private typealias v_2 = kotlinx.coroutines.ThreadContextElement<*>

/**
 * The kind picks one two-argument step, and arguments of the wrong type throw ClassCastException.
 */
class BinaryFunction(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> (first as CharSequence)[second as Int]
            1 -> (first as u_2).value[second as Int]
            2 -> (first as Int) + 1
            3 -> {
                second as f_2
                if (second is v_2) {
                    // A first value that is not an Int counts as 1.
                    val count = first as? Int ?: 1
                    if (count == 0) second else count + 1
                } else {
                    first
                }
            }
            4 -> {
                val combined = first as v_2?
                second as f_2
                if (combined == null) {
                    if (second is v_2) second else null
                } else {
                    combined
                }
            }
            6 -> {
                val acc = first as String
                val element = second as f_2
                // Joins with ", ", e.g. "" plus a gives "a", then "a, b".
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            8 -> {
                second as f_2
                first as Boolean
            }
            9 -> (first as h_2).plus(second as f_2)
            else -> (first as h_2).plus(second as f_2)
        }
    }
}
