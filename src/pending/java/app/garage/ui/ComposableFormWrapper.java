/*
 * Compose restart block for RecordForm: the constructor captures its seven arguments and caller
 * flags, and invoke, given a Composer, calls RecordForm again with them.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.talvara.app.data.Car;
import com.talvara.app.data.Record;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes RecordForm with the same repository, car, record, flags and callbacks. Only $$changed
 * differs, with bit 0 forced on.
 */
public final class ComposableFormWrapper implements Function2 {
    public final Car $car;
    /**
     * Caller's changed bitmask; invoke uses this stored value rather than its own int argument,
     * whose value is unboxed and dropped.
     */
    public final int $$changed;
    public final boolean $isEditing;
    public final boolean $isSaving;
    public final Function0 $onDismiss;
    public final Function1 $onSave;
    public final CloudSyncViewModel $repository;
    public final Record $record;

    public ComposableFormWrapper(CloudSyncViewModel repository, Car car, Record record, boolean isEditing, boolean isSaving, Function1 onSave, Function0 onDismiss, int changed) {
        this.$repository = repository;
        this.$car = car;
        this.$record = record;
        this.$isEditing = isEditing;
        this.$isSaving = isSaving;
        this.$onSave = onSave;
        this.$onDismiss = onDismiss;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // For example a stored $$changed of 6 becomes 7 before updateChangedFlags adjusts it; a
        // non-Integer changedArg fails the cast before this call.
        RecordComposables.RecordForm(this.$repository, this.$car, this.$record, this.$isEditing, this.$isSaving, this.$onSave, this.$onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
