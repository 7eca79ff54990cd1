/*
 * Swings the gauge value to -36 once, then loops through +36, 0 and -36 with eased tweens and
 * pauses between moves. run() never returns normally and ends only when its coroutine is
 * cancelled.
 */
package app.garage.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

class GaugeSweepAnimation(
    private val gauge: Animatable<Float, AnimationVector1D>
) {
    suspend fun run() {
        gauge.animateTo(-36f, tween(700, easing = FastOutSlowInEasing))
        delay(500)
        // Each animateTo suspends until its tween ends, so one cycle takes
        // 1000+500+700+700+700+500 = 4100 ms.
        while (true) {
            gauge.animateTo(+36f, tween(1000, easing = FastOutSlowInEasing))
            delay(500)
            gauge.animateTo(0f, tween(700, easing = FastOutSlowInEasing))
            delay(700)
            gauge.animateTo(-36f, tween(700, easing = FastOutSlowInEasing))
            delay(500)
        }
    }
}
