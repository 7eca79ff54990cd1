package app.garage.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Passes the captured index to indexState.e on every invoke. The index is fixed at construction,
 * so repeated clicks pass the same value.
 */
public final class SelectIndexAction implements Function0 {

    public final int index;

    public final H.g0_2 indexState;

    public SelectIndexAction(int i, H.g0_2 intState) {
        this.index = i;
        this.indexState = intState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.indexState.e(this.index);
        return Unit.INSTANCE;
    }
}
