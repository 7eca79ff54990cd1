/*
 * A composable lambda that emits a single Text label, chosen by id, from a code and a language.
 * Ids 0 and 2 show the transmission translation. Id 1 shows the fuel option's label, or an empty
 * string. Any other id shows the registration flag for the code followed by the country name in
 * the given language. Code and language are fixed at construction, so one instance always renders
 * the same label for its id.
 */
package app.garage.ui;

import static app.garage.ui.Composables.Text;
import androidx.compose.runtime.Composer;
import app.util.AppUtilsKt;
import com.talvara.app.data.VehicleRegistration;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Locale;

public final class LabelText implements Function2<Object, Object, Object> {

    /**
     * Selects the branch in invoke; any value other than 0, 1 and 2, negatives included, takes the
     * country branch.
     */
    public final int id;

    public final String code;
    public final String language;

    public LabelText(String code, String language, int id) {
        this.id = id;
        this.code = code;
        this.language = language;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        String fuelLabel;
        switch (this.id) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Every case uses the same test: when the low two bits of the second argument
                // equal 2 and composer.getSkipping() holds, composer.skipToGroupEnd() is called and no text is emitted.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Only the string and the composer vary; every other Text argument is the same
                    // fixed value in all four branches.
                    Text(CarFormUi.translateTransmission(this.code, this.language), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    FuelChoice fuelChoice = CarFormUi.createFuelOption(this.code, this.language);
                    if (fuelChoice != null) {
                        // Both a null FuelChoice and a null label leave fuelLabel null, and the
                        // Text call below turns that into an empty string.
                        fuelLabel = fuelChoice.getLabel();
                    } else {
                        fuelLabel = null;
                    }
                    Text(fuelLabel != null ? fuelLabel : "", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    Text(CarFormUi.translateTransmission(this.code, this.language), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    VehicleRegistration vehicleRegistration = VehicleRegistration.INSTANCE;
                    String code = this.code;
                    // The label is the flag, a space, then the display name of a Locale with an
                    // empty language and the code as its region, rendered in the locale derived
                    // from language. A region the Locale class cannot name falls back to the raw
                    // code.
                    Text(vehicleRegistration.flag(code) + " " + new Locale("", code).getDisplayCountry(AppUtilsKt.toLocale(this.language)), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
