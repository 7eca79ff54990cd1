/*
 * Serves two composables through one Function2 class. The constructor picks a variant, and invoke
 * switches on it to call either RecordComposables.ServiceCard with a record and an action, or
 * GarageScreens.LinkRow with two strings. Both paths share the modifier field and cast $first and
 * $second to the types of their variant. Each path casts the incoming changed value to Number and
 * discards it.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.GarageScreens;
import com.talvara.app.data.Record;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Field roles differ by variant. In 0, $bits is the flags word that gets bit 0 set. In 1, $number
 * is that word, and $bits is passed to LinkRow untouched.
 */
public final class RecordRowContent implements Function2 {
    public final int $variant;
    public final Object $first;
    public final int $number;
    public final T.q_2 $modifier;
    public final Object $second;
    public final int $bits;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // These casts rely on the record constructor, the only one that sets variant 0 and
                // stores a Record and a Function0. A $bits of 2 reaches updateChangedFlags as 3.
                RecordComposables.ServiceCard((Record) this.$first, this.$number, this.$modifier, (Function0) this.$second, composer, RecomposeScopeImplKt.updateChangedFlags(this.$bits | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Here $number supplies the flags, so a stored 4 becomes 5, while $bits goes last
                // as read, with bit 0 left untouched.
                GarageScreens.LinkRow((String) this.$first, (String) this.$second, this.$modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$number | 1), this.$bits);
                return Unit.INSTANCE;
        }
    }

    /**
     * Picks variant 1 whatever the arguments; the record constructor below picks 0.
     */
    public RecordRowContent(String first, String second, T.q_2 modifier, int number, int bits) {
        this.$variant = 1;
        this.$first = first;
        this.$second = second;
        this.$modifier = modifier;
        this.$number = number;
        this.$bits = bits;
    }

    public RecordRowContent(Record record, int number, T.q_2 modifier, Function0 action, int bits) {
        this.$variant = 0;
        this.$first = record;
        this.$number = number;
        this.$modifier = modifier;
        this.$second = action;
        this.$bits = bits;
    }
}
