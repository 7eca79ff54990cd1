/*
 * Resets a selection in one step. It moves indexState to the index captured at construction, puts
 * R3.A_2.h into listState, and sets textState to an empty string, doing all three writes in that
 * order on every call.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetSelectionAction implements Function0 {

    public final int index;

    public final MutableIntState indexState;
    public final MutableState listState;

    public final MutableState textState;

    public ResetSelectionAction(int index, MutableIntState indexState, MutableState listState, MutableState textState) {
        this.index = index;
        this.indexState = indexState;
        this.listState = listState;
        this.textState = textState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.indexState.setIntValue(this.index);
        R3.A_2 emptyList = R3.A_2.h;
        this.listState.setValue(emptyList);
        this.textState.setValue("");
        return Unit.INSTANCE;
    }
}
