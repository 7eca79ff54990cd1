/*
 * Hands out a new 2048-char array on each borrow and keeps none, so recycle, close and dispose do
 * nothing.
 */
package app.catalog.util

import io.ktor.utils.io.pool.ObjectPool

class CharArrayPool : ObjectPool<CharArray> {
    override val capacity: Int = 0

    override fun close() {}

    override fun borrow(): CharArray = CharArray(2048)

    override fun recycle(instance: CharArray) {}

    override fun dispose() {}
}
