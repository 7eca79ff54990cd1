/*
 * Writes a fixed string into a text state and then clears a flag to FALSE. Both variants perform
 * the same two writes in the same order.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStringAction implements Function0 {
    public final int $$default;
    public final MutableState $flagState;
    public final MutableState $textState;
    public final String $value;

    public SetStringAction(String value, MutableState textState, MutableState flagState, int variant) {
        this.$$default = variant;
        this.$value = value;
        this.$textState = textState;
        this.$flagState = flagState;
    }

    @Override
    public final Object invoke() {
        switch (this.$$default) {
            case 0:
                Unit unit = Unit.INSTANCE;
                // The text is written before the flag is cleared, so when the flag turns FALSE the
                // text state already holds the value.
                this.$textState.setValue(this.$value);
                this.$flagState.setValue(Boolean.FALSE);
                return unit;
            default:
                Unit unit2 = Unit.INSTANCE;
                // The default branch repeats variant 0 exactly.
                this.$textState.setValue(this.$value);
                this.$flagState.setValue(Boolean.FALSE);
                return unit2;
        }
    }
}
