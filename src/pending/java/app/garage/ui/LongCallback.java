/*
 * Receives a boxed Long through the untyped Function1 interface, unboxes it and hands the
 * primitive to setLongValue, then returns Unit.
 */
package app.garage.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stores the incoming Long in $fuelDate. Both kinds do the same.
 */
public final class LongCallback implements Function1 {
    public final int kind;
    public final H.h0_2 $fuelDate;

    public LongCallback(H.h0_2 mutableLongState, int kind) {
        this.kind = kind;
        this.$fuelDate = mutableLongState;
    }

    @Override
    public final Object invoke(Object dateArg) {
        int i = this.kind;
        // A non-Long argument, such as an Integer, fails this cast with ClassCastException before
        // any write.
        Long value = (Long) dateArg;
        switch (i) {
            case 0:
                // Unboxing a null Long throws NullPointerException.
                long longValue = value;
                this.$fuelDate.setLongValue(longValue);
                return Unit.INSTANCE;
            default:
                long longValue2 = value;
                this.$fuelDate.setLongValue(longValue2);
                return Unit.INSTANCE;
        }
    }
}
