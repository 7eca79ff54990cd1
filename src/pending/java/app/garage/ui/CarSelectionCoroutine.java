/*
 * A coroutine body that decides whether to open the add dialog for the selected car. While the
 * loading flag is set, it only forces the dialog closed. Otherwise it opens the dialog when the
 * captured index matches the live index, loading is false, every guard state is clear, and the
 * data source has not already opened it for that index. The data source's lastIndex field is the
 * shared state that stops the dialog reopening for the same car on later runs. create copies every
 * captured value into a new instance, and invoke runs it straight through.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CarSelectionCoroutine extends W3.i_2 implements Function2 {
    public final RecordDataSource $engine;
    public final int $selectedCarIdx;
    public final MutableState $isLoading;
    public final MutableState $openAddDialog$delegate;
    public final MutableIntState $idx$delegate;
    public final MutableState $records;
    public final MutableState $applyMpg;
    public final MutableState $applyMpl;
    public final MutableState $applyFuel;
    public final MutableState $applyUnit;
    public final MutableState $car;
    public final MutableState $carB;
    public final MutableState $showDeleteConfirm;
    public final MutableState $isIdle;
    public final MutableState $dataError;
    public final MutableState $dataErrorUrl;
    public final MutableIntState $tab$delegate;
    public final MutableState $isOffline;

    /**
     * selectedCarIdx is a plain int copied at construction, while idx, tab and the other states
     * are live. Each instance therefore compares the live index against the index it was created
     * for.
     */
    public CarSelectionCoroutine(RecordDataSource recordDataSource, int selectedCarIdx, MutableState isLoading, MutableState openAddDialog, MutableIntState idx, MutableState records, MutableState applyMpg, MutableState applyMpl, MutableState applyFuel, MutableState applyUnit, MutableState car, MutableState carB, MutableState showDeleteConfirm, MutableState isIdle, MutableState dataError, MutableState dataErrorUrl, MutableIntState tab, MutableState isOffline, U3.c_2 continuation) {
        super(2, continuation);
        this.$engine = recordDataSource;
        this.$selectedCarIdx = selectedCarIdx;
        this.$isLoading = isLoading;
        this.$openAddDialog$delegate = openAddDialog;
        this.$idx$delegate = idx;
        this.$records = records;
        this.$applyMpg = applyMpg;
        this.$applyMpl = applyMpl;
        this.$applyFuel = applyFuel;
        this.$applyUnit = applyUnit;
        this.$car = car;
        this.$carB = carB;
        this.$showDeleteConfirm = showDeleteConfirm;
        this.$isIdle = isIdle;
        this.$dataError = dataError;
        this.$dataErrorUrl = dataErrorUrl;
        this.$tab$delegate = tab;
        this.$isOffline = isOffline;
    }

    @Override
    public final U3.c_2 create(Object value, U3.c_2 continuation) {
        return new CarSelectionCoroutine(this.$engine, this.$selectedCarIdx, this.$isLoading, this.$openAddDialog$delegate, this.$idx$delegate, this.$records, this.$applyMpg, this.$applyMpl, this.$applyFuel, this.$applyUnit, this.$car, this.$carB, this.$showDeleteConfirm, this.$isIdle, this.$dataError, this.$dataErrorUrl, this.$tab$delegate, this.$isOffline, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CarSelectionCoroutine carSelectionCoroutine = (CarSelectionCoroutine) create((z5.w_2) scope, (U3.c_2) continuation);
        Unit unit = Unit.INSTANCE;
        carSelectionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        V3.a_2 coroutineSingletons = V3.a_2.COROUTINE_SUSPENDED;
        R3.r_2.S(resumeResult);
        H.X0_2 isLoading = this.$isLoading;
        boolean booleanValue = ((Boolean) isLoading.getValue()).booleanValue();
        MutableState openAddDialog = this.$openAddDialog$delegate;
        if (booleanValue) {
            // While loading, the dialog is forced closed whatever the selection or guard states
            // are, and lastIndex is left as it is.
            openAddDialog.setValue(Boolean.FALSE);
        } else {
            int idx = this.$idx$delegate.getIntValue();
            boolean booleanValue2 = ((Boolean) isLoading.getValue()).booleanValue();
            // true when no other dialog, error or busy state is showing
            boolean z = !((R1.a_2) this.$records.getValue()).f && !((Boolean) this.$applyMpg.getValue()).booleanValue()
                    && !((Boolean) this.$applyMpl.getValue()).booleanValue() && !StateFlags.isDialogOpen(this.$applyFuel)
                    && !((Boolean) this.$applyUnit.getValue()).booleanValue() && this.$car.getValue() == null
                    && this.$carB.getValue() == null && !((Boolean) this.$showDeleteConfirm.getValue()).booleanValue()
                    && !((Boolean) this.$isIdle.getValue()).booleanValue() && this.$dataError.getValue() == null
                    && this.$dataErrorUrl.getValue() == null
                    && (this.$tab$delegate.getIntValue() != 2 || !((Boolean) this.$isOffline.getValue()).booleanValue());
            RecordDataSource recordDataSource = this.$engine;
            int i2 = this.$selectedCarIdx;
            // All three must hold: the captured index equals the live index state, loading is
            // false, and the guard above is true, with tab 2 blocked only while offline. For
            // example, selectedCarIdx 3 with idx 3 passes, while idx 2 leaves everything
            // unchanged.
            if (i2 == idx && !booleanValue2 && z) {
                Integer num = recordDataSource.lastIndex;
                // A null lastIndex, or one holding another index, means the dialog has not yet
                // been opened for this car. Storing i2 before opening makes a later run with the
                // same index do nothing.
                if (num == null || num.intValue() != i2) {
                    recordDataSource.lastIndex = i2;
                    openAddDialog.setValue(Boolean.TRUE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
