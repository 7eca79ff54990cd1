package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.GarageScreens;

import kotlin.Unit;

/**
 * The constructor fixes the branch: the one taking f4.j_2 gives 1 (ConsentRow), the other 0
 * (AuthScreen). The casts in invoke hold only because of this pairing.
 */
public final class FieldLambda implements f4.m_2 {
    public final int branch;
    public final boolean $check;
    public final Q3.f_2 $callback;
    public final String $title;
    public final Object $label;
    public final Object $body;
    public final int $$changed;

    public FieldLambda(boolean check, f4.j_2 callback, String title, String label, String body, int changed) {
        this.branch = 1;
        this.$check = check;
        this.$callback = callback;
        this.$title = title;
        this.$label = label;
        this.$body = body;
        this.$$changed = changed;
    }

    public FieldLambda(boolean check, String title, f4.n_2 callback, f4.o_2 label, f4.m_2 body, int changed) {
        this.branch = 0;
        this.$check = check;
        this.$title = title;
        this.$callback = callback;
        this.$label = label;
        this.$body = body;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.branch) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The flags passed on are the stored ones with bit 1 set; changedArg is read and
                // dropped.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                GarageScreens.AuthScreen(this.$check, this.$title, (f4.n_2) this.$callback, (f4.o_2) this.$label, (f4.m_2) this.$body, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                GarageScreens.ConsentRow(this.$check, (f4.j_2) this.$callback, this.$title, (String) this.$label, (String) this.$body, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
