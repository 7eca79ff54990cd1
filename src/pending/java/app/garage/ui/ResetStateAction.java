/*
 * Finishes a pending car selection held in one of two states. The selection is dispatched through
 * CarFormUi.dispatchResult with undoPendingDateClear and updateFuel, and both states are cleared.
 * Variants 0 and 1 do the same thing. They set openCameraForUri to FALSE, dispatch the selection
 * found in mediaUri, then null mediaUri. Every other variant swaps the roles: it reads the
 * selection from openCameraForUri, sets mediaUri to FALSE, nulls openCameraForUri, and dispatches
 * last.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResetStateAction implements Function0 {
    public final int $$default;
    public final MutableState $mediaUri$delegate;
    public final MutableState $openCameraForUri$delegate;
    public final Function0 $undoPendingDateClear;
    public final Function1 $updateFuel;

    public ResetStateAction(MutableState openCameraForUri, MutableState mediaUri, Function0 undoPendingDateClear, Function1 updateFuel, int variant) {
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
                MutableState mutableState = this.$mediaUri$delegate;
                // The state must hold a CatalogCarSelection or null, or the cast throws.
                CatalogCarSelection catalogCarSelection = (CatalogCarSelection) mutableState.getValue();
                if (catalogCarSelection != null) {
                    // The dispatch happens before the state is cleared, so the state still holds
                    // the selection while dispatchResult runs.
                    CarFormUi.dispatchResult(this.$undoPendingDateClear, this.$updateFuel, catalogCarSelection);
                }
                // The state is cleared whether or not a selection was present.
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.$openCameraForUri$delegate.setValue(Boolean.FALSE);
                MutableState secondState = this.$mediaUri$delegate;
                CatalogCarSelection secondSelection = (CatalogCarSelection) secondState.getValue();
                if (secondSelection != null) {
                    CarFormUi.dispatchResult(this.$undoPendingDateClear, this.$updateFuel, secondSelection);
                }
                secondState.setValue(null);
                return Unit.INSTANCE;
            default:
                MutableState pendingState = this.$openCameraForUri$delegate;
                // The selection is read first because the null written two lines later would lose
                // it.
                CatalogCarSelection pendingSelection = (CatalogCarSelection) pendingState.getValue();
                this.$mediaUri$delegate.setValue(Boolean.FALSE);
                pendingState.setValue(null);
                if (pendingSelection != null) {
                    // Here the dispatch runs after both states are cleared, unlike in variants 0
                    // and 1.
                    CarFormUi.dispatchResult(this.$undoPendingDateClear, this.$updateFuel, pendingSelection);
                }
                return Unit.INSTANCE;
        }
    }
}
