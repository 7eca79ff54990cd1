package com.talvara.app.data.cloud

import android.content.Context
import io.github.jan.supabase.SupabaseClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

internal class V2Repository(
    private val supabase: SupabaseClient,
    private val authRepository: AuthRepository,
    private val context: Context
) {
    /**
     * Server rows may carry columns the data classes don't declare; without ignoreUnknownKeys,
     * decoding them would throw instead of skipping the extras.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** For inserting: data class for creating a new expense in the cloud (without is_pending) */
    @Serializable
    data class ExpenseInsert(
        val car_v2_id: String,
        val title: String,
        val expense_date: String,
        val amount: Double,
        val currency_code: String,
        val notes: String?,
        val exchange_rate: Double,
        val exchange_rate_base_currency: String
    )
}
