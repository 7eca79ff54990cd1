package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.GarageScreens;

import kotlin.Unit;

/**
 * Redraws GarageScreens.LegalConsents with the captured arguments. $$changed | 1 goes through
 * updateChangedFlags on every call, and the int argument is not read.
 */
public final class OptionRowContent implements f4.m_2 {
    public final boolean $enabled;
    public final boolean $checked;
    public final f4.j_2 $onChange;
    public final f4.j_2 $onDismiss;
    public final int $$changed;

    public OptionRowContent(boolean enabled, boolean checked, f4.j_2 onChange, f4.j_2 onDismiss, int changed) {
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
        f4.j_2 function1 = this.$onChange;
        f4.j_2 function12 = this.$onDismiss;
        GarageScreens.LegalConsents(enabled, checked, function1, function12, composer, changed);
        return Unit.INSTANCE;
    }
}
