/*
 * Packs many small actions into one no-argument function, choosing the action by mode and working
 * on two untyped captured values. Each branch casts first and second to the types it needs, so the
 * mode and the values given at construction must match or a ClassCastException is thrown. Some
 * modes only cause side effects and return Unit: updating UI state, launching a permission
 * request, a coroutine or a settings screen. Others compute and return a value, such as a progress
 * fraction, a URL path or the result of a serialization helper.
 */
package app.garage.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import animation.OffsetAnimator
import com.talvara.app.data.Car
import com.talvara.app.data.Record
import io.ktor.http.Url as ParsedUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy

class ActionThunk(
    private val first: Any?,
    private val mode: Int,
    private val second: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            // The flag is cleared before the coarse-location permission request is launched.
            0 -> {
                (second as MutableState<Boolean>).value = false
                (first as ActivityResultLauncher<String>).launch("android.permission.ACCESS_COARSE_LOCATION")
                return Unit
            }
            1 -> {
                (first as CarViewModel).startCarSync(second as Car)
                return Unit
            }
            // The pending selection is set to null before the flag is raised, so observers of the
            // flag never see a stale selection.
            2 -> {
                (first as CarViewModel).pendingCarSelection.setValue(null)
                (second as MutableState<Boolean>).value = true
                return Unit
            }
            3 -> {
                val result = (first as Record).kind
                (second as MutableState<String>).value = result
                return Unit
            }
            // The animation runs as a coroutine in the given scope, so it ends when that scope is
            // cancelled.
            4 -> {
                (first as CoroutineScope).launch(
                    block = CollapseOffsetAnimation(second as OffsetAnimator, null)
                )
                return Unit
            }
            5 -> {
                // Returns how much of the record's interval is used, clamped to 0..1. For example,
                // 7500 over 10000 gives 0.75, and 12000 over 10000 gives 1.2, which is clamped to
                // 1.0. A positive value over an interval of 0 gives infinity, which is also
                // clamped to 1.0. The !! throws if intervalKm is null.
                val result = ((first as Int).toFloat() / (second as Record).intervalKm!!
                    .toFloat())
                    .coerceIn(0.0f, 1.0f)
                return result
            }
            6 -> {
                val exactAlarm = (second as MutableState<Boolean>).value
                val context = first as Context
                // A false flag opens the notification settings for this package. A true flag opens
                // the exact-alarm screen on API 31 and above, and the app details screen on older
                // versions.
                val settingsIntent: Intent = if (!exactAlarm) {
                    Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                } else if (Build.VERSION.SDK_INT >= 31) {
                    Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + context.packageName))
                } else {
                    Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.packageName))
                }
                val failure = runCatching {
                    context.startActivity(settingsIntent)
                }.exceptionOrNull()
                // Fall back to the app details screen if the specific settings screen can't be opened
                if (failure != null) {
                    // Any failure of this fallback is swallowed too, so mode 6 never throws from
                    // startActivity.
                    runCatching {
                        val detailsIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.packageName))
                        context.startActivity(detailsIntent)
                    }
                }
                return Unit
            }
            7 -> {
                (first as FlagStore).state.put(second as String, true)
                return Unit
            }
            else -> {
                // Path part of the URL: from the first '/' after "scheme://" up to the query or fragment
                if ((first as ArrayList<*>).isEmpty()) {
                    return ""
                }
                val url = second as ParsedUrl
                val pathStart = url.toString().indexOf('/', url.protocol.name.length + 3)
                // A URL without any '/' after the host has no path and yields an empty string.
                if (pathStart == -1) {
                    return ""
                }
                val result = url.toString()
                val pathEnd = result.indexOfAny(charArrayOf('?', '#'), pathStart)
                return if (pathEnd == -1) result.substring(pathStart) else result.substring(pathStart, pathEnd)
            }
        }
    }
}
