package app.garage.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.delay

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

/** HeartSpec's colour as Color prints it. */
fun colorText(color: Long): String = Color(color.toULong()).toString()

/**
 * The easter egg: hearts rise from the bottom of the area one after another (HeartSpec positions
 * are fractions of its width and height), then [onFinished] runs.
 */
@Composable
fun HeartsOverlay(onFinished: () -> Unit) {
    val hearts = remember {
        val colors = listOf(Color(0xFFE53935), Color(0xFFEC407A), Color(0xFFFF8A80))
        List(12) { index ->
            HeartSpec(0.3f + Random.nextFloat() * 0.4f, 1f, Random.nextFloat(), Random.nextFloat() * 0.3f,
                colors[index % colors.size].value.toLong(), 18 + Random.nextInt(22), index * 120L)
        }
    }
    LaunchedEffect(hearts) {
        delay(hearts.maxOf { it.delayMs } + 2100)
        onFinished()
    }
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val width = constraints.maxWidth.toFloat()
        val height = constraints.maxHeight.toFloat()
        val density = LocalDensity.current
        hearts.forEach { heart ->
            val progress = remember(heart) { Animatable(0f) }
            LaunchedEffect(heart) { ProgressAnimator(heart, progress) }
            val offset = ProgressOffset(heart, progress, width, with(density) { heart.size.dp.toPx() }, height)
            Icon(Icons.Filled.Favorite, null, Modifier.offset(offset).size(heart.size.dp).testTag("heart"), tint = Color(heart.color.toULong()))
        }
    }
}
