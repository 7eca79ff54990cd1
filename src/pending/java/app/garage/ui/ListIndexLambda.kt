/*
 * Wraps a list as a function of an index that reads that element and then returns null.
 */
package app.garage.ui

import kotlin.jvm.internal.Lambda

class ListIndexLambda(private val kind: Int, private val list: List<*>) : Lambda<Any?>(1), (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        when (kind) {
            // An index outside the list throws IndexOutOfBoundsException.
            0 -> list[index]
            else -> list[index]
        }
        // Both branches discard the element read, so any in-range index yields null.
        return null
    }
}
