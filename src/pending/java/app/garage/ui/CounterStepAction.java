/*
 * Moves the startup step backward or forward on a click and updates transferNativeData. Variant 0
 * steps back and puts an empty string in transferNativeData. Every other variant steps forward,
 * wrapping any step of 4 or more to 0, and sets transferNativeData to TRUE only when the result is
 * 0. The same state therefore receives a String in one branch and a Boolean in the other.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CounterStepAction implements Function0 {
    public final int $$default;
    public final MutableIntState $startupStep$delegate;
    public final MutableState $transferNativeData$delegate;

    public CounterStepAction(MutableIntState startupStep, MutableState transferNativeData, int variant) {
        this.$$default = variant;
        this.$startupStep$delegate = startupStep;
        this.$transferNativeData$delegate = transferNativeData;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState transferNativeData = this.$transferNativeData$delegate;
        MutableIntState intStateHolder = this.$startupStep$delegate;
        switch (this.$$default) {
            case 0:
                // The back step goes through CarFormUi.setIntValue with the current value minus
                // one.
                CarFormUi.setIntValue(intStateHolder.getIntValue() - 1, intStateHolder);
                transferNativeData.setValue("");
                return unit;
            default: {
                // Steps past the last one wrap back to the first
                intStateHolder.setIntValue(intStateHolder.getIntValue() >= 4 ? 0 : intStateHolder.getIntValue() + 1);
                // This is read after the write, so it is true right after a wrap from 4 or more.
                if (intStateHolder.getIntValue() == 0) {
                    transferNativeData.setValue(Boolean.TRUE);
                }
                return unit;
            }
        }
    }
}
