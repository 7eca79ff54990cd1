/*
 * Reads ten form states into a CustomCarSelection and passes it to onSave each time the action is
 * invoked. The vehicleId is fixed when the action is built and goes in as the last field. Make,
 * model and year are trimmed, and mileage and price are parsed as integers. The plate goes through
 * VehicleRegistration.normalize, while color, vin, active and notes pass through as read.
 */
package app.garage.ui;

import com.talvara.app.data.VehicleRegistration;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;
import kotlin.Unit;

/**
 * Builds a CustomCarSelection from the form states and passes it to onSave once per call.
 */
public final class BuildRegistrationAction implements Function0 {
    /**
     * Receives the newly built selection; whatever it returns is discarded.
     */
    public final Function1 onSave;
    public final String vehicleId;
    public final MutableState make;
    public final MutableState model;
    public final MutableState year;
    public final MutableState color;
    public final MutableState vin;
    public final MutableState mileage;
    public final MutableState active;
    public final MutableState price;
    public final MutableState plate;
    public final MutableState notes;

    /**
     * Every state except active must hold a String, and active must hold a Boolean, or the casts
     * in invoke throw ClassCastException.
     */
    public BuildRegistrationAction(Function1 onSave, String vehicleId, MutableState make, MutableState model, MutableState year, MutableState color, MutableState vin, MutableState mileage, MutableState active, MutableState price, MutableState plate, MutableState notes) {
        this.onSave = onSave;
        this.vehicleId = vehicleId;
        this.make = make;
        this.model = model;
        this.year = year;
        this.color = color;
        this.vin = vin;
        this.mileage = mileage;
        this.active = active;
        this.price = price;
        this.plate = plate;
        this.notes = notes;
    }

    @Override
    public final Object invoke() {
        // Holds the parsed price, or null when the text is not a number. Examples: "60000000"
        // becomes 50000000, "-5" becomes 0 and "abc" becomes 0. Mileage is parsed the same way but
        // is neither clamped nor defaulted, so "12 000" reaches the selection as null.
        Integer price;
        // The price is clamped to 0..50,000,000; input that is not a number becomes 0.
        CustomCarSelection customCarSelection = new CustomCarSelection(StringsKt.trim((CharSequence) (String) this.make.getValue()).toString(), StringsKt.trim((CharSequence) (String) this.model.getValue()).toString(), StringsKt.trim((CharSequence) (String) this.year.getValue()).toString(), (String) this.color.getValue(), (String) this.vin.getValue(), StringsKt.toIntOrNull((String) this.mileage.getValue()), (Boolean) this.active.getValue(), (price = StringsKt.toIntOrNull((String) this.price.getValue())) != null ? RangesKt.coerceIn(price.intValue(), 0, 50000000) : 0, VehicleRegistration.INSTANCE.normalize((String) this.plate.getValue()), (String) this.notes.getValue(), this.vehicleId);
        // A new selection is built for every call, so repeated clicks save separate objects that
        // each reflect the states at that moment.
        this.onSave.invoke(customCarSelection);
        return Unit.INSTANCE;
    }
}
