/*
 * Hides a one-time hint by clearing a state flag and records the dismissal in SharedPreferences.
 * An index of 0 records that onboarding is completed; any other index records that the history
 * swipe tip was seen.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

public final class DismissTipAction implements Function0 {
    public final int index;
    public final SharedPreferences preferences;
    public final MutableState flag;

    public DismissTipAction(SharedPreferences preferences, MutableState flag, int index) {
        this.index = index;
        this.preferences = preferences;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.flag.setValue(Boolean.FALSE);
                // apply() writes asynchronously without blocking; the flag was already cleared in
                // memory, so the hint disappears even before the write finishes.
                this.preferences.edit().putBoolean("onboarding_completed", true).apply();
                return Unit.INSTANCE;
            default:
                this.flag.setValue(Boolean.FALSE);
                this.preferences.edit().putBoolean("history_swipe_tip_seen_v2", true).apply();
                return Unit.INSTANCE;
        }
    }
}
