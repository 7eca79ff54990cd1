/*
 * Compose restart block with two constructors: one captures LabeledText's arguments and the other
 * RecordItem's, and invoke replays the matching call with the given Composer.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.garage.records.ExpenseIcons;
import com.talvara.app.data.Record;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * $$default 0 renders LabeledText and 1 renders RecordItem. Each constructor fixes its own
 * variant, so the casts in invoke match what was stored.
 */
public final class RecordComposable implements Function2 {
    public final int $$default;
    public final int $$changed;
    /**
     * Holds the second String for LabeledText in variant 0 and the Function0 for RecordItem in
     * variant 1.
     */
    public final Object $$dirty;
    /**
     * In variant 0 this is LabeledText's changed mask; in variant 1 it is a plain int argument
     * passed to RecordItem as is.
     */
    public final int $$dirty1;
    /**
     * A String label in variant 0, a Record in variant 1.
     */
    public final Object $label;

    public RecordComposable(String label, int dirty1, int changed, String dirty) {
        this.$$default = 0;
        this.$label = label;
        this.$$dirty1 = dirty1;
        this.$$changed = changed;
        this.$$dirty = dirty;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (this.$$default) {
            case 0:
                // getClass only throws on a null argument; its value is not used in either branch.
                num.getClass();
                // Here bit 0 is forced on in $$dirty1 and $$changed passes through unchanged.
                // RecordItem does the reverse.
                int labelChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$dirty1 | 1);
                RecordComposables.LabeledText((String) this.$label, (String) this.$$dirty, composer, labelChanged, this.$$changed);
                return Unit.INSTANCE;
            default:
                num.intValue();
                int recordChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ExpenseIcons.RecordItem((Record) this.$label, this.$$dirty1, (Function0) this.$$dirty, composer, recordChanged);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes variant 1, so invoke takes the default branch and casts $label to Record and $$dirty
     * to Function0.
     */
    public RecordComposable(Record record, int dirty1, Function0 dirty, int changed) {
        this.$$default = 1;
        this.$label = record;
        this.$$dirty1 = dirty1;
        this.$$dirty = dirty;
        this.$$changed = changed;
    }
}
