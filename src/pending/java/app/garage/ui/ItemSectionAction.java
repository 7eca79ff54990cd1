/*
 * Click callback that forwards its scope and four states unchanged to
 * RecordComposables.applyRangeFilter, adding a fixed label chosen by kind. Kind 0 passes "parts"
 * and any other kind passes "labor".
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemSectionAction implements Function0 {
    public final int kind;
    public final z5.w_2 $scope;
    public final MutableState $totalState;
    public final MutableState $firstState;
    public final MutableState $secondState;
    public final MutableState $thirdState;

    public ItemSectionAction(z5.w_2 coroutineScope, MutableState totalState, MutableState firstState, MutableState secondState, MutableState thirdState, int kind) {
        this.kind = kind;
        this.$scope = coroutineScope;
        this.$totalState = totalState;
        this.$firstState = firstState;
        this.$secondState = secondState;
        this.$thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        // Both branches pass the same captured arguments in the same order, and only the final
        // string differs.
        switch (this.kind) {
            case 0:
                RecordComposables.applyRangeFilter(this.$scope, this.$totalState, this.$firstState, this.$secondState, this.$thirdState, "parts");
                break;
            default:
                RecordComposables.applyRangeFilter(this.$scope, this.$totalState, this.$firstState, this.$secondState, this.$thirdState, "labor");
                break;
        }
        return Unit.INSTANCE;
    }
}
