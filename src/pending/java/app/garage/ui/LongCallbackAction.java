/*
 * Function0 that, each time it is invoked, hands the stored long to the callback as a Long and
 * returns Unit.
 */
package app.garage.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LongCallbackAction implements Function0 {
    public final Function1 $callback;
    public final long $value;

    @Override
    public final Object invoke() {
        // Boxing happens per invoke.
        Long boxed = this.$value;
        this.$callback.invoke(boxed);
        return Unit.INSTANCE;
    }

    public LongCallbackAction(long value, Function1 callback) {
        this.$callback = callback;
        this.$value = value;
    }
}
