/*
 * A no-argument action with two behaviours. For ids 0 to 3, it divides the value taken from
 * totalState by the value taken from amountState and stores the quotient in resultState as text
 * with three decimals. Any other id copies amountState into totalState, passes resultState with
 * false to StateFlags.setDialogOpen, and sets amountState to null. The three states belong to the
 * caller and are read at each call, not at construction.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComputeRatioAction implements Function0 {

    /**
     * Ids 0 to 3 run identical division code; only the default branch differs.
     */
    public final int id;

    public final MutableState amountState;
    public final MutableState totalState;

    public final MutableState resultState;

    public ComputeRatioAction(MutableState amountState, MutableState totalState, MutableState resultState, int id) {
        this.id = id;
        this.amountState = amountState;
        this.totalState = totalState;
        this.resultState = resultState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.resultState;
        MutableState mutableState2 = this.totalState;
        MutableState mutableState3 = this.amountState;
        switch (this.id) {
            case 0: {
                // Both strings go through v5.r_2.W, and a null result from either one leaves
                // resultState untouched.
                Double divisor = v5.r_2.W((String) mutableState3.getValue());
                Double dividend = v5.r_2.W((String) mutableState2.getValue());
                // The divisor must be strictly positive, so zero or negative amounts never reach
                // the division and the previous result stays in place.
                if (divisor != null && dividend != null && divisor.doubleValue() > 0.0d) {
                    // Locale.US forces a dot as the decimal separator on any device. For example,
                    // a total of 10 over an amount of 4 gives 2.5, stored as "2.500".
                    mutableState.setValue(String.format(Locale.US, "%.3f", Arrays.copyOf(new Object[]{Double.valueOf(dividend.doubleValue() / divisor.doubleValue())}, 1)));
                }
                return unit;
            }
            case 1: {
                Double divisor = v5.r_2.W((String) mutableState3.getValue());
                Double dividend = v5.r_2.W((String) mutableState2.getValue());
                if (divisor != null && dividend != null && divisor.doubleValue() > 0.0d) {
                    mutableState.setValue(String.format(Locale.US, "%.3f", Arrays.copyOf(new Object[]{Double.valueOf(dividend.doubleValue() / divisor.doubleValue())}, 1)));
                }
                return unit;
            }
            case 2: {
                Double divisor = v5.r_2.W((String) mutableState3.getValue());
                Double dividend = v5.r_2.W((String) mutableState2.getValue());
                if (divisor != null && dividend != null && divisor.doubleValue() > 0.0d) {
                    mutableState.setValue(String.format(Locale.US, "%.3f", Arrays.copyOf(new Object[]{Double.valueOf(dividend.doubleValue() / divisor.doubleValue())}, 1)));
                }
                return unit;
            }
            case 3: {
                Double divisor = v5.r_2.W((String) mutableState3.getValue());
                Double dividend = v5.r_2.W((String) mutableState2.getValue());
                if (divisor != null && dividend != null && divisor.doubleValue() > 0.0d) {
                    mutableState.setValue(String.format(Locale.US, "%.3f", Arrays.copyOf(new Object[]{Double.valueOf(dividend.doubleValue() / divisor.doubleValue())}, 1)));
                }
                return unit;
            }
            default:
                // totalState takes amountState's value before amountState is set to null two steps
                // later; swapping that order would copy null.
                mutableState2.setValue(mutableState3.getValue());
                StateFlags.setDialogOpen(mutableState, false);
                mutableState3.setValue(null);
                return unit;
        }
    }
}
