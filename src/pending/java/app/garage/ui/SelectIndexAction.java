/*
 * An action that writes the index fixed at construction into the shared index state each time it
 * runs. Calling it again without the state changing in between writes the same value again.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectIndexAction implements Function0 {

    public final int index;

    public final MutableIntState indexState;

    public SelectIndexAction(int index, MutableIntState indexState) {
        this.index = index;
        this.indexState = indexState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.indexState.setIntValue(this.index);
        return Unit.INSTANCE;
    }
}
