/*
 * Composable content lambda that draws one Text for a car's location. It joins city, region and
 * country code with commas, and shows a localized placeholder in the given language when that
 * joined line is blank.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;

import app.util.AppUtilsKt;

import com.talvara.app.data.cloud.V2Repository;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Content block that shows a location line. It falls back to localized text chosen by language
 * when the line is blank.
 */
public final class LocationLabelLambda implements Function2 {
    public final V2Repository.UserCarV2 car;
    public final String language;

    public LocationLabelLambda(V2Repository.UserCarV2 car, String language) {
        this.car = car;
        this.language = language;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Bits 0 and 1 of the changed mask equal to 2 mean no argument changed; only then, and
        // only if the composer allows skipping, is the whole group skipped.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String[] parts = new String[3];
            V2Repository.UserCarV2 car = this.car;
            parts[0] = car.getCity();
            parts[1] = car.getRegion();
            parts[2] = car.getCountry_code();
            // listOfNotNull drops the null parts, so region "Ontario" and country "CA" give
            // "Ontario, CA". All three null gives an empty string, which isBlank treats as blank;
            // the limit of -1 means no truncation.
            String line = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(parts), ", ", "", "", -1, "...", null);
            Composables.Text(StringsKt.isBlank(line) ? AppUtilsKt.pickLocalized(this.language, "Местоположение не указано", "Location not provided", "Ubicación no indicada", "Местоположението не е посочено", "Місцезнаходження не вказано") : line, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
