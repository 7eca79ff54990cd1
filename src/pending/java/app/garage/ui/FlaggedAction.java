/*
 * Wraps an action with a boolean flag. Variant 0 runs the action and then sets the flag to TRUE.
 * Every other variant clears the flag to FALSE and then runs the action. The order matters if the
 * action throws.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlaggedAction implements Function0 {
    public final Function0 $action;
    public final MutableState $flag;
    public final int $$default;

    public FlaggedAction(Function0 action, MutableState flag, int variant) {
        this.$$default = variant;
        this.$action = action;
        this.$flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.$$default) {
            case 0:
                // If the action throws, the flag is left unchanged, because it is set only after
                // the action returns.
                this.$action.invoke();
                this.$flag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1: {
                // The flag is cleared before the action runs, so it reads FALSE even if the action
                // throws.
                this.$flag.setValue(Boolean.FALSE);
                this.$action.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                this.$flag.setValue(Boolean.FALSE);
                this.$action.invoke();
                return Unit.INSTANCE;
            }
            // Variants 1, 2 and every other value behave identically.
            default:
                this.$flag.setValue(Boolean.FALSE);
                this.$action.invoke();
                return Unit.INSTANCE;
        }
    }
}
