package app.garage.ui;

import kotlin.jvm.functions.Function0;

/**
 * Id 0 applies the range filter with the key "parts", and any other id with "labor". The scope and
 * the four states are passed through in the same order.
 */
public final class ItemSectionAction implements Function0 {
    public final int $r8$classId;
    public final z5.w_2 $scope;
    public final H.c0_2 $totalState;
    public final H.c0_2 $firstState;
    public final H.c0_2 $secondState;
    public final H.c0_2 $thirdState;

    public ItemSectionAction(z5.w_2 coroutineScope, H.c0_2 stateValue, H.c0_2 stateValue2, H.c0_2 stateValue3, H.c0_2 stateValue4, int classId) {
        this.$r8$classId = classId;
        this.$scope = coroutineScope;
        this.$totalState = stateValue;
        this.$firstState = stateValue2;
        this.$secondState = stateValue3;
        this.$thirdState = stateValue4;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                RecordComposables.applyRangeFilter(this.$scope, this.$totalState, this.$firstState, this.$secondState, this.$thirdState, "parts");
                break;
            default:
                RecordComposables.applyRangeFilter(this.$scope, this.$totalState, this.$firstState, this.$secondState, this.$thirdState, "labor");
                break;
        }
        return Q3.G_2.a;
    }
}
