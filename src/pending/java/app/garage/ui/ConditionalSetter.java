/*
 * No-argument callback that writes $targetValue into $tripTypeState only when $condition, fixed at
 * construction, is true. Otherwise invoking it changes nothing.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalSetter implements Function0 {
    public final boolean $condition;
    public final int $targetValue;
    public final MutableIntState $tripTypeState;

    public ConditionalSetter(boolean condition, int targetValue, MutableIntState tripTypeState) {
        this.$condition = condition;
        this.$targetValue = targetValue;
        this.$tripTypeState = tripTypeState;
    }

    @Override
    public final Object invoke() {
        if (this.$condition) {
            this.$tripTypeState.setIntValue(this.$targetValue);
        }
        return Unit.INSTANCE;
    }
}
