package com.talvara.app.data.catalog

import com.talvara.app.data.cloud.SupabaseSettings
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * The car catalog (makes, models, engines): the last valid download is kept in a file; refresh
 * asks the catalog server's version.json first and downloads catalog.json only when the version
 * differs. A download is kept only when CatalogValidation accepts it.
 */
class CatalogRepository(
    directory: File,
    private val baseUrl: String = SupabaseSettings.setting("CATALOG_URL"),
) {
    private val file = File(directory, "car-catalog.json")
    private val json = Json { configureJson(this) }

    /** The stored catalog, or null when there is none or it does not read back valid. */
    fun load(): CatalogEnvelope? = runCatching {
        json.decodeFromString(CatalogEnvelope.serializer(), file.readText()).takeIf { CatalogValidation.valid(it) }
    }.getOrNull()

    suspend fun refresh(): RefreshResult = withContext(Dispatchers.IO) {
        if (baseUrl.isBlank()) return@withContext RefreshResult.NotConfigured
        val remote = try {
            json.decodeFromString(CatalogVersion.serializer(), fetch("version.json"))
        } catch (error: IOException) {
            return@withContext RefreshResult.NetworkUnavailable
        } catch (error: SerializationException) {
            return@withContext RefreshResult.InvalidRemote("version.json")
        } catch (error: IllegalArgumentException) {
            return@withContext RefreshResult.InvalidRemote("version.json")
        }
        load()?.takeIf { it.version == remote.version }?.let { return@withContext RefreshResult.UpToDate(it.version) }
        val text = try {
            fetch("catalog.json")
        } catch (error: IOException) {
            return@withContext RefreshResult.NetworkUnavailable
        }
        val catalog = runCatching { json.decodeFromString(CatalogEnvelope.serializer(), text) }.getOrNull()
            ?.takeIf { CatalogValidation.valid(it) }
            ?: return@withContext RefreshResult.InvalidRemote("catalog.json")
        // Written to a temporary file first, so a failed write keeps the previous catalog.
        val tmp = File(file.path + ".tmp")
        tmp.writeText(text)
        if (!tmp.renameTo(file)) {
            tmp.delete()
            return@withContext RefreshResult.NetworkUnavailable
        }
        RefreshResult.Updated(catalog.version, catalog.makes.size, catalog.models.size, catalog.engines.size)
    }

    private fun fetch(name: String): String {
        val connection = URL("${baseUrl.trimEnd('/')}/$name").openConnection() as HttpURLConnection
        connection.connectTimeout = 8_000
        connection.readTimeout = 15_000
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP ${connection.responseCode}")
            return connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        fun configureJson(builder: JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }
    }
}
