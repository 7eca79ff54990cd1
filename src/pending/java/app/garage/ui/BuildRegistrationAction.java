package app.garage.ui;

import com.talvara.app.data.VehicleRegistration;

import kotlin.jvm.functions.Function0;

/**
 * Builds a CustomCarSelection from the form states and passes it to $onSave once per call.
 */
public final class BuildRegistrationAction implements Function0 {
    public final f4.j_2 $onSave;
    public final String $vehicleId;
    public final H.c0_2 $make;
    public final H.c0_2 $model;
    public final H.c0_2 $year;
    public final H.c0_2 $color;
    public final H.c0_2 $vin;
    public final H.c0_2 $mileage;
    public final H.c0_2 $active;
    public final H.c0_2 $price;
    public final H.c0_2 $plate;
    public final H.c0_2 $notes;

    public BuildRegistrationAction(f4.j_2 function1, String str, H.c0_2 mutableState, H.c0_2 mutableState2, H.c0_2 mutableState3, H.c0_2 mutableState4, H.c0_2 mutableState5, H.c0_2 mutableState6, H.c0_2 mutableState7, H.c0_2 mutableState8, H.c0_2 mutableState9, H.c0_2 mutableState10) {
        this.$onSave = function1;
        this.$vehicleId = str;
        this.$make = mutableState;
        this.$model = mutableState2;
        this.$year = mutableState3;
        this.$color = mutableState4;
        this.$vin = mutableState5;
        this.$mileage = mutableState6;
        this.$active = mutableState7;
        this.$price = mutableState8;
        this.$plate = mutableState9;
        this.$notes = mutableState10;
    }

    @Override
    public final Object invoke() {
        Integer price;
        // The price is clamped to 0..50,000,000; input that is not a number becomes 0.
        CustomCarSelection customCarSelection = new CustomCarSelection(v5.l_2.Q0((String) this.$make.getValue()).toString(), v5.l_2.Q0((String) this.$model.getValue()).toString(), v5.l_2.Q0((String) this.$year.getValue()).toString(), (String) this.$color.getValue(), (String) this.$vin.getValue(), v5.s_2.j0((String) this.$mileage.getValue()), (Boolean) this.$active.getValue(), (price = v5.s_2.j0((String) this.$price.getValue())) != null ? c5.x_2.m(price.intValue(), 0, 50000000) : 0, VehicleRegistration.INSTANCE.normalize((String) this.$plate.getValue()), (String) this.$notes.getValue(), this.$vehicleId);
        this.$onSave.invoke(customCarSelection);
        return Q3.G_2.a;
    }
}
