package com.talvara.app.data.location

import kotlin.math.abs

/**
 * Checks applied to the device and to location fixes before a fix is used.
 */
object LocationSafety {

    /**
     * True when the build properties look like an emulator: the fingerprint
     * starts with "generic", or any of the properties contains a known
     * emulator token.
     */
    fun isEmulator(
        fingerprint: String,
        model: String,
        hardware: String,
        product: String
    ): Boolean {
        // The values are lowercased for case-insensitive matching. The spaces stop a token being
        // formed across two adjacent values.
        val identity = listOf(fingerprint, model, hardware, product)
            .joinToString(" ")
            .lowercase()
        // Only the fingerprint is tested for the "generic" prefix; the tokens may appear anywhere
        // in any value.
        return fingerprint.lowercase().startsWith("generic") ||
            listOf(
                "goldfish", "ranchu", "sdk_gphone", "google_sdk",
                "emulator", "genymotion", "vbox"
            ).any { token -> identity.contains(token) }
    }

    /**
     * True when the fix is not from a mock provider, at most ten minutes old
     * by elapsed realtime (not in the future), and has a finite accuracy
     * between 0 and 10 000 m.
     */
    fun usableFix(
        mock: Boolean,
        fixElapsedNanos: Long,
        nowElapsedNanos: Long,
        accuracy: Float
    ): Boolean = !mock &&
        fixElapsedNanos > 0 &&
        nowElapsedNanos >= fixElapsedNanos &&
        nowElapsedNanos - fixElapsedNanos <= 10 * 60 * 1_000_000_000L &&
        abs(accuracy).isFinite() &&
        accuracy in 0f..10_000f
}
