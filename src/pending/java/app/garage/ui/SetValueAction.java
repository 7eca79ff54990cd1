/*
 * An action that writes its captured string into the given state on each call. Id 0 and every
 * other id perform the same write, so the id does not change the result.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetValueAction implements Function0 {

    public final int id;

    public final String value;
    public final MutableState state;

    public SetValueAction(String value, MutableState state, int id) {
        this.id = id;
        this.value = value;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.value);
                return Unit.INSTANCE;
        }
    }
}
