package app.garage.ui;

import app.ui.GarageScreens;
import com.talvara.app.data.MileageLog;
import com.talvara.app.data.Record;
import com.talvara.app.data.catalog.CatalogMake;
import com.talvara.app.data.cloud.V2Repository;

import java.util.Comparator;
import java.util.Currency;
import java.util.List;

/**
 * Each variant is its own comparator and expects one element type; any other element type throws
 * ClassCastException. Variants 0 and 1 compare identically, as do 4, 8 and 9.
 */
public final class SortComparator implements Comparator {
    public final int variant;

    @Override
    public final int compare(Object first, Object second) {
        switch (this.variant) {
            case 0:
                return GarageScreens.compareNullable(((CatalogMake) first).getName(), ((CatalogMake) second).getName());
            case 1:
                return GarageScreens.compareNullable(((CatalogMake) first).getName(), ((CatalogMake) second).getName());
            case 2:
                // Compares the category sort order of the row that CollectionsKt.first takes from the list
                // in the second value of each pair.
                return GarageScreens.compareNullable(((V2Repository.ServiceItemRow) kotlin.collections.CollectionsKt.first((List) ((kotlin.Pair) first).getSecond())).getCategory_sort_order(), ((V2Repository.ServiceItemRow) kotlin.collections.CollectionsKt.first((List) ((kotlin.Pair) second).getSecond())).getCategory_sort_order());
            case 3:
                return GarageScreens.compareNullable(((Record) first).getMileage(), ((Record) second).getMileage());
            case 4:
                return GarageScreens.compareNullable(((MileageLog) first).getRecordedAt(), ((MileageLog) second).getRecordedAt());
            case 5:
                // Newest first.
                return GarageScreens.compareNullable(((HistoryEntry) second).timestamp, ((HistoryEntry) first).timestamp);
            case 6:
                return GarageScreens.compareNullable(((Currency) first).getCurrencyCode(), ((Currency) second).getCurrencyCode());
            case 7:
                return GarageScreens.compareNullable(((Record) first).getDate(), ((Record) second).getDate());
            case 8:
                return GarageScreens.compareNullable(((MileageLog) first).getRecordedAt(), ((MileageLog) second).getRecordedAt());
            case 9:
                return GarageScreens.compareNullable(((MileageLog) first).getRecordedAt(), ((MileageLog) second).getRecordedAt());
            // Every variant above 9 or below 0 lands here and compares the second value of each pair as a
            // String.
            default:
                return GarageScreens.compareNullable((String) ((kotlin.Pair) first).getSecond(), (String) ((kotlin.Pair) second).getSecond());
        }
    }

    public SortComparator(int variant) {
        this.variant = variant;
    }
}
