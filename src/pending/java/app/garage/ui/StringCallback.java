/*
 * Zero-argument callback that passes the captured summary string to onClose. Both branches do the
 * same thing, so kind does not change the result.
 */
package app.garage.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallback implements Function0 {
    public final int kind;
    public final Function1 $onClose;
    public final String $summary;

    /**
     * The argument order differs from the field order: kind, then summary, then onClose.
     */
    public StringCallback(int kind, String summary, Function1 onClose) {
        this.kind = kind;
        this.$onClose = onClose;
        this.$summary = summary;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.$onClose.invoke(this.$summary);
                return Unit.INSTANCE;
            default:
                this.$onClose.invoke(this.$summary);
                return Unit.INSTANCE;
        }
    }
}
