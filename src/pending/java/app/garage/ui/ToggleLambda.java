/*
 * Restart lambda for two composables that take a Boolean and a function. Kind 0 calls
 * ToggleContainer with the function cast to ComposableLambda, and any other kind calls
 * ReminderAccessSetting with it cast to Function0. Both branches only check the changed argument
 * and pass the stored mask with its force bit set.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.garage.common.CloseableUtils;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleLambda implements Function2 {
    public final int kind;
    public final boolean $switchEnabled;
    /**
     * Typed as the common Function because its concrete type depends on kind; a mismatch fails
     * only when invoke casts it.
     */
    public final Function $icon;
    public final int $$changed;

    /**
     * The argument order differs from the field order only in that kind comes last.
     */
    public ToggleLambda(boolean switchEnabled, Function icon, int changed, int kind) {
        this.kind = kind;
        this.$switchEnabled = switchEnabled;
        this.$icon = icon;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        switch (i) {
            case 0:
                ((Integer) changedArg).getClass();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                CloseableUtils.ToggleContainer(this.$switchEnabled, (ComposableLambda) this.$icon, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) changedArg).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SetupCards.ReminderAccessSetting(this.$switchEnabled, (Function0) this.$icon, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
