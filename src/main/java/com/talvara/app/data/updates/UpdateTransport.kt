/*
 * Performs the HTTP fetches for updates: a size-capped read of the release manifest and a streamed
 * APK download to a file. Both build their connection through connection(), disconnect in finally,
 * and turn any non-200 reply into an IllegalArgumentException via require(false).
 */
package com.talvara.app.data.updates

import com.talvara.app.data.cloud.SupabaseSettings
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

class UpdateTransport {
    private fun connection(url: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            // With redirects off, a 3xx reply counts as a failure rather than being followed.
            instanceFollowRedirects = false
            connectTimeout = 8_000
            readTimeout = 15_000
            // Identity encoding keeps Content-Length equal to the raw APK size checked in
            // download().
            setRequestProperty("Accept-Encoding", "identity")
            setRequestProperty("Cache-Control", "no-cache")
            setRequestProperty("User-Agent", "AutoKeeply-Android-Updater")
        }

    suspend fun manifest(): AppRelease {
        val connection = connection(SupabaseSettings.setting("APP_UPDATE_MANIFEST_URL", "https://app.example/updates/latest.json"))
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) require(false)
            val bytes = connection.inputStream.use { input ->
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(4_096)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    // Checked before writing, so a body of exactly 65,536 bytes passes and one
                    // byte more fails.
                    require(output.size() + read <= 65_536)
                    output.write(buffer, 0, read)
                }
                output.toByteArray()
            }
            require(bytes.size <= 65_536)
            currentCoroutineContext().ensureActive()
            return AppRelease.parse(String(bytes, Charsets.UTF_8))
        } finally {
            connection.disconnect()
        }
    }

    suspend fun download(
        release: AppRelease,
        destination: File,
        onProgress: (Long) -> Unit,
    ) {
        release.validate()
        val connection = connection(release.apkUrl)
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) require(false)
            val declared = connection.contentLengthLong
            // -1 means the server sent no length; any declared length must match the manifest.
            require(declared == -1L || declared == release.sizeBytes)
            var downloaded = 0L
            var reported = -1L
            connection.inputStream.use { input ->
                destination.outputStream().use { output ->
                    val buffer = ByteArray(65_536)
                    while (true) {
                        // Checked once per chunk, so cancellation stops the transfer within one
                        // buffer read.
                        currentCoroutineContext().ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        downloaded += read
                        require(
                            downloaded <= release.sizeBytes &&
                                downloaded <= AppRelease.MAX_APK_BYTES,
                        )
                        output.write(buffer, 0, read)
                        // Reports every 128 KiB and on completion; with full 65,536-byte reads and
                        // reported starting at -1, the first report comes after the second read,
                        // at 131,072 bytes.
                        if (downloaded - reported >= 128 * 1024 ||
                            downloaded == release.sizeBytes
                        ) {
                            onProgress(downloaded)
                            reported = downloaded
                        }
                    }
                }
            }
            // Rejects a stream that ended short of the manifest size.
            require(downloaded == release.sizeBytes)
        } finally {
            connection.disconnect()
        }
    }
}
