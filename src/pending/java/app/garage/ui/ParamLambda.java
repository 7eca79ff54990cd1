/*
 * Restart lambda for two form composables. The String constructor fixes kind 1 and calls textField
 * again with value, label and the two callbacks. The List constructor fixes kind 0 and calls
 * selectorList again, passing the label Function1 last. Both branches only unbox the changed
 * argument and pass the stored mask with bit 1 set through updateChangedFlags.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.garage.text.TextReaders;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParamLambda implements Function2 {
    public final int kind;
    /**
     * A String for kind 1 and a List for kind 0, cast back in the matching branch.
     */
    public final Object $value;
    /**
     * A String label for kind 1 but a Function1 for kind 0, so it is typed Object.
     */
    public final Object $label;
    public final Function1 $onChange;
    public final Function1 $onDone;
    public final int $$changed;

    public ParamLambda(String value, String label, Function1 onChange, Function1 onDone, int changed) {
        this.kind = 1;
        this.$value = value;
        this.$label = label;
        this.$onChange = onChange;
        this.$onDone = onDone;
        this.$$changed = changed;
    }

    public ParamLambda(List value, Function1 onChange, Function1 onDone, Function1 label, int changed) {
        this.kind = 0;
        this.$value = value;
        this.$onChange = onChange;
        this.$onDone = onDone;
        this.$label = label;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                CarFormUi.selectorList((List) this.$value, this.$onChange, this.$onDone, (Function1) this.$label, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            }
            // Only kind 1 reaches this branch, since no constructor sets any other value.
            default: {
                Composer p02 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                TextReaders.textField((String) this.$value, (String) this.$label, this.$onChange, this.$onDone, p02, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
