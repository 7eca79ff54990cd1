package animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** A swiped row's horizontal offset. */
typealias OffsetAnimator = Animatable<Float, AnimationVector1D>
