package app.garage.ui;

import kotlin.jvm.functions.Function0;

/**
 * The branch picks a pair of writes. $text gets a String in branches 0, 1 and the default, a
 * Boolean in 2, 3 and 7, and null in 6. Holders must match the branch.
 */
public final class ResetStateAction2 implements Function0 {
    public final int branch;
    public final H.c0_2 $text;
    public final H.c0_2 $flag;

    public ResetStateAction2(H.c0_2 mutableState, H.c0_2 mutableState2, int branch) {
        this.branch = branch;
        this.$text = mutableState;
        this.$flag = mutableState2;
    }

    @Override
    public final Object invoke() {
        Q3.G_2 unit = Q3.G_2.a;
        switch (this.branch) {
            case 0:
                this.$text.setValue("");
                this.$flag.setValue(Boolean.TRUE);
                return unit;
            case 1:
                {
                    H.z_2 compositionLocal = LocaleUtils.compositionLocal;
                    this.$text.setValue("");
                    this.$flag.setValue(Boolean.TRUE);
                    return unit;
                }
            case 2:
                {
                    H.z_2 compositionLocal = LocaleUtils.compositionLocal;
                    this.$text.setValue(Boolean.TRUE);
                    this.$flag.setValue(R3.A_2.h);
                    return unit;
                }
            case 3:
                this.$text.setValue(Boolean.FALSE);
                this.$flag.setValue(null);
                return unit;
            case 4:
                GarageScreenContent.setDialogOpen(this.$text, false);
                this.$flag.setValue(null);
                return unit;
            case 5:
                GarageScreenContent.setLoading(this.$text, false);
                this.$flag.setValue(null);
                // Branch 6 clears $text and then sets loading on $flag, the reverse of branches 4
                // and 5.
                return unit;
            case 6:
                this.$text.setValue(null);
                GarageScreenContent.setLoading(this.$flag, true);
                return unit;
            case 7:
                {
                    H.z_2 compositionLocal = LocaleUtils.compositionLocal;
                    this.$text.setValue(Boolean.TRUE);
                    this.$flag.setValue(null);
                    return unit;
                }
            default:
                {
                    H.z_2 compositionLocal = LocaleUtils.compositionLocal;
                    this.$text.setValue("");
                    this.$flag.setValue(Boolean.TRUE);
                    return unit;
                }
        }
    }
}
