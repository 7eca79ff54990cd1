/*
 * A save action whose path depends on persistPrefs. When that flag is true, language, currency and
 * the processed email go to SharedPreferences via apply. onSave then receives the email, name,
 * language and one combined consent flag. When it is false, nothing is stored, and onSaveDone
 * receives the email, name and language. Every value is read from its state at call time.
 */
package app.garage.ui;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class SavePreferencesAction implements Function0 {
    public final SharedPreferences $prefs;
    public final Function4 $onSave;
    public final Function3 $onSaveDone;
    public final MutableState $persistPrefs;
    public final MutableState $languageState;
    public final MutableState $currencyState;
    public final MutableState $emailState;
    public final MutableState $nameState;
    public final MutableState $newsletterState;
    public final MutableState $marketingState;

    public SavePreferencesAction(SharedPreferences sharedPreferences, Function4 onSave, Function3 onSaveDone, MutableState persistPrefs, MutableState languageState, MutableState currencyState, MutableState emailState, MutableState nameState, MutableState newsletterState, MutableState marketingState) {
        this.$prefs = sharedPreferences;
        this.$onSave = onSave;
        this.$onSaveDone = onSaveDone;
        this.$persistPrefs = persistPrefs;
        this.$languageState = languageState;
        this.$currencyState = currencyState;
        this.$emailState = emailState;
        this.$nameState = nameState;
        this.$newsletterState = newsletterState;
        this.$marketingState = marketingState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (((Boolean) this.$persistPrefs.getValue()).booleanValue()) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so onSave below can run before the values are on disk.
            this.$prefs.edit().putString("language", (String) this.$languageState.getValue()).putString("currency", (String) this.$currencyState.getValue()).putString("pending_email", v5.l_2.Q0((String) this.$emailState.getValue()).toString()).apply();
            // The email goes through v5.l_2.Q0 and toString the same way as the stored
            // pending_email, so the callback and the preference receive equal text.
            String string2 = v5.l_2.Q0((String) this.$emailState.getValue()).toString();
            String value = (String) this.$nameState.getValue();
            String value2 = (String) this.$languageState.getValue();
            // The flag passed to onSave is true only when both newsletterState and marketingState
            // are true; either one false gives false.
            boolean z = ((Boolean) this.$newsletterState.getValue()).booleanValue() && ((Boolean) this.$marketingState.getValue()).booleanValue();
            this.$onSave.invoke(string2, value, value2, Boolean.valueOf(z));
        } else {
            this.$onSaveDone.invoke(v5.l_2.Q0((String) this.$emailState.getValue()).toString(), (String) this.$nameState.getValue(), (String) this.$languageState.getValue());
        }
        return Unit.INSTANCE;
    }
}
