package app.catalog.util

import O3.d_2

class CharArrayPool : d_2<CharArray> {
    override fun close() {}

    /**
     * Each call allocates a fresh 2048-char array.
     */
    override fun s(): CharArray = CharArray(2048)

    /**
     * Returned arrays are dropped, so none is reused.
     */
    override fun H(instance: CharArray) {}
}
