/*
 * Restart lambda shared by six composables that each take two arguments. kind picks the target,
 * and first and second are cast to that target's parameter types only when invoke runs. A kind
 * that does not match the stored objects' types therefore fails with ClassCastException at
 * recomposition, not at construction. Each branch passes the composer and the stored mask with the
 * force bit set.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.garage.model.ScreenData;

import com.talvara.app.data.Car;
import com.talvara.app.data.Record;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeArgsLambda implements Function2 {
    /**
     * 0 is HistoryScreen, 1 confirmDialog, 2 RecordSummary, 3 PermissionRequests, 4 SyncSection,
     * and any other value CarCard.
     */
    public final int kind;
    public final Object $first;
    public final Object $second;
    public final int $$changed;

    /**
     * The argument order differs from the field order: changed and kind come before the two
     * payload objects.
     */
    public ComposeArgsLambda(int changed, int kind, Object first, Object second) {
        this.kind = kind;
        this.$first = first;
        this.$second = second;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (i) {
            case 0: {
                // getClass on the boxed changed value only forces a null check, as intValue does
                // in the other branches; its value is ignored.
                changed.getClass();
                // OR-ing 1 into the captured mask makes the restarted call recompose instead of
                // skipping; all six branches do the same.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                RecordComposables.HistoryScreen((CloudSyncViewModel) this.$first, (ScreenData) this.$second, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                changed.intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                RecordComposables.confirmDialog((Function0) this.$first, (Function1) this.$second, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 2: {
                changed.getClass();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                RecordComposables.RecordSummary((Record) this.$first, (T.q_2) this.$second, composer, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            }
            case 3: {
                changed.intValue();
                int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                RecordComposables.PermissionRequests((String) this.$first, (Function0) this.$second, composer, iUpdateChangedFlags4);
                return Unit.INSTANCE;
            }
            case 4: {
                changed.intValue();
                int iUpdateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                RecordComposables.SyncSection((CloudSyncViewModel) this.$first, (Function0) this.$second, composer, iUpdateChangedFlags5);
                return Unit.INSTANCE;
            }
            default: {
                changed.intValue();
                int iUpdateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SetupCards.CarCard((Car) this.$first, (Function1) this.$second, composer, iUpdateChangedFlags6);
                return Unit.INSTANCE;
            }
        }
    }
}
