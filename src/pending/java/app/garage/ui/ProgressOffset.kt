package app.garage.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Places a heart along its path using the animated `progress` value:
 *   x = (startX + progress * (endX - startX)) * scale - size/2
 *   y = (startY + progress * (endY - startY)) * offset - size/2
 * Both coordinates are rounded to the nearest integer.
 */
private class ProgressOffset(
    private val bounds: HeartSpec,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val scale: Float,
    private val size: Float,
    private val offset: Float,
) : Function1<Density, IntOffset> {
    /**
     * progress.value is read on each call, so every invocation uses the current animated value.
     */
    override fun invoke(density: Density): IntOffset {
        val x = (progress.value * (bounds.endX - bounds.startX) + bounds.startX) * scale
        val halfSize = size / 2f
        val y = (progress.value * (bounds.endY - bounds.startY) + bounds.startY) * offset - halfSize
        // The same halfSize is taken off both axes to centre the heart. For example, startX 0,
        // endX 100, progress 0.5, scale 2 and size 20 give x 90.
        return IntOffset((x - halfSize).roundToInt(), y.roundToInt())
    }
}
