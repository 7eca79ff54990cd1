package app.garage.ui;

/**
 * Decides whether the add dialog opens for selectedCarIdx. recordDataSource.lastIndex remembers
 * the index it last opened for, so the dialog opens at most once per index in a row.
 */
public final class CarSelectionCoroutine extends W3.i_2 implements f4.m_2 {
    public final RecordDataSource $engine;
    public final int $selectedCarIdx;
    public final H.c0_2 $isLoading;
    public final H.c0_2 $openAddDialog$delegate;
    public final H.g0_2 $idx$delegate;
    public final H.c0_2 $records;
    public final H.c0_2 $applyMpg;
    public final H.c0_2 $applyMpl;
    public final H.c0_2 $applyFuel;
    public final H.c0_2 $applyUnit;
    public final H.c0_2 $car;
    public final H.c0_2 $carB;
    public final H.c0_2 $showDeleteConfirm;
    public final H.c0_2 $isIdle;
    public final H.c0_2 $dataError;
    public final H.c0_2 $dataErrorUrl;
    public final H.g0_2 $tab$delegate;
    public final H.c0_2 $isOffline;

    public CarSelectionCoroutine(RecordDataSource recordDataSource, int i, H.c0_2 mutableState, H.c0_2 mutableState2, H.g0_2 intState, H.c0_2 mutableState3, H.c0_2 mutableState4, H.c0_2 mutableState5, H.c0_2 mutableState6, H.c0_2 mutableState7, H.c0_2 mutableState8, H.c0_2 mutableState9, H.c0_2 mutableState10, H.c0_2 mutableState11, H.c0_2 mutableState12, H.c0_2 mutableState13, H.g0_2 intState2, H.c0_2 mutableState14, U3.c_2 continuation) {
        super(2, continuation);
        this.$engine = recordDataSource;
        this.$selectedCarIdx = i;
        this.$isLoading = mutableState;
        this.$openAddDialog$delegate = mutableState2;
        this.$idx$delegate = intState;
        this.$records = mutableState3;
        this.$applyMpg = mutableState4;
        this.$applyMpl = mutableState5;
        this.$applyFuel = mutableState6;
        this.$applyUnit = mutableState7;
        this.$car = mutableState8;
        this.$carB = mutableState9;
        this.$showDeleteConfirm = mutableState10;
        this.$isIdle = mutableState11;
        this.$dataError = mutableState12;
        this.$dataErrorUrl = mutableState13;
        this.$tab$delegate = intState2;
        this.$isOffline = mutableState14;
    }

    @Override
    public final U3.c_2 create(Object obj, U3.c_2 continuation) {
        return new CarSelectionCoroutine(this.$engine, this.$selectedCarIdx, this.$isLoading, this.$openAddDialog$delegate, this.$idx$delegate, this.$records, this.$applyMpg, this.$applyMpl, this.$applyFuel, this.$applyUnit, this.$car, this.$carB, this.$showDeleteConfirm, this.$isIdle, this.$dataError, this.$dataErrorUrl, this.$tab$delegate, this.$isOffline, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CarSelectionCoroutine carSelectionCoroutine = (CarSelectionCoroutine) create((z5.w_2) obj, (U3.c_2) obj2);
        Q3.G_2 unit = Q3.G_2.a;
        carSelectionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        V3.a_2 coroutineSingletons = V3.a_2.COROUTINE_SUSPENDED;
        R3.r_2.S(obj);
        H.X0_2 isLoading = this.$isLoading;
        boolean booleanValue = ((Boolean) isLoading.getValue()).booleanValue();
        H.c0_2 openAddDialog = this.$openAddDialog$delegate;
        // While loading, the add dialog is forced closed and no other check runs.
        if (booleanValue) {
            openAddDialog.setValue(Boolean.FALSE);
        } else {
            // idx is read now, while selectedCarIdx was fixed at launch. A launch whose index no
            // longer matches the current one does nothing.
            int idx = this.$idx$delegate.d();
            boolean booleanValue2 = ((Boolean) isLoading.getValue()).booleanValue();
            // true when no other dialog, error or busy state is showing
            boolean z = !((R1.a_2) this.$records.getValue()).f && !((Boolean) this.$applyMpg.getValue()).booleanValue()
                    && !((Boolean) this.$applyMpl.getValue()).booleanValue() && !StateFlags.isDialogOpen(this.$applyFuel)
                    && !((Boolean) this.$applyUnit.getValue()).booleanValue() && this.$car.getValue() == null
                    && this.$carB.getValue() == null && !((Boolean) this.$showDeleteConfirm.getValue()).booleanValue()
                    && !((Boolean) this.$isIdle.getValue()).booleanValue() && this.$dataError.getValue() == null
                    && this.$dataErrorUrl.getValue() == null
                    && (this.$tab$delegate.d() != 2 || !((Boolean) this.$isOffline.getValue()).booleanValue());
            RecordDataSource recordDataSource = this.$engine;
            int i2 = this.$selectedCarIdx;
            // All three must hold: the captured index is still selected, nothing is loading, and
            // no other overlay is showing. Tab 2 only blocks the dialog while offline.
            if (i2 == idx && !booleanValue2 && z) {
                Integer num = recordDataSource.lastIndex;
                // lastIndex is set before the dialog opens, so a repeat launch for the same index
                // changes nothing. Example: with lastIndex 3, index 3 does nothing, while index 5
                // sets lastIndex to 5 and opens the dialog.
                if (num == null || num.intValue() != i2) {
                    recordDataSource.lastIndex = i2;
                    openAddDialog.setValue(Boolean.TRUE);
                }
            }
        }
        return Q3.G_2.a;
    }
}
