/*
 * Lifecycle observer with two modes chosen by kind: kind 0 counts ON_START events in a
 * MutableIntState, and any other kind mirrors start and stop into a LifecycleStartedFlag's
 * isStarted.
 */
package app.garage.ui

import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverAdapter(
    private val kind: Int,
    private val target: Any,
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (kind) {
            0 -> { // ON_START increments the counter.
                if (event == Lifecycle.Event.ON_START) {
                    val holder = target as MutableIntState
                    holder.intValue = holder.intValue + 1
                }
            }
            else -> {
                // This cast runs on every event, and events other than ON_START and ON_STOP leave
                // isStarted unchanged.
                val owner = target as LifecycleStartedFlag
                if (event == Lifecycle.Event.ON_START) {
                    owner.isStarted = true
                }
                (event == Lifecycle.Event.ON_STOP).also { stop ->
                    if (stop) owner.isStarted = false
                }
            }
        }
    }
}
