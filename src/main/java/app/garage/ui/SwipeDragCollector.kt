package app.garage.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

class SwipeDragCollector(
    private val offset: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val onFinished: () -> Unit,
    private val resultState: MutableState<Any?>
) {
    /**
     * Suspends while the pointer input block is active. Each drag finishes in either onDragEnd or
     * onDragCancel, never both, and the drag handler moves offset in between.
     */
    suspend fun collect(pointerScope: PointerInputScope) {
        pointerScope.detectHorizontalDragGestures(
            onDragEnd = SwipeEndAction(offset, scope, onFinished, resultState, 5),
            onDragCancel = SwipeCancelAction(scope, 4, offset),
            onHorizontalDrag = SwipeDragHandler(scope, offset)
        )
    }
}
