/*
 * Compose restart block for editableField: the constructor stores the field's seven arguments plus
 * two masks, and invoke replays the call with the supplied Composer.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes editableField with the captured arguments. Bit 0 of $$changed is forced on, and
 * $$default passes through unchanged.
 */
public final class StatefulComposable implements Function2 {
    public final int $$changed;
    /**
     * Defaults mask handed to editableField as its last argument; unlike $$changed it gets no bit
     * forced.
     */
    public final int $$default;
    public final T.q_2 $modifier;
    public final Function0 $onClick;
    public final Function1 $onValueChange;
    public final boolean $readOnly;
    public final String $value;
    public final String $label;
    public final boolean $enabled;

    public StatefulComposable(String label, String value, boolean enabled, T.q_2 modifier, boolean readOnly, Function0 onClick, Function1 onValueChange, int changed, int defaults) {
        this.$label = label;
        this.$value = value;
        this.$enabled = enabled;
        this.$modifier = modifier;
        this.$readOnly = readOnly;
        this.$onClick = onClick;
        this.$onValueChange = onValueChange;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A non-Composer argument fails this cast with a ClassCastException before editableField
        // runs.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The Integer argument is only null-checked; a stored $$changed of 4 becomes 5 before
        // updateChangedFlags adjusts it.
        RecordComposables.editableField(this.$label, this.$value, this.$enabled, this.$modifier, this.$readOnly, this.$onClick, this.$onValueChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
