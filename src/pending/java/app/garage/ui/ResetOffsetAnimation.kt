package app.garage.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun kotlinx.coroutines.CoroutineScope.resetOffsetAnimation(offset: Animatable<Float, AnimationVector1D>) {
    // Animates the offset back to rest at 0 over 180 ms.
    offset.animateTo(0f, animationSpec = tween(180))
}
