/*
 * Restart lambda for the LegalConsents screen. When the composer recomposes that call, it reruns
 * it with the two flags and two callbacks captured at construction, so no outer scope has to run
 * again.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.GarageScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Redraws GarageScreens.LegalConsents with the captured arguments. $$changed | 1 goes through
 * updateChangedFlags on every call, and the int argument is not read.
 */
public final class OptionRowContent implements Function2 {
    public final boolean $enabled;
    public final boolean $checked;
    public final Function1 $onChange;
    public final Function1 $onDismiss;
    /**
     * Change flags from the original call. The field is final, so every restart begins from this
     * same value.
     */
    public final int $$changed;

    public OptionRowContent(boolean enabled, boolean checked, Function1 onChange, Function1 onDismiss, int changed) {
        this.$enabled = enabled;
        this.$checked = checked;
        this.$onChange = onChange;
        this.$onDismiss = onDismiss;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        boolean enabled = this.$enabled;
        boolean checked = this.$checked;
        Function1 function1 = this.$onChange;
        Function1 function12 = this.$onDismiss;
        // The captured values are passed in the order the constructor took them, together with the
        // composer that the restart supplies.
        GarageScreens.LegalConsents(enabled, checked, function1, function12, composer, changed);
        return Unit.INSTANCE;
    }
}
