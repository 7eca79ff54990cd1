/*
 * Applies one single-argument mapping, chosen by kind. The mappings cover string and HTTP method
 * lengths, Json builder settings, fields and labels of catalog makes, models and engines, and
 * error descriptions. Each branch casts its argument, so a wrong type throws ClassCastException,
 * and the configuration branches return Unit after changing the builder in place.
 */
package app.catalog.util

import app.garage.ui.CarFormUi
import com.talvara.app.data.catalog.CatalogEngine
import com.talvara.app.data.catalog.CatalogMake
import com.talvara.app.data.catalog.CatalogModel
import com.talvara.app.data.catalog.CatalogRepository
import com.talvara.app.data.cloud.SupabaseClientProvider
import com.talvara.app.data.cloud.SyncWorker
import io.github.jan.supabase.auth.AuthConfig
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.JsonBuilder
import io.ktor.http.HttpMethod

class MappingFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> (value as CharSequence).length
            1 -> (value as HttpMethod).value.length
            2 -> {
                val json = value as JsonBuilder
                json.encodeDefaults = true
                json.isLenient = true
                json.allowSpecialFloatingPointValues = true
                json.allowStructuredMapKeys = true
                json.prettyPrint = false
                json.useArrayPolymorphism = false
                Unit
            }
            7 -> (value as CatalogModel).name
            // A missing start year becomes 0 and a missing generation becomes an empty string, so
            // neither value is ever null.
            8 -> (value as CatalogModel).year_from ?: 0
            9 -> (value as CatalogModel).generation ?: ""
            // A missing displacement becomes Int.MAX_VALUE, which compares after every real
            // displacement.
            10 -> (value as CatalogEngine).displacement_cc ?: Int.MAX_VALUE
            11 -> (value as CatalogEngine).name
            12 -> (value as CatalogMake).external_key
            13 -> (value as CatalogMake).name
            14 -> (value as CatalogModel).external_key
            15 -> CarFormUi.buildModelLabel(value as CatalogModel)
            16 -> (value as CatalogEngine).external_key
            17 -> with(value as CatalogEngine) {
                buildString {
                    append(name)
                    // For name "2.0 TSI", 1984 cc and 220 hp this yields "2.0 TSI · 1984 см³ · 220
                    // л.с.". An absent part is left out together with its separator.
                    displacement_cc?.let { append(" · $it см³") }
                    power_hp?.let { append(" · $it л.с.") }
                }
            }
            19 -> {
                value as Boolean
                Unit
            }
            20 -> {
                val json = value as JsonBuilder
                json.ignoreUnknownKeys = true
                json.explicitNulls = false
                Unit
            }
            21 -> (value as Throwable).cause
            22 -> with(value as Throwable) {
                // Errors that name missing fields list them, e.g. "MissingFieldException(id,
                // name)". Other errors give only their class's simple name.
                if (this is MissingFieldException) {
                    "MissingFieldException(${missingFields.joinToString()})"
                } else {
                    javaClass.simpleName
                }
            }
            23 -> (value as Throwable).cause
            // Gives two lowercase hex digits. A negative byte is shown unsigned, so -1 gives "ff"
            // and 10 gives "0a".
            24 -> String.format("%02x", value as Byte)
            26 -> (value as Pair<*, *>).first
            27 -> CatalogRepository.configureJson(value as JsonBuilder)
            28 -> SupabaseClientProvider.configureAuth(value as AuthConfig)
            else -> SyncWorker.mapError(value as Throwable)
        }
    }
}
