/*
 * Captures the arguments of one CarFormUi.modelSection call, seventeen values plus two flag words,
 * and replays that call when invoked with a composer. Most values come as pairs of a current value
 * and its change callback, five strings and one boolean, plus a second boolean and a done callback
 * with no partner. Unlike the car form replay, no defaults word is kept or passed.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.talvara.app.data.catalog.CatalogModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CatalogEditorContent implements Function2 {
    public final String $title;
    public final CatalogModel $model;
    public final CatalogFormState $formState;
    public final String $firstValue;
    public final Function1 $onFirstValueChange;
    public final String $secondValue;
    public final Function1 $onSecondValueChange;
    public final String $thirdValue;
    public final Function1 $onThirdValueChange;
    /**
     * Both flags travel positionally among the strings; $firstFlag goes with $onFirstFlagChange,
     * while $secondFlag has no callback here.
     */
    public final boolean $firstFlag;
    public final Function1 $onFirstFlagChange;
    public final String $fourthValue;
    public final Function1 $onFourthValueChange;
    public final String $fifthValue;
    public final Function1 $onFifthValueChange;
    public final boolean $secondFlag;
    public final Function0 $onDone;
    /**
     * Fixed at construction; every invoke reads them again, so an instance always yields the same
     * derived flags.
     */
    public final int $$changed;
    public final int $$changed1;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Only the first flags word gets bit 0 set, while $$changed1 goes through updateChangedFlags as
        // stored. Both values are derived per call and never written back to the fields.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // Example: a stored $$changed1 of 4 reaches updateChangedFlags as 4, while a $$changed of
        // 4 goes in as 5.
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // Argument order matches the field and constructor order exactly; since several neighbours
        // share a type, a swap would still compile and hand a value to the wrong slot.
        CarFormUi.modelSection(this.$title, this.$model, this.$formState, this.$firstValue, this.$onFirstValueChange, this.$secondValue, this.$onSecondValueChange, this.$thirdValue, this.$onThirdValueChange, this.$firstFlag, this.$onFirstFlagChange, this.$fourthValue, this.$onFourthValueChange, this.$fifthValue, this.$onFifthValueChange, this.$secondFlag, this.$onDone, composer, changed, changed1);
        return Unit.INSTANCE;
    }

    public CatalogEditorContent(String title, CatalogModel model, CatalogFormState formState, String firstValue, Function1 onFirstValueChange, String secondValue, Function1 onSecondValueChange, String thirdValue, Function1 onThirdValueChange, boolean firstFlag, Function1 onFirstFlagChange, String fourthValue, Function1 onFourthValueChange, String fifthValue, Function1 onFifthValueChange, boolean secondFlag, Function0 onDone, int changed, int changed1) {
        this.$title = title;
        this.$model = model;
        this.$formState = formState;
        this.$firstValue = firstValue;
        this.$onFirstValueChange = onFirstValueChange;
        this.$secondValue = secondValue;
        this.$onSecondValueChange = onSecondValueChange;
        this.$thirdValue = thirdValue;
        this.$onThirdValueChange = onThirdValueChange;
        this.$firstFlag = firstFlag;
        this.$onFirstFlagChange = onFirstFlagChange;
        this.$fourthValue = fourthValue;
        this.$onFourthValueChange = onFourthValueChange;
        this.$fifthValue = fifthValue;
        this.$onFifthValueChange = onFifthValueChange;
        this.$secondFlag = secondFlag;
        this.$onDone = onDone;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }
}
