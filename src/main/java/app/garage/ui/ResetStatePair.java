/*
 * Writes a pair of values into two Compose state holders when run as a no-argument callback, and
 * returns Unit. The branch fixed at construction picks the values. Every branch writes first
 * before second. Branches 4, 5 and 6 make one of their writes through the Boolean setters of
 * StateFlags; the other branches assign both holders directly.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * The branch picks a pair of writes. first gets a String in branches 0, 1 and the default, a
 * Boolean in 2, 3 and 7, and null in 6. Holders must match the branch.
 */
public final class ResetStatePair implements Function0 {
    public final int branch;
    public final MutableState first;
    public final MutableState second;

    public ResetStatePair(MutableState first, MutableState second, int branch) {
        this.branch = branch;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Branches 0, 1 and the default write the same pair, an empty string and then true, so any
        // branch number outside 0 to 7 acts like 0.
        switch (this.branch) {
            case 0:
                this.first.setValue("");
                this.second.setValue(Boolean.TRUE);
                return unit;
            case 1:
                {
                    this.first.setValue("");
                    this.second.setValue(Boolean.TRUE);
                    return unit;
                }
            case 2:
                {
                    this.first.setValue(Boolean.TRUE);
                    // In branch 2, second receives an empty Kotlin set rather than a Boolean or
                    // null.
                    this.second.setValue(kotlin.collections.SetsKt.emptySet());
                    return unit;
                }
            case 3:
                this.first.setValue(Boolean.FALSE);
                this.second.setValue(null);
                return unit;
            case 4:
                // The StateFlags setters only assign the value, so branches 4 and 5 store false in
                // first just as a direct write would.
                StateFlags.setDialogOpen(this.first, false);
                this.second.setValue(null);
                return unit;
            case 5:
                StateFlags.setLoading(this.first, false);
                this.second.setValue(null);
                // Branch 6 clears first and then sets loading on second, the reverse of branches 4
                // and 5.
                return unit;
            case 6:
                this.first.setValue(null);
                StateFlags.setLoading(this.second, true);
                return unit;
            case 7:
                {
                    this.first.setValue(Boolean.TRUE);
                    this.second.setValue(null);
                    return unit;
                }
            default:
                {
                    this.first.setValue("");
                    this.second.setValue(Boolean.TRUE);
                    return unit;
                }
        }
    }
}
