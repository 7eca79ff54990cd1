package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable

class V2Repository {

    /**
     * Snake_case property names are the serialized keys; absent exchange fields decode to 1.0 and
     * EUR.
     */
    @Serializable
    data class FuelLogRow(
        val id: String,
        val service_date: String,
        val amount: Double,
        val mileage: Int,
        val liters: Double,
        val price_per_liter: Double,
        val energy_kwh: Double,
        val fuel_type: String,
        val currency_code: String,
        val exchange_rate: Double = 1.0,
        val exchange_rate_base_currency: String = "EUR",
    )

}
