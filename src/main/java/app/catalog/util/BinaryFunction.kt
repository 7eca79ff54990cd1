/*
 * Selects one of several two-argument operations by the kind fixed at construction, and casts the
 * untyped arguments to the types that operation needs, so a wrong type throws ClassCastException.
 * Several kinds act as fold steps over coroutine context elements: counting thread context
 * elements, finding the first one, joining elements into text, or adding each element to a
 * context.
 */
package app.catalog.util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import io.ktor.http.HttpMethod
import kotlinx.coroutines.ThreadContextElement

class BinaryFunction(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> (first as CharSequence)[second as Int]
            1 -> (first as HttpMethod).value[second as Int]
            2 -> (first as Int) + 1
            3 -> {
                second as Element
                if (second is ThreadContextElement<*>) {
                    // A non-Int accumulator counts as 1, so the step yields 2. An accumulator of 0
                    // yields the element itself rather than a number.
                    val count = first as? Int ?: 1
                    if (count == 0) second else count + 1
                } else {
                    first
                }
            }
            4 -> {
                val combined = first as ThreadContextElement<*>?
                second as Element
                if (combined == null) {
                    if (second is ThreadContextElement<*>) second else null
                } else {
                    combined
                }
            }
            6 -> {
                val acc = first as String
                val element = second as Element
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            8 -> {
                second as Element
                first as Boolean
            }
            9 -> (first as CoroutineContext).plus(second as Element)
            else -> (first as CoroutineContext).plus(second as Element)
        }
    }
}
