package app.garage.ui;

import com.talvara.app.data.VehicleRegistration;

import java.util.Locale;

/**
 * Composable text label. Ids 0 and 2 show the translated transmission, id 1 the fuel option label,
 * and any other id a flag followed by the country name.
 */
public final class LabelText implements f4.m_2 {

    public final int id;

    public final String code;
    public final String language;

    public LabelText(String str, String str2, int i) {
        this.id = i;
        this.code = str;
        this.language = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str;
        switch (this.id) {
            case 0:
                H.p_2 composer = (H.p_2) obj;
                // Every case uses the same test: when the low two bits of the second argument
                // equal 2 and composer.D() holds, composer.R() is called and no text is emitted.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                    composer.R();
                } else {
                    E.P3_2.b(CarFormHelpers.translateTransmission(this.code, this.language), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Q3.G_2.a;
            case 1:
                H.p_2 composer2 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.D()) {
                    composer2.R();
                } else {
                    FuelChoice fuelChoice = CarFormHelpers.createFuelOption(this.code, this.language);
                    if (fuelChoice != null) {
                        str = fuelChoice.label;
                    } else {
                        str = null;
                    }
                    // A missing fuel option or a null label shows an empty string, never null.
                    E.P3_2.b(str != null ? str : "", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                }
                return Q3.G_2.a;
            case 2:
                H.p_2 composer3 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.D()) {
                    composer3.R();
                } else {
                    E.P3_2.b(CarFormHelpers.translateTransmission(this.code, this.language), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                }
                return Q3.G_2.a;
            default:
                H.p_2 composer4 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.D()) {
                    composer4.R();
                } else {
                    VehicleRegistration vehicleRegistration = VehicleRegistration.INSTANCE;
                    String str2 = this.code;
                    // new Locale("", code) treats the code as a region, and getDisplayCountry
                    // names it in the locale built from language. Example: with an English locale,
                    // "DE" gives "Germany". A code with no known name comes back as the code
                    // itself.
                    E.P3_2.b(A.k_2.k(vehicleRegistration.flag(str2), " ", new Locale("", str2).getDisplayCountry(AmountFormatterKt.toLocale(this.language))), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                }
                return Q3.G_2.a;
        }
    }
}
