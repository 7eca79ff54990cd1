/*
 * Zero-argument action whose branch selects among three jobs sharing a locale string, a Context
 * and one state. Branch 0 writes the locale into the state and saves it as the "language"
 * preference. Branches 1 and 2 open a DatePickerDialog shown in that locale and seeded from
 * milliseconds held in the state. The chosen date comes back through a DateSetListener given the
 * same state, with mode 0 for branch 1 and mode 1 for branch 2.
 */
package app.garage.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import androidx.compose.runtime.MutableState;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LocaleDialogAction implements Function0 {
    public final int branch;
    public final Context $context;
    public final String $locale;
    /**
     * Holds a locale String for branch 0 and epoch milliseconds for branches 1 and 2. Branch 2
     * also allows null.
     */
    public final MutableState $dateState;

    public LocaleDialogAction(Context context, String locale, MutableState dateState, int branch) {
        this.branch = branch;
        this.$context = context;
        this.$locale = locale;
        this.$dateState = dateState;
    }

    /**
     * Fixes branch 0 for saving the language. Note that this constructor takes the locale first,
     * unlike the four-argument constructor.
     */
    public LocaleDialogAction(String locale, Context context, MutableState dateState) {
        this.branch = 0;
        this.$locale = locale;
        this.$context = context;
        this.$dateState = dateState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String str = this.$locale;
        Context context = this.$context;
        MutableState mutableState = this.$dateState;
        switch (this.branch) {
            case 0:
                mutableState.setValue(str);
                // Mode 0 is Context.MODE_PRIVATE. The state is updated first, so the UI changes
                // before the asynchronous apply() finishes.
                context.getSharedPreferences("garage_preferences", 0).edit().putString("language", str).apply();
                return unit;
            case 1:
                {
                    Calendar calendar = Calendar.getInstance();
                    // A null value throws here; branch 2 covers the null case instead.
                    calendar.setTimeInMillis(((Number) mutableState.getValue()).longValue());
                    Resources.Theme theme = context.getTheme();
                    // Show the picker in the app's chosen language.
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(context, theme);
                    // The override sets only the locale, so other settings come from the wrapped
                    // context. It is applied right after the wrapper is built, before its
                    // resources are used.
                    Configuration configuration = new Configuration();
                    configuration.setLocale(LocaleUtils.toLocale(str));
                    wrapper.applyOverrideConfiguration(configuration);
                    DateSetListener listener = new DateSetListener(mutableState, 0);
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, matching what DatePickerDialog expects; March
                    // is passed as 2.
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // show() returns at once, so invoke finishes before a date is picked; the
                    // state changes later through the listener.
                    new DatePickerDialog(wrapper, listener, year, month, day).show();
                    return unit;
                }
            default:
                {
                    Calendar calendar = Calendar.getInstance();
                    Long value = (Long) mutableState.getValue();
                    // No date chosen yet: start the picker at the current time.
                    calendar.setTimeInMillis(value != null ? value.longValue() : System.currentTimeMillis());
                    Resources.Theme theme = context.getTheme();
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(context, theme);
                    Configuration configuration = new Configuration();
                    configuration.setLocale(LocaleUtils.toLocale(str));
                    wrapper.applyOverrideConfiguration(configuration);
                    // Mode 1 pairs this listener with the nullable Long state read above.
                    DateSetListener listener = new DateSetListener(mutableState, 1);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    new DatePickerDialog(wrapper, listener, year, month, day).show();
                    return unit;
                }
        }
    }
}
