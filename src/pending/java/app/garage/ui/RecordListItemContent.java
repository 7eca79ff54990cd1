/*
 * Captures the arguments of a single RecordItem call and replays them through invoke, so each call
 * draws the same record, selection state, click handlers and trailing slot. Invoke uses the
 * Composer it is given, but it casts the incoming changed value to Number and discards it. The
 * flags it passes on come from the stored words instead.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.talvara.app.data.Record;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays one RecordComposables.RecordItem call. $onClick and $onSecondaryClick share the
 * Function0 type, so swapping them compiles. $$changed gains bit 0 before updateChangedFlags, and $$default
 * passes through unchanged.
 */
public final class RecordListItemContent implements Function2 {
    public final Record $record;
    public final boolean $selected;
    public final Function0 $onClick;
    public final Function0 $onSecondaryClick;
    public final Function2 $trailingContent;
    public final int $$changed;
    public final int $$default;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Recomputed on each invoke from the stored word: with $$changed = 4, updateChangedFlags
        // receives 4 | 1 = 5, and the field stays 4.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function2 trailingContent = this.$trailingContent;
        int defaults = this.$$default;
        RecordComposables.RecordItem(this.$record, this.$selected, this.$onClick, this.$onSecondaryClick, trailingContent, composer, changed, defaults);
        return Unit.INSTANCE;
    }

    public RecordListItemContent(Record record, boolean selected, Function0 onClick, Function0 onSecondaryClick, Function2 trailingContent, int changed, int defaults) {
        this.$record = record;
        this.$selected = selected;
        this.$onClick = onClick;
        this.$onSecondaryClick = onSecondaryClick;
        this.$trailingContent = trailingContent;
        this.$$changed = changed;
        // All fields are final and assigned once here, so a replay cannot be pointed at different
        // arguments later.
        this.$$default = defaults;
    }
}
