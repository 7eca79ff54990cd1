package app.garage.ui;

import kotlin.jvm.functions.Function0;

public final class FormContentLambda implements f4.m_2 {
    public final Function0 $onCancel;
    public final f4.j_2 $onSubmit;
    public final H.c0_2 $name;
    public final H.c0_2 $address;
    public final H.c0_2 $phone;
    public final H.c0_2 $plate;
    public final H.c0_2 $notes;
    public final String $vehicleId;

    public FormContentLambda(Function0 function0, f4.j_2 function1, H.c0_2 mutableState, H.c0_2 mutableState2, H.c0_2 mutableState3, H.c0_2 mutableState4, H.c0_2 mutableState5, String str) {
        this.$onCancel = function0;
        this.$onSubmit = function1;
        this.$name = mutableState;
        this.$address = mutableState2;
        this.$phone = mutableState3;
        this.$plate = mutableState4;
        this.$notes = mutableState5;
        this.$vehicleId = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
            composer.R();
        } else {
            composer.W(-871225827);
            // Only the two callbacks are change keys. The five field states and $vehicleId are
            // not, so changing them alone keeps the old action.
            boolean changed = composer.f(this.$onCancel) | composer.f(this.$onSubmit);
            Object remembered = composer.M();
            if (changed || remembered == H.l_2.a) {
                H.c0_2 mutableState = this.$name;
                H.c0_2 mutableState2 = this.$address;
                H.c0_2 mutableState3 = this.$phone;
                H.c0_2 mutableState4 = this.$plate;
                H.c0_2 mutableState5 = this.$notes;
                Function0 function0 = this.$onCancel;
                f4.j_2 function1 = this.$onSubmit;
                remembered = new VehicleFormSubmitAction(mutableState, mutableState2, mutableState3, mutableState4, mutableState5, function0, function1);
                composer.g0(remembered);
            }
            Function0 function02 = (Function0) remembered;
            composer.q(false);
            String str = this.$vehicleId;
            // $vehicleId goes only into the button content (ButtonContent branch 3), not into the
            // submit action.
            E.t1_2.b(function02, null, false, null, null, null, null, null, null, P.f_2.b(380756180, new ButtonContent(str, 3), composer), composer, 805306368, 510);
        }
        return Q3.G_2.a;
    }
}
