/*
 * Calls one of two GarageScreens composables again with the arguments captured at construction,
 * taking only the composer from the caller. The constructor picks the screen, and the fields store
 * whatever that screen needs.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.GarageScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * The constructor fixes the branch: the one taking Function1 gives 1 (ConsentRow), the other 0
 * (AuthScreen). The casts in invoke hold only because of this pairing.
 */
public final class FieldLambda implements Function2 {
    public final int branch;
    public final boolean $check;
    /**
     * Holds a Function1 in branch 1 and a Function3 in branch 0; invoke casts it to match.
     */
    public final Q3.f_2 $callback;
    public final String $title;
    /**
     * Typed Object because branch 1 stores a String here and branch 0 a Function4; $body likewise
     * holds a String or a Function2.
     */
    public final Object $label;
    public final Object $body;
    public final int $$changed;

    public FieldLambda(boolean check, Function1 callback, String title, String label, String body, int changed) {
        this.branch = 1;
        this.$check = check;
        this.$callback = callback;
        this.$title = title;
        this.$label = label;
        this.$body = body;
        this.$$changed = changed;
    }

    public FieldLambda(boolean check, String title, Function3 callback, Function4 label, Function2 body, int changed) {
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
                GarageScreens.AuthScreen(this.$check, this.$title, (Function3) this.$callback, (Function4) this.$label, (Function2) this.$body, composer, changed);
                return Unit.INSTANCE;
            // Only the two constructors set branch, to 0 or 1, so default handles exactly branch
            // 1.
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // ConsentRow takes the callback before the title, while AuthScreen takes the title
                // first, so the arguments are reordered per screen.
                GarageScreens.ConsentRow(this.$check, (Function1) this.$callback, this.$title, (String) this.$label, (String) this.$body, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
