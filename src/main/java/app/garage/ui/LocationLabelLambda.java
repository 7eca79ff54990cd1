package app.garage.ui;

import androidx.compose.runtime.Composer;

import app.util.AppUtilsKt;

import com.talvara.app.data.cloud.V2Repository;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Content block that shows a location line. It falls back to localized text chosen by $language
 * when the line is blank.
 */
public final class LocationLabelLambda implements Function2 {
    public final V2Repository.UserCarV2 $location;
    public final String $language;

    public LocationLabelLambda(V2Repository.UserCarV2 userCarV2, String str) {
        this.$location = userCarV2;
        this.$language = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        // Low bits equal to 2 mean no forced or changed input. When the composer allows skipping,
        // the earlier output stays.
        if ((((Number) obj2).intValue() & 3) == 2 && p0.getSkipping()) {
            p0.skipToGroupEnd();
        } else {
            String[] strArr = new String[3];
            V2Repository.UserCarV2 location = this.$location;
            strArr[0] = location.getCity();
            strArr[1] = location.getRegion();
            strArr[2] = location.getCountry_code();
            // Joins city, region and country code with ", ".
            String str = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(strArr), ", ", "", "", -1, "...", null);
            // A blank result falls back to the localized text.
            Composables.Text(StringsKt.isBlank(str) ? AppUtilsKt.pickLocalized(this.$language, "Местоположение не указано", "Location not provided", "Ubicación no indicada", "Местоположението не е посочено", "Місцезнаходження не вказано") : str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p0, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
