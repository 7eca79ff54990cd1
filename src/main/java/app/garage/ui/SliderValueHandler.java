/*
 * Handles pointer drag callbacks for a swipe. Each event is consumed, and an animation of the
 * swipe offset animatable toward the reported offset is launched on the given scope. Launching
 * does not block, so invoke returns before the animation runs. Quick successive drags can
 * therefore launch several animations.
 */
package app.garage.ui;

import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.input.pointer.PointerInputChange;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class SliderValueHandler implements Function2<PointerInputChange, Float, Unit> {
    public final CoroutineScope scope;
    public final Animatable swipeOffsetAnimatable;

    public SliderValueHandler(CoroutineScope scope, Animatable swipeOffsetAnimatable) {
        this.scope = scope;
        this.swipeOffsetAnimatable = swipeOffsetAnimatable;
    }

    /**
     * Each drag event starts a new SwipeOffsetAnimation toward its offset through scope, and the
     * handler always returns Unit.
     */
    @Override
    public final Unit invoke(PointerInputChange changeArg, Float offsetArg) {
        PointerInputChange change = changeArg;
        // Unboxing throws NullPointerException if the offset is null.
        float offset = (Float) offsetArg;
        // Consuming marks the change as used, so other pointer handlers see it as already handled.
        change.consume();
        SwipeOffsetAnimation animation = new SwipeOffsetAnimation(this.swipeOffsetAnimatable, offset, null);
        // The launch uses the default start and the scope's own context, so the animation's
        // lifetime is bound to scope.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, animation);
        return Unit.INSTANCE;
    }
}
