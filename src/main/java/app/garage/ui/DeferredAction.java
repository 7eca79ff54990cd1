package app.garage.ui;

import app.ui.GarageScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * What target must be depends on variant: a Function1 for 0, a MutableIntState for 1, a Function0
 * otherwise. A mismatch throws ClassCastException only when invoke runs.
 */
public final class DeferredAction implements Function0 {
    public final int variant;
    public final boolean flag;
    public final Object target;

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Reports the toggled flag to the callback.
                ((Function1) this.target).invoke(Boolean.valueOf(!this.flag));
                return Unit.INSTANCE;
            case 1:
                // With the flag set, variants 1 and above do nothing.
                if (!this.flag) {
                    ((androidx.compose.runtime.MutableIntState) this.target).setIntValue(0);
                }
                return Unit.INSTANCE;
            default:
                if (!this.flag) {
                    ((Function0) this.target).invoke();
                }
                return Unit.INSTANCE;
        }
    }

    public DeferredAction(int variant, Object target, boolean flag) {
        this.variant = variant;
        this.flag = flag;
        this.target = target;
    }

    /**
     * Always variant 0, so the callback receives the inverse of flag: false in, true out.
     */
    public DeferredAction(boolean flag, Function1 target) {
        this.variant = 0;
        this.target = target;
        this.flag = flag;
    }
}
