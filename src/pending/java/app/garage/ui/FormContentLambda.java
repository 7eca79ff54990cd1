/*
 * Builds a vehicle form's action and hands it to E.t1_2.b with a ButtonContent made from the
 * vehicle id. The action is a VehicleFormSubmitAction over the five field states and the cancel
 * and submit callbacks, kept in the composer's remembered slot so later passes reuse it instead of
 * rebuilding it.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormContentLambda implements Function2 {
    public final Function0 $onCancel;
    public final Function1 $onSubmit;
    public final MutableState $name;
    public final MutableState $address;
    public final MutableState $phone;
    public final MutableState $plate;
    public final MutableState $notes;
    public final String $vehicleId;

    public FormContentLambda(Function0 onCancel, Function1 onSubmit, MutableState name, MutableState address, MutableState phone, MutableState plate, MutableState notes, String vehicleId) {
        this.$onCancel = onCancel;
        this.$onSubmit = onSubmit;
        this.$name = name;
        this.$address = address;
        this.$phone = phone;
        this.$plate = plate;
        this.$notes = notes;
        this.$vehicleId = vehicleId;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Low two bits equal to 2 mean nothing changed; for example changedArg 6 gives 6 & 3 = 2,
        // so while the composer is skipping, the previous output is kept.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The group key must be the same on every pass so the remembered slot read below
            // belongs to this action.
            composer.startReplaceGroup(-871225827);
            // Only the two callbacks are change keys. The five field states and $vehicleId are
            // not, so changing them alone keeps the old action.
            boolean changed = composer.changed(this.$onCancel) | composer.changed(this.$onSubmit);
            Object remembered = composer.rememberedValue();
            // An empty slot marks the first pass, so the action is built even when neither
            // callback changed.
            if (changed || remembered == Composer.Companion.getEmpty()) {
                MutableState mutableState = this.$name;
                MutableState mutableState2 = this.$address;
                MutableState mutableState3 = this.$phone;
                MutableState mutableState4 = this.$plate;
                MutableState mutableState5 = this.$notes;
                Function0 function0 = this.$onCancel;
                Function1 function1 = this.$onSubmit;
                remembered = new VehicleFormSubmitAction(mutableState, mutableState2, mutableState3, mutableState4, mutableState5, function0, function1);
                composer.updateRememberedValue(remembered);
            }
            // The cast holds because this group's slot only ever receives a
            // VehicleFormSubmitAction.
            Function0 function02 = (Function0) remembered;
            composer.endReplaceGroup();
            String str = this.$vehicleId;
            // $vehicleId goes only into the button content (ButtonContent branch 3), not into the
            // submit action.
            E.t1_2.b(function02, null, false, null, null, null, null, null, null, P.f_2.b(380756180, new ButtonContent(str, 3), composer), composer, 805306368, 510);
        }
        return Unit.INSTANCE;
    }
}
