package app.garage.ui;

import kotlin.jvm.functions.Function0;

/**
 * Hands a pending CatalogCarSelection to CarFormUi.dispatchResult and clears it, so one invoke
 * dispatches it at most once.
 */
public final class ResetStateAction implements Function0 {
    public final int $$default;
    public final H.c0_2 $mediaUri$delegate;
    public final H.c0_2 $openCameraForUri$delegate;
    public final Function0 $undoPendingDateClear;
    public final f4.j_2 $updateFuel;

    public ResetStateAction(H.c0_2 openCameraForUri, H.c0_2 mediaUri, Function0 undoPendingDateClear, f4.j_2 updateFuel, int variant) {
        this.$$default = variant;
        this.$openCameraForUri$delegate = openCameraForUri;
        this.$mediaUri$delegate = mediaUri;
        this.$undoPendingDateClear = undoPendingDateClear;
        this.$updateFuel = updateFuel;
    }

    @Override
    public final Object invoke() {
        switch (this.$$default) {
            case 0:
                this.$openCameraForUri$delegate.setValue(Boolean.FALSE);
                H.c0_2 mutableState = this.$mediaUri$delegate;
                CatalogCarSelection catalogCarSelection = (CatalogCarSelection) mutableState.getValue();
                // A null selection skips the dispatch, but the state is still cleared below.
                if (catalogCarSelection != null) {
                    CarFormUi.dispatchResult(this.$undoPendingDateClear, this.$updateFuel, catalogCarSelection);
                }
                mutableState.setValue(null);
                return Q3.G_2.a;
            // Same steps as variant 0.
            case 1:
                this.$openCameraForUri$delegate.setValue(Boolean.FALSE);
                H.c0_2 secondState = this.$mediaUri$delegate;
                CatalogCarSelection secondSelection = (CatalogCarSelection) secondState.getValue();
                if (secondSelection != null) {
                    CarFormUi.dispatchResult(this.$undoPendingDateClear, this.$updateFuel, secondSelection);
                }
                secondState.setValue(null);
                return Q3.G_2.a;
            default:
                // Here $openCameraForUri$delegate holds the selection and $mediaUri$delegate
                // receives FALSE. The selection is cleared before dispatch, so the state already
                // reads null during dispatchResult.
                H.c0_2 pendingState = this.$openCameraForUri$delegate;
                CatalogCarSelection pendingSelection = (CatalogCarSelection) pendingState.getValue();
                this.$mediaUri$delegate.setValue(Boolean.FALSE);
                pendingState.setValue(null);
                if (pendingSelection != null) {
                    CarFormUi.dispatchResult(this.$undoPendingDateClear, this.$updateFuel, pendingSelection);
                }
                return Q3.G_2.a;
        }
    }
}
