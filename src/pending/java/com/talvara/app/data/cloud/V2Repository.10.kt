package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

class V2Repository(
    private val filesDao: CloudSyncedFileDao,
    private val vehiclesDao: CloudVehicleDao,
    private val maintenanceDao: CloudMaintenanceDao,
    private val expensesDao: CloudExpenseDao,
    private val transactionsDao: CloudTransactionDao
) {
    /**
     * Property names double as serialized keys; rows missing exchange fields decode with rate 1.0
     * against EUR.
     */
    @Serializable
    data class ExpenseRow(
        val id: String,
        val title: String,
        val expense_date: String,
        val amount: Double,
        val currency_code: String,
        val notes: String? = null,
        val exchange_rate: Double = 1.0,
        val exchange_rate_base_currency: String = "EUR"
    )

}
