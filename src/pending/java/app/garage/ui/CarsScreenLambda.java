/*
 * Keeps every argument of one GarageContent call, plus its changed bitmask, so that Compose can
 * rerun that call with a new composer through invoke. Each replay reads the same final fields and
 * recomputes the flags from the stored $$changed. The changedArg passed to invoke is checked but
 * never forwarded.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.talvara.app.data.Car;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for GarageContent. Both kinds make the same call, so kind has no effect on the
 * output.
 */
public final class CarsScreenLambda implements Function2 {
    /**
     * Any int is accepted here; 0 and every other value reach GarageContent with identical
     * arguments.
     */
    public final int kind;
    public final CloudSyncViewModel $viewModel;
    public final Car $car;
    public final List $records;
    public final Car $selectedCar;
    public final Function0 $onEdit;
    public final Function0 $onSave;
    public final Function1 $onBack;
    public final Function1 $onDelete;
    public final Function1 $onSelect;
    /**
     * These are the flags captured from the first call. invoke ORs in bit 0 without storing the
     * result, so for example 6 is passed on as 7 on every replay.
     */
    public final int $$changed;

    /**
     * The changed flags come before kind. $car and $selectedCar share a type, as do several
     * callbacks, so swapped arguments compile silently.
     */
    public CarsScreenLambda(CloudSyncViewModel cloudSyncViewModel, Car car, List records, Car selectedCar, Function0 onEdit, Function0 onSave, Function1 onBack, Function1 onDelete, Function1 onSelect, int changed, int kind) {
        this.kind = kind;
        this.$viewModel = cloudSyncViewModel;
        this.$car = car;
        this.$records = records;
        this.$selectedCar = selectedCar;
        this.$onEdit = onEdit;
        this.$onSave = onSave;
        this.$onBack = onBack;
        this.$onDelete = onDelete;
        this.$onSelect = onSelect;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A changedArg that is not an Integer throws ClassCastException in either branch, and null
        // throws NullPointerException; its value is then discarded.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Setting bit 0 forces the restarted call to run instead of skipping.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // Fields are passed in declaration order, matching the constructor order, so a
                // field swap here would also compile unnoticed.
                RecordComposables.GarageContent(this.$viewModel, this.$car, this.$records, this.$selectedCar, this.$onEdit, this.$onSave, this.$onBack, this.$onDelete, this.$onSelect, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            }
            // This mirrors case 0 line for line, so kind 1, -1 or 99 renders exactly as kind 0.
            default: {
                Composer p02 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                RecordComposables.GarageContent(this.$viewModel, this.$car, this.$records, this.$selectedCar, this.$onEdit, this.$onSave, this.$onBack, this.$onDelete, this.$onSelect, p02, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
