package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

class SupabaseRepository {

    // ─── НАСТРОЙКИ ───────────────────────────────────────────────────────────────

    @Serializable
    data class SettingsRow(
        val user_id: String,
        val currency_code: String = "EUR",
        val language: String = "ru",
        val subscription_status: String = "free",
        val subscription_valid_until: String? = null
    )

    /**
     * Has no subscription fields or defaults, so encoding it writes only user id, currency and
     * language.
     */
    @Serializable
    data class SettingsSyncRow(
        val user_id: String,
        val currency_code: String,
        val language: String
    )
}
