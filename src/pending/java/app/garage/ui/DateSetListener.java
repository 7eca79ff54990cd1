/*
 * Date-picker callback that writes the chosen day into a shared Long state of milliseconds. Kind 0
 * keeps the time of day of the current value, and every other kind stores the last millisecond of
 * the chosen day.
 */
package app.garage.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.compose.runtime.MutableState;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final MutableState $dateState;

    public DateSetListener(MutableState dateState, int kind) {
        this.kind = kind;
        this.$dateState = dateState;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        MutableState stateValue = this.$dateState;
        switch (this.kind) {
            case 0:
                // Keeps the hour and minute of the current value
                Calendar calendar = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                // The current value is read here, before it is overwritten below, so the hour and
                // minute come from the old timestamp.
                calendar2.setTimeInMillis(((Number) stateValue.getValue()).longValue());
                int hour = calendar2.get(11);
                Calendar calendar3 = Calendar.getInstance();
                calendar3.setTimeInMillis(((Number) stateValue.getValue()).longValue());
                calendar.set(year, month, dayOfMonth, hour, calendar3.get(12), 0);
                // Calendar.getInstance carries the current millisecond, and set(year, ...) leaves
                // it untouched, so it is cleared here. A value at 14:37:12.500 becomes
                // 14:37:00.000 on the new day.
                calendar.set(14, 0);
                stateValue.setValue(Long.valueOf(calendar.getTimeInMillis()));
                break;
            default:
                // End of the chosen day
                Calendar calendar4 = Calendar.getInstance();
                // The value is 23:59:59.999 local time, the latest instant inside the chosen day.
                calendar4.set(year, month, dayOfMonth, 23, 59, 59);
                calendar4.set(14, 999);
                Long valueOf = Long.valueOf(calendar4.getTimeInMillis());
                stateValue.setValue(valueOf);
                break;
        }
    }
}
