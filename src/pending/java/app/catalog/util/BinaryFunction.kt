package app.catalog.util

import E5.v_2
import E5.y_2
import U3.b_2
import U3.d_2
import U3.e_2
import U3.f_2
import U3.h_2
import U3.i_2
import y3.u_2

/**
 * The kind picks one two-argument step, and arguments of the wrong type throw ClassCastException.
 */
class BinaryFunction(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> (first as CharSequence)[second as Int]
            1 -> (first as u_2).a[second as Int]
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
            5 -> {
                val acc = first as y_2
                second as f_2
                if (second is v_2) {
                    // Writes slot d of both arrays before d advances, so d counts the entries
                    // stored.
                    acc.b[acc.d] = second.c(acc.a)
                    acc.c[acc.d] = second
                    acc.d++
                }
                acc
            }
            6 -> {
                val acc = first as String
                val element = second as f_2
                // Joins with ", ", e.g. "" plus a gives "a", then "a, b".
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            7 -> {
                // Adds the element to the accumulated context, re-adding any interceptor on top
                val acc = first as h_2
                val element = second as f_2
                val key = element.key
                val left = acc.y(key)
                // When nothing is left after removing the key, the element alone is the result.
                if (left == i_2.h) {
                    element
                } else {
                    // If an interceptor exists it is always passed first to b_2.
                    val interceptor = left.E(d_2.h) as e_2?
                    if (interceptor == null) {
                        b_2(element, left)
                    } else {
                        val result = left.y(d_2.h)
                        if (result == i_2.h) {
                            b_2(interceptor, element)
                        } else {
                            b_2(interceptor, b_2(element, result))
                        }
                    }
                }
            }
            8 -> {
                second as f_2
                first as Boolean
            }
            9 -> (first as h_2).K(second as f_2)
            else -> (first as h_2).K(second as f_2)
        }
    }
}
