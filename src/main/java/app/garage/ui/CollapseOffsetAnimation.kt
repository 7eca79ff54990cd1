/*
 * Animates a swipe offset back to zero over 180 ms. The class wraps that call as a suspend lambda
 * over a CoroutineScope so it can be handed to a launch, and it ignores the continuation argument.
 */
package app.garage.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun kotlinx.coroutines.CoroutineScope.collapseOffsetAnimation(offset: Animatable<Float, AnimationVector1D>) {
    offset.animateTo(0f, animationSpec = tween(180))
}

/** ActionThunk 4's launch block for the collapse. */
internal class CollapseOffsetAnimation(
    private val offset: Animatable<Float, AnimationVector1D>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = scope.collapseOffsetAnimation(offset)
}
