package app.garage.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.ui.GarageScreens;

import java.util.Comparator;
import java.util.List;

import kotlin.Pair;

import kotlin.text.StringsKt;

/**
 * Orders pairs whose first value is in favoriteCars ahead of the rest. All other pairs compare equal.
 */
public final class CarSortComparator implements Comparator {
    public final List favoriteCars;
    public final MutableState query;

    public CarSortComparator(List favoriteCars, MutableState query) {
        this.favoriteCars = favoriteCars;
        this.query = query;
    }

    @Override
    public final int compare(Object leftItem, Object rightItem) {
        Pair left = (Pair) leftItem;
        State query = this.query;
        boolean blank = StringsKt.isBlank((String) query.getValue());
        List list = this.favoriteCars;
        // Favorites go first only while the query is blank.
        Integer leftRank = (blank && list.contains(left.getFirst())) ? 0 : 1;
        Pair right = (Pair) rightItem;
        // The query is read again for the right side. A favorite ranks 0 and anything else ranks
        // 1; with a non-blank query, both sides rank 1.
        return GarageScreens.compareNullable(leftRank, (StringsKt.isBlank((String) query.getValue()) && list.contains(right.getFirst())) ? 0 : 1);
    }
}
