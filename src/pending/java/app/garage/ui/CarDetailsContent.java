/*
 * Wraps a composable call as a two-argument function: invoke takes a Composer and a changed value,
 * rebuilds the customCarFields call from fields fixed at construction, and returns Unit. The
 * incoming changed value is only cast to Number and then dropped, so a non-Number value throws;
 * the flags passed on come from the stored $$changed instead.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.talvara.app.data.cloud.V2Repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Replays one CarFormUi.customCarFields call. firstText and secondText are adjacent Strings, so
 * swapping them compiles; keep the order matched with the constructor. The flags word gains bit 0
 * before updateChangedFlags.
 */
public final class CarDetailsContent implements Function2 {
    public final Function1 $onSave;
    public final Function0 $onCancel;
    public final V2Repository.UserCarV2 $car;
    public final String $firstText;
    public final String $secondText;
    public final Integer $number;
    public final int $$changed;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // OR with 1 sets bit 0 on a local copy, so a stored 0 becomes 1, 6 becomes 7 and 7 stays
        // 7, while the field keeps its value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        String secondText = this.$secondText;
        Integer number = this.$number;
        CarFormUi.customCarFields(this.$onSave, this.$onCancel, this.$car, this.$firstText, secondText, number, composer, changed);
        return Unit.INSTANCE;
    }

    public CarDetailsContent(Function1 onSave, Function0 onCancel, V2Repository.UserCarV2 car, String firstText, String secondText, Integer number, int changed) {
        this.$onSave = onSave;
        this.$onCancel = onCancel;
        this.$car = car;
        this.$firstText = firstText;
        this.$secondText = secondText;
        this.$number = number;
        // Every field is final and set only here, so each invoke replays exactly these values.
        this.$$changed = changed;
    }
}
