/*
 * Fetches the conversion rate between two currency codes with one GET request whose base address
 * comes from a setting, and yields null when no positive rate can be obtained.
 */
package app.garage.ui

import com.talvara.app.data.cloud.SupabaseSettings
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

suspend fun fetchExchangeRate(fromCode: String, toCode: String): Double? {
    // Equal codes give 1.0 without any request.
    if (fromCode == toCode) return 1.0
    // Any exception, such as a timeout or unparsable JSON, also ends as null through getOrNull.
    return runCatching {
        val connection =
            (URL("${SupabaseSettings.setting("EXCHANGE_RATE_URL", "https://api.frankfurter.dev")}/v2/rate/$fromCode/$toCode").openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 5_000
                readTimeout = 5_000
            }
        try {
            // This returns null from the whole function, and the finally block still disconnects.
            if (connection.responseCode !in 200..299) return null
            val body = connection.inputStream.bufferedReader().use { it.readText() }
            // A missing or non-positive rate counts as no rate.
            JSONObject(body).optDouble("rate").takeIf { it > 0 }
        } finally {
            connection.disconnect()
        }
    }.getOrNull()
}
