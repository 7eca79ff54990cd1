/*
 * Puts several zero-argument actions behind one Function0. kind selects the action and target
 * supplies its input. target must hold the type that kind expects, or the cast fails.
 */
package app.garage.ui

import app.garage.update.UpdateState
import com.talvara.app.data.cloud.SupabaseClientProvider
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class SwitchableFunction0(val kind: Int, val target: Any?) : Function0<Any?> {
    /**
     * Kinds 6 through 9, and any other value not listed, fall to the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as () -> Unit)()
            Unit
        }
        1 -> {
            (target as (String) -> Unit)("month")
            Unit
        }
        2 -> {
            // Download progress as a fraction: 50 of 200 bytes gives 0.25. With no release the
            // divisor is 1, and the result is clamped to 0..1.
            val item = target as UpdateState
            (item.downloadedBytes.toFloat() / (item.release?.sizeBytes ?: 1L)).coerceIn(0f, 1f)
        }
        3 -> (target as Array<*>).iterator()
        4 -> (target as List<*>).iterator()
        5 -> (target as SupabaseClientProvider).buildClient()
        // target is returned unchanged.
        10 -> target
        else -> {
            // Drops an empty first line (when more lines follow) and an empty last line
            val lines = target as ArrayList<*>
            if (lines.isEmpty()) {
                emptyList<Any?>()
            } else {
                // For ["", "a", ""] the range is 1 until 2, giving ["a"]; a lone [""] gives 0
                // until 0, an empty list. The result is a subList view over lines, not a copy.
                lines.subList(
                    if ((lines.first() as CharSequence).length == 0 && lines.size > 1) 1 else 0,
                    if ((lines.last() as CharSequence).length == 0) lines.lastIndex else lines.lastIndex + 1,
                )
            }
        }
    }
}
