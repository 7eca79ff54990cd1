package app.garage.ui;

import app.ui.GarageScreens;

import java.util.Comparator;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * Orders elements whose h is in $favoriteCars ahead of the rest. All other pairs compare equal.
 */
public final class CarSortComparator implements Comparator {
    public final List $favoriteCars;
    public final H.c0_2 $query;

    public CarSortComparator(List list, H.c0_2 mutableState) {
        this.$favoriteCars = list;
        this.$query = mutableState;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Q3.l_2 left = (Q3.l_2) obj;
        H.X0_2 query = this.$query;
        boolean blank = StringsKt.isBlank((String) query.getValue());
        List list = this.$favoriteCars;
        // Favorites go first only while the query is blank.
        Integer leftRank = (blank && list.contains(left.h)) ? 0 : 1;
        Q3.l_2 right = (Q3.l_2) obj2;
        // The query is read again for the right side. A favorite ranks 0 and anything else ranks
        // 1; with a non-blank query, both sides rank 1.
        return GarageScreens.compareNullable(leftRank, (StringsKt.isBlank((String) query.getValue()) && list.contains(right.h)) ? 0 : 1);
    }
}
