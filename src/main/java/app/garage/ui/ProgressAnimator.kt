package app.garage.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

/**
 * Waits for the heart's start delay, then animates [progress] to 1f over 2100 ms.
 */
internal suspend fun ProgressAnimator(viewModel: HeartSpec, progress: Animatable<Float, AnimationVector1D>) {
    delay(viewModel.delayMs)
    // The tween always takes 2100 ms, however close the current value already is to 1f.
    progress.animateTo(1f, tween(durationMillis = 2100))
}
