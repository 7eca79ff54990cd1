package com.talvara.app.data.cloud

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

/**
 * Null is written as an explicit JSON null, so the key is always present rather than omitted; the
 * overloads below do the same for Long, Int and Double.
 */
private fun JsonObjectBuilder.putNullable(key: String, value: String?) { if (value == null) put(key, JsonNull) else put(key, value) }

private fun JsonObjectBuilder.putNullable(key: String, value: Long?) { if (value == null) put(key, JsonNull) else put(key, value) }

private fun JsonObjectBuilder.putNullable(key: String, value: Int?) { if (value == null) put(key, JsonNull) else put(key, value) }

private fun JsonObjectBuilder.putNullable(key: String, value: Double?) { if (value == null) put(key, JsonNull) else put(key, value) }

// Maps legacy localized fuel names to v2 fuel codes; anything unknown becomes petrol
private fun legacyFuelToV2(value: String): String = when (value) {
    "Газ" -> "lpg"
    "Бензин" -> "petrol"
    "Гибрид" -> "hybrid"
    "Дизель" -> "diesel"
    "Электро" -> "electric"
    else -> "petrol"
}
