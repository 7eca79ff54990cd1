/*
 * Restart lambda with three constructors. Each constructor fixes kind and stores its arguments in
 * shared fields whose meaning depends on kind. invoke casts those fields back and calls
 * CarDetailsScreen for kind 0, CarListContent for kind 1, or UpdateDialogContent for any other
 * kind, which only the UpdateInfo constructor sets as 2. The changed argument is only
 * null-checked, and the stored mask is passed on with its force bit set.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.garage.cars.CarListKt;
import app.garage.model.UpdateInfo;
import app.util.AppUtilsKt;

import com.talvara.app.data.Car;
import com.talvara.app.data.cloud.V2Repository;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final Object $item;
    public final Function0 $onDismiss;
    /**
     * Holds a Function0 for kinds 0 and 2 and a T.q_2 for kind 1, so it is typed Object and cast
     * in invoke.
     */
    public final Object $extra;
    /**
     * Holds a UserCarV2 for kind 0, a List for kind 1 and a Function0 for kind 2.
     */
    public final Object $details;
    /**
     * A Function1 for kinds 0 and 1 but a Function0 for kind 2, which is why it is typed as the
     * common Function.
     */
    public final Function $callback;
    public final int $$changed;

    /**
     * The four Function0 arguments reach UpdateDialogContent in the order they arrive here:
     * onDismiss, extra, details, callback.
     */
    public ContentLambda(UpdateInfo updateInfo, Function0 onDismiss, Function0 extra, Function0 details, Function0 callback, int changed) {
        this.kind = 2;
        this.$item = updateInfo;
        this.$onDismiss = onDismiss;
        this.$extra = extra;
        this.$details = details;
        this.$callback = callback;
        this.$$changed = changed;
    }

    /**
     * Here details takes the UserCarV2 and extra takes the last Function0, matching the cast
     * positions in branch 0.
     */
    public ContentLambda(Car car, V2Repository.UserCarV2 userCarV2, Function0 onDismiss, Function1 callback, Function0 extra, int changed) {
        this.kind = 0;
        this.$item = car;
        this.$details = userCarV2;
        this.$onDismiss = onDismiss;
        this.$callback = callback;
        this.$extra = extra;
        this.$$changed = changed;
    }

    public ContentLambda(Car car, List details, Function1 callback, Function0 onDismiss, T.q_2 modifier, int changed) {
        this.kind = 1;
        this.$item = car;
        this.$details = details;
        this.$callback = callback;
        this.$onDismiss = onDismiss;
        this.$extra = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                RecordComposables.CarDetailsScreen((Car) this.$item, (V2Repository.UserCarV2) this.$details, this.$onDismiss, (Function1) this.$callback, (Function0) this.$extra, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer p02 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                CarListKt.CarListContent((Car) this.$item, (List) this.$details, (Function1) this.$callback, this.$onDismiss, (T.q_2) this.$extra, p02, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            }
            // Reached only for kind 2, the single other value any constructor sets.
            default: {
                Composer p03 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppUtilsKt.UpdateDialogContent((UpdateInfo) this.$item, this.$onDismiss, (Function0) this.$extra, (Function0) this.$details, (Function0) this.$callback, p03, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            }
        }
    }
}
