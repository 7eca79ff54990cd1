/*
 * Applies one drag step to a swipe offset, wrapped as a suspend lambda for a launch block.
 */
package app.garage.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

private suspend fun kotlinx.coroutines.CoroutineScope.swipeOffsetAnimation(offset: Animatable<Float, AnimationVector1D>, delta: Float) {
    // Clamped to ±104. At 100 with a delta of 10, the sum 110 becomes 104, and snapTo then jumps
    // there without animating.
    val newRaw = (offset.value + delta).coerceIn(-104f, 104f)
    offset.snapTo(newRaw)
}

/** SliderValueHandler's launch block for one drag step. */
internal class SwipeOffsetAnimation(
    private val offset: Animatable<Float, AnimationVector1D>,
    private val delta: Float,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = scope.swipeOffsetAnimation(offset, delta)
}
