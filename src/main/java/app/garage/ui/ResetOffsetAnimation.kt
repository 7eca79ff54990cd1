/*
 * Slides a swipe offset back to zero with a 180 ms tween, wrapped as a suspend lambda over a
 * CoroutineScope for use as a launch block; the continuation argument is accepted but ignored.
 */
package app.garage.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun kotlinx.coroutines.CoroutineScope.resetOffsetAnimation(offset: Animatable<Float, AnimationVector1D>) {
    offset.animateTo(0f, animationSpec = tween(180))
}

/** SwipeEndAction's launch block: the row slides back after a drag. */
internal class ResetOffsetAnimation(
    private val offset: Animatable<Float, AnimationVector1D>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = scope.resetOffsetAnimation(offset)
}
