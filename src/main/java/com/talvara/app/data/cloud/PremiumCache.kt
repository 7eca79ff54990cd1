/*
 * Stores premium status together with the user it belongs to in shared preferences, and reads it
 * back as a validity flag plus the raw expiry string.
 */
package com.talvara.app.data.cloud

import android.content.SharedPreferences
import java.time.Instant

class PremiumCache(private val preferences: SharedPreferences) {
    // The cached status only applies to the user it was saved for.
    fun read(owner: String, now: Instant = Instant.now()): Pair<Boolean, String?> {
        val cachedOwner = preferences.getString("premium_owner", null)
            ?: preferences.getString("local_data_user_id", null)
        if (cachedOwner != owner) return Pair(false, null)

        val until = preferences.getString("premium_valid_until", null)
        // A missing active flag counts as true, so the expiry decides, and an unparsable or past
        // expiry gives false.
        val localValid = preferences.getBoolean("premium_active", true) &&
            until != null &&
            runCatching { Instant.parse(until).isAfter(now) }.getOrDefault(false)
        return Pair(localValid, until)
    }

    fun save(owner: String, active: Boolean, until: String?) {
        preferences.edit()
            .putString("premium_owner", owner)
            .putBoolean("premium_active", active)
            .putString("premium_valid_until", until)
            .apply()
    }
}
