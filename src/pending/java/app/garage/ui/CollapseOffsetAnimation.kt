package app.garage.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun kotlinx.coroutines.CoroutineScope.collapseOffsetAnimation(offset: Animatable<Float, AnimationVector1D>) {
    // Same 180 ms return to 0 as resetOffsetAnimation.
    offset.animateTo(0f, animationSpec = tween(180))
}
