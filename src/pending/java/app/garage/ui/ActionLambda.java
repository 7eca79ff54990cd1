/*
 * Restart lambda for composables that take one Function0. kind selects which of three targets is
 * called again with the stored callback and the composer. Every branch ORs 1 into the stored
 * changed mask before updateChangedFlags, which sets the lowest bit that Compose reads as a forced
 * recomposition. The incoming changed argument is unboxed and not used.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.garage.util.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    /**
     * 0 calls ConfirmPanel, 1 calls ShimmerBackground, and any other value, including a negative
     * one, calls actionButton.
     */
    public final int kind;
    public final Function0 $onBack;
    /**
     * Changed mask captured from the original call; it is reused on every restart and is never
     * updated here.
     */
    public final int $$changed;

    public ActionLambda(Function0 onBack, int changed, int kind) {
        this.kind = kind;
        this.$onBack = onBack;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (i) {
            case 0:
                Function0 function0 = this.$onBack;
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                RecordComposables.ConfirmPanel(function0, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Function0 function02 = this.$onBack;
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                RecordComposables.ShimmerBackground(function02, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            default:
                Function0 function03 = this.$onBack;
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                CoroutineUtils.actionButton(function03, composer, iUpdateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
