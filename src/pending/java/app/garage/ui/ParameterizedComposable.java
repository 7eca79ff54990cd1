/*
 * Restart lambda that re-invokes one of three composables with the captured arguments and
 * composer. $$default selects the target. The first constructor always yields variant 0, which
 * calls fuelTypeSummary with a String and a List. The second constructor takes the variant from
 * its caller, so $first and $second must match the casts of the chosen branch or invoke throws
 * ClassCastException. Every branch passes the stored $$changed with 1 ORed in, through
 * updateChangedFlags.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.GarageScreens;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParameterizedComposable implements Function2 {
    public final int $$default;
    /**
     * These flags are stored at creation and reused on every call.
     */
    public final int $$changed;
    public final boolean $flag;
    public final Object $first;
    public final Object $second;

    public ParameterizedComposable(String first, List second, boolean flag, int changed) {
        this.$$default = 0;
        this.$first = first;
        this.$second = second;
        this.$flag = flag;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.$$default) {
            case 0:
                // In variant 0, $first is cast to String and $second to List.
                RecordComposables.fuelTypeSummary((String) this.$first, (List) this.$second, this.$flag, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                RecordComposables.WelcomePager(this.$flag, (Function0) this.$first, (Function1) this.$second, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                // Every variant other than 0 and 1 lands here. For example, variant 2 calls
                // DeleteAccountSection with a String and a Function0.
                GarageScreens.DeleteAccountSection(this.$flag, (String) this.$first, (Function0) this.$second, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 1 needs a Function0 and an Function1. Any other variant value needs a String and a
     * Function0.
     */
    public ParameterizedComposable(boolean flag, Object first, Q3.f_2 second, int changed, int variant) {
        // With variant 0, the casts in invoke still expect a String and a List.
        this.$$default = variant;
        this.$flag = flag;
        this.$first = first;
        this.$second = second;
        this.$$changed = changed;
    }
}
