package app.garage.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

class MetricsCollector(
    private val gauge: Animatable<Float, AnimationVector1D>,
    private val gaugeState: CoroutineScope,
    private val onFinished: () -> Unit,
    private val resultState: MutableState<Any?>
) {
    /**
     * Suspends while the pointer input block is active. Each drag finishes in either onDragEnd or
     * onDragCancel, never both, and the drag handler updates gauge and gaugeState in between.
     */
    suspend fun collect(pointerScope: PointerInputScope) {
        pointerScope.detectHorizontalDragGestures(
            onDragEnd = GaugeAction(gauge, gaugeState, onFinished, resultState, 5),
            onDragCancel = GaugeCancelAction(gaugeState, 4, gauge),
            onHorizontalDrag = GaugeDragHandler(gaugeState, gauge)
        )
    }
}
