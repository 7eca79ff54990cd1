package app.garage.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sets $tripTypeState to $targetValue only when $condition was true at construction. Otherwise
 * invoking does nothing, since the condition is fixed per instance.
 */
public final class ConditionalSetter implements Function0 {
    public final boolean $condition;
    public final int $targetValue;
    public final H.g0_2 $tripTypeState;

    public ConditionalSetter(boolean condition, int targetValue, H.g0_2 intStateHolder) {
        this.$condition = condition;
        this.$targetValue = targetValue;
        this.$tripTypeState = intStateHolder;
    }

    @Override
    public final Object invoke() {
        if (this.$condition) {
            H.z_2 compositionLocal = RecordComposables.currencyLocal;
            this.$tripTypeState.e(this.$targetValue);
        }
        return Unit.INSTANCE;
    }
}
