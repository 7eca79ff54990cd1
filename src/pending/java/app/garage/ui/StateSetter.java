/*
 * Callback that sets the selected index on the captured int state through
 * GarageScreens.setSelectedIndex. Kind 0 selects index 1, and every other kind selects index 0.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableIntState;

import app.ui.GarageScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
    public final int kind;
    public final MutableIntState $state;

    public StateSetter(int kind, MutableIntState state) {
        this.kind = kind;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        // Kind and index are inverted: kind 0 yields index 1.
        switch (this.kind) {
            case 0:
                GarageScreens.setSelectedIndex(1, this.$state);
                return Unit.INSTANCE;
            default:
                GarageScreens.setSelectedIndex(0, this.$state);
                return Unit.INSTANCE;
        }
    }
}
