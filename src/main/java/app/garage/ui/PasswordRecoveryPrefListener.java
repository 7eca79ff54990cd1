/*
 * Mirrors the "password_recovery" boolean preference into a Compose state each time that key
 * changes.
 */
package app.garage.ui;

import android.content.SharedPreferences;

public final class PasswordRecoveryPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final androidx.compose.runtime.MutableState state;

    public PasswordRecoveryPrefListener(androidx.compose.runtime.MutableState state) {
        this.state = state;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Null keys and every other key are ignored. The hashCode test is a cheap check before
        // equals.
        if (key != null && key.hashCode() == 1543681209 && key.equals("password_recovery")) {
            // If the preference is absent, the state receives false.
            this.state.setValue(Boolean.valueOf(sharedPreferences.getBoolean(key, false)));
        }
    }
}
