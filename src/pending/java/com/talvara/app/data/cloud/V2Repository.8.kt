package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

/**
 * DocumentRow property names serve as the serialized keys, so renaming one changes the expected
 * field name; absent exchange fields decode as 1.0 and "EUR".
 */
class V2Repository(
    private val client: SupabaseClient,
    private val preferences: PreferencesRepository
) {

    // Serializable record of a document's fields, with defaults for its optional values.
    @Serializable data class DocumentRow(
        val id: String,
        val title: String,
        val document_date: String,
        val due_date: String? = null,
        val amount: Double,
        val currency_code: String,
        val reminder_enabled: Boolean,
        val exchange_rate: Double = 1.0,
        val exchange_rate_base_currency: String = "EUR"
    )

}
