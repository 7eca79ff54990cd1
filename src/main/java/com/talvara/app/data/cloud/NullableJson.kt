package com.talvara.app.data.cloud

import com.talvara.app.data.Record
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Null is written as an explicit JSON null, so the key is always present rather than omitted; the
 * overloads below do the same for Long, Int and Double.
 */
internal fun JsonObjectBuilder.putNullable(key: String, value: String?) { if (value == null) put(key, JsonNull) else put(key, value) }

internal fun JsonObjectBuilder.putNullable(key: String, value: Long?) { if (value == null) put(key, JsonNull) else put(key, value) }

internal fun JsonObjectBuilder.putNullable(key: String, value: Int?) { if (value == null) put(key, JsonNull) else put(key, value) }

internal fun JsonObjectBuilder.putNullable(key: String, value: Double?) { if (value == null) put(key, JsonNull) else put(key, value) }

// The same helpers called with the builder as first argument.
@JvmName("putNullableTo") internal fun putNullable(builder: JsonObjectBuilder, key: String, value: String?) = builder.putNullable(key, value)
@JvmName("putNullableTo") internal fun putNullable(builder: JsonObjectBuilder, key: String, value: Long?) = builder.putNullable(key, value)
@JvmName("putNullableTo") internal fun putNullable(builder: JsonObjectBuilder, key: String, value: Int?) = builder.putNullable(key, value)
@JvmName("putNullableTo") internal fun putNullable(builder: JsonObjectBuilder, key: String, value: Double?) = builder.putNullable(key, value)

// Maps legacy localized fuel names to v2 fuel codes; anything unknown becomes petrol
private fun legacyFuelToV2(value: String): String = when (value) {
    "Газ" -> "lpg"
    "Бензин" -> "petrol"
    "Гибрид" -> "hybrid"
    "Дизель" -> "diesel"
    "Электро" -> "electric"
    else -> "petrol"
}

/** The remote id and the p_record body that save_record_v3 stores for a local record. */
object RecordPayload {
    /**
     * A record already stored remotely keeps its id; any other gets one derived from the car and
     * the record's local identity, so retries and a later delete name the same remote row.
     */
    fun id(carV2Id: String, record: Record): String =
        record.cloudClientId?.removePrefix("v2-record-")?.takeIf { it != record.cloudClientId }
            ?: UUID.nameUUIDFromBytes("$carV2Id:${record.cloudClientId ?: record.id}".toByteArray()).toString()

    /**
     * "kind" picks the v2 table (fuel, expense, document; any other kind is a maintenance entry);
     * the other keys are that table's columns. Dates are ISO-8601 UTC text, as the v1 rows send them.
     */
    fun json(record: Record): JsonObject = buildJsonObject {
        val date = Instant.ofEpochMilli(record.date).toString()
        put("kind", record.kind)
        when (record.kind) {
            "fuel" -> {
                put("service_date", date)
                put("mileage", record.mileage)
                put("liters", record.liters)
                put("price_per_liter", record.pricePerLiter)
                put("energy_kwh", record.energyKwh)
                put("fuel_type", legacyFuelToV2(record.fuelType))
            }
            "expense" -> {
                put("title", record.title)
                put("expense_date", date)
            }
            "document" -> {
                put("title", record.title)
                put("document_date", date)
                putNullable("due_date", record.dueDate?.let { Instant.ofEpochMilli(it).toString() })
                put("reminder_enabled", record.reminderEnabled)
            }
            else -> {
                put("entry_type", record.serviceEntryType)
                put("odometer_km", record.mileage)
                put("service_date", date)
                put("parts_cost", record.partsCost)
                put("labor_cost", record.laborCost)
                put("total_cost", record.amount)
                put("legacy_title", record.title)
                putNullable("interval_km", record.intervalKm)
                putNullable("service_item_ids", record.serviceItemIds)
            }
        }
        put("amount", record.amount)
        put("currency_code", record.currencyCode)
        put("exchange_rate", record.exchangeRate)
        put("exchange_rate_base_currency", record.exchangeRateBaseCurrency)
    }
}
