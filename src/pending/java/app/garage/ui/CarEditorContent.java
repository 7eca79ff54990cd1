/*
 * Holds every argument of one CarFormUi.CarForm call, fourteen values in all counting the three
 * flag words, so that invoking it with a composer repeats that call. The second argument passed to
 * invoke is read through the Number cast and its value discarded; only the stored flags reach
 * CarForm.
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
 * Replays one CarFormUi.CarForm call with fixed arguments. Of the three flag words, only $$changed
 * gets bit 0 set. $$changed1 still passes through updateChangedFlags, and $$default goes on exactly as
 * stored.
 */
public final class CarEditorContent implements Function2 {
    public final Function1 $onSave;
    public final Function0 $onCancel;
    public final String $title;
    public final V2Repository.UserCarV2 $car;
    public final Integer $number;
    public final String $firstText;
    public final String $secondText;
    public final Function0 $onFirstAction;
    public final Function0 $onSecondAction;
    public final Function1 $onChange;
    public final CatalogViewModel $catalogViewModel;
    /**
     * Flag words captured at construction; invoke derives new values from them each time and never
     * writes back, so repeated invokes see the same input.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Example: a stored $$changed of 4 becomes 5 before updateChangedFlags; an odd value such
        // as 5 is unchanged by the OR.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        CatalogViewModel catalogViewModel = this.$catalogViewModel;
        int defaults = this.$$default;
        // The eleven stored values go in constructor order, then the composer, then the two
        // derived words and the stored defaults.
        CarFormUi.CarForm(this.$onSave, this.$onCancel, this.$title, this.$car, this.$number, this.$firstText, this.$secondText, this.$onFirstAction, this.$onSecondAction, this.$onChange, catalogViewModel, composer, changed, changed1, defaults);
        return Unit.INSTANCE;
    }

    public CarEditorContent(Function1 onSave, Function0 onCancel, String title, V2Repository.UserCarV2 car, Integer number, String firstText, String secondText, Function0 onFirstAction, Function0 onSecondAction, Function1 onChange, CatalogViewModel catalogViewModel, int changed, int changed1, int defaults) {
        this.$onSave = onSave;
        this.$onCancel = onCancel;
        this.$title = title;
        this.$car = car;
        this.$number = number;
        this.$firstText = firstText;
        this.$secondText = secondText;
        this.$onFirstAction = onFirstAction;
        this.$onSecondAction = onSecondAction;
        this.$onChange = onChange;
        this.$catalogViewModel = catalogViewModel;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }
}
