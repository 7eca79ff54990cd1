package com.talvara.app.data.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import android.os.SystemClock
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Reads an approximate device location: requires ACCESS_COARSE_LOCATION,
 * rejects emulators and mock, stale or imprecise fixes, and reduces the
 * result to country code, region, city, and latitude/longitude rounded to
 * 2 decimal places.
 */
class ApproximateLocationProvider(private val context: Context) {

    /**
     * Requests one current network-provider fix on API 30+, bounded by a
     * 3.5 s timeout. Cancelling the coroutine also cancels the OS request.
     * Returns null without permission, below API 30, or on any failure.
     */
    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    private suspend fun currentNetworkFix(manager: LocationManager): Location? {
        // getCurrentLocation needs this permission, so without it no request is made and the
        // caller falls back to null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) return null
        // getCurrentLocation exists only from API 30, so older devices rely on cached fixes alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
        // Any exception from the request, such as a revoked permission, becomes null instead of
        // failing read().
        return runCatching {
            // If no fix arrives within 3.5 s, the block yields null and the cancellation below
            // stops the OS request.
            withTimeoutOrNull(3_500L) {
                suspendCancellableCoroutine<Location?> { continuation ->
                    val cancellation = CancellationSignal()
                    // This is registered before the request starts, so a timeout or caller
                    // cancellation always reaches the OS request.
                    continuation.invokeOnCancellation { cancellation.cancel() }
                    val executor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        context.mainExecutor
                    } else {
                        val handler = Handler(context.mainLooper)
                        Executor { command -> handler.post(command) }
                    }
                    // The callback may deliver null when no fix can be found. A result arriving
                    // after cancellation is dropped because the continuation is no longer active.
                    manager.getCurrentLocation(
                        LocationManager.NETWORK_PROVIDER,
                        cancellation,
                        executor
                    ) { location ->
                        if (continuation.isActive) continuation.resume(location)
                    }
                }
            }
        }.getOrNull()
    }

    /** Rounds to two decimal places. */
    private fun Double.round(): Double = String.format(java.util.Locale.US, "%.2f", this).toDouble()

    /**
     * This runs on Dispatchers.IO because the Geocoder lookup blocks. A geocoding failure only
     * leaves region, city and countryCode null.
     */
    @SuppressLint("MissingPermission")
    suspend fun read(): ApproximateLocation? = withContext(Dispatchers.IO) {
        // The emulator check comes first, so no permission or location call is made on emulators.
        if (LocationSafety.isEmulator(Build.FINGERPRINT, Build.MODEL, Build.HARDWARE, Build.PRODUCT)) {
            return@withContext null
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) return@withContext null
        val manager = context.getSystemService(LocationManager::class.java) ?: return@withContext null

        // Newest usable cached fix from the network or passive provider;
        // otherwise one current network fix, which must also be usable.
        val location = listOf(LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
            .asSequence()
            .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
            .filter { location ->
                LocationSafety.usableFix(
                    mock = location.isFromMockProvider,
                    fixElapsedNanos = location.elapsedRealtimeNanos,
                    nowElapsedNanos = SystemClock.elapsedRealtimeNanos(),
                    accuracy = if (location.hasAccuracy()) location.accuracy else Float.POSITIVE_INFINITY
                )
            }
            .maxByOrNull { it.time }
            ?: currentNetworkFix(manager)?.takeIf { location ->
                LocationSafety.usableFix(
                    mock = location.isFromMockProvider,
                    fixElapsedNanos = location.elapsedRealtimeNanos,
                    nowElapsedNanos = SystemClock.elapsedRealtimeNanos(),
                    accuracy = if (location.hasAccuracy()) location.accuracy else Float.POSITIVE_INFINITY
                )
            }
            ?: return@withContext null

        // Only the rounded coordinates are returned; the geocoder is queried
        // with the unrounded fix.
        val approxLat = location.latitude.round()
        val approxLng = location.longitude.round()

        // A network or service error yields a null address instead of failing the read.
        val address = runCatching {
            if (Geocoder.isPresent()) {
                @Suppress("DEPRECATION")
                Geocoder(context, java.util.Locale.getDefault())
                    .getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()
            } else {
                null
            }
        }.getOrNull()

        // City falls back to subAdminArea when locality is missing. Locale.ROOT keeps uppercasing
        // independent of the device locale.
        ApproximateLocation(
            latitude = approxLat,
            longitude = approxLng,
            region = address?.adminArea,
            city = address?.locality ?: address?.subAdminArea,
            countryCode = address?.countryCode?.uppercase(java.util.Locale.ROOT)
        )
    }
}
