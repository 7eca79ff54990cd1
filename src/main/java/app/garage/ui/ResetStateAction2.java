package app.garage.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * The branch picks a pair of writes. $text gets a String in branches 0, 1 and the default, a
 * Boolean in 2, 3 and 7, and null in 6. Holders must match the branch.
 */
public final class ResetStateAction2 implements Function0 {
    public final int branch;
    public final MutableState $text;
    public final MutableState $flag;

    public ResetStateAction2(MutableState mutableState, MutableState mutableState2, int branch) {
        this.branch = branch;
        this.$text = mutableState;
        this.$flag = mutableState2;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.branch) {
            case 0:
                this.$text.setValue("");
                this.$flag.setValue(Boolean.TRUE);
                return unit;
            case 1:
                {
                    ProvidableCompositionLocal compositionLocal = LocaleUtils.compositionLocal;
                    this.$text.setValue("");
                    this.$flag.setValue(Boolean.TRUE);
                    return unit;
                }
            case 2:
                {
                    ProvidableCompositionLocal compositionLocal = LocaleUtils.compositionLocal;
                    this.$text.setValue(Boolean.TRUE);
                    this.$flag.setValue(kotlin.collections.SetsKt.emptySet());
                    return unit;
                }
            case 3:
                this.$text.setValue(Boolean.FALSE);
                this.$flag.setValue(null);
                return unit;
            case 4:
                StateFlags.setDialogOpen(this.$text, false);
                this.$flag.setValue(null);
                return unit;
            case 5:
                StateFlags.setLoading(this.$text, false);
                this.$flag.setValue(null);
                // Branch 6 clears $text and then sets loading on $flag, the reverse of branches 4
                // and 5.
                return unit;
            case 6:
                this.$text.setValue(null);
                StateFlags.setLoading(this.$flag, true);
                return unit;
            case 7:
                {
                    ProvidableCompositionLocal compositionLocal = LocaleUtils.compositionLocal;
                    this.$text.setValue(Boolean.TRUE);
                    this.$flag.setValue(null);
                    return unit;
                }
            default:
                {
                    ProvidableCompositionLocal compositionLocal = LocaleUtils.compositionLocal;
                    this.$text.setValue("");
                    this.$flag.setValue(Boolean.TRUE);
                    return unit;
                }
        }
    }
}
