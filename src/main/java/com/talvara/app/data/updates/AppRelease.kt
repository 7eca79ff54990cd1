/*
 * Parses an update manifest from JSON text and rejects any release whose fields fall outside fixed
 * limits. parse caps the input size, decodes it, then runs validate, which ends with the URL check
 * in requireTrustedApkUrl. Every check uses require, so a failure throws IllegalArgumentException
 * instead of returning a release.
 */
package com.talvara.app.data.updates

import java.net.URI
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Update manifest describing a downloadable APK release. [validate] checks every field
 * before the release is used.
 */
@Serializable
data class AppRelease(
    val schema: Int,
    val applicationId: String,
    val versionCode: Long,
    val versionName: String,
    val apkUrl: String,
    val sizeBytes: Long,
    val sha256: String,
    val certificateSha256: String,
    val minSdk: Int,
    val notes: Map<String, String> = emptyMap(),
) {
    fun validate(): AppRelease {
        require(schema == 1 && applicationId == APPLICATION_ID)
        // The range is Long but capped at the Int maximum, 2,147,483,647.
        require(versionCode in 1..Integer.MAX_VALUE)
        require(versionName.matches(Regex("[A-Za-z0-9.+_-]{1,40}")))
        require(sizeBytes in 1..MAX_APK_BYTES)
        require(minSdk in 26..100)
        require(sha256.matches(Regex("[a-fA-F0-9]{64}")))
        require(certificateSha256.startsWith(CERTIFICATE_SHA256))
        require(notes.size <= 10 && notes.values.all { it.length <= 4_000 })
        requireTrustedApkUrl(apkUrl)
        return this
    }

    companion object {
        const val APPLICATION_ID = "com.example.garage.lab.a7f3"
        const val SITE = "https://garage-app.example"
        const val MANIFEST_URL = "$SITE/updates/latest.json"
        /**
         * 100 MiB, that is 104,857,600 bytes.
         */
        const val MAX_APK_BYTES = 100L * 1024L * 1024L
        const val CERTIFICATE_SHA256 =
            "4c01cb64a3fce88f1ab06318e6210bc66c41255a8e95bf48e5221be25a33b488"

        /**
         * Extra manifest keys are skipped, but a missing field without a default still fails
         * decoding.
         */
        val json: Json = Json { ignoreUnknownKeys = true }

        fun parse(text: String): AppRelease {
            // Counts UTF-8 bytes rather than characters, so the limit is 65,536 bytes.
            require(text.toByteArray(Charsets.UTF_8).size <= 64 * 1024)
            return json.decodeFromString<AppRelease>(text).validate()
        }

        fun requireTrustedApkUrl(value: String) {
            val uri = URI(value)
            // A port of -1 means none was written, so only the default port or an explicit 443
            // passes.
            require(uri.scheme == "https" && uri.host == "garage-app.example" &&
                (uri.port == -1 || uri.port == 443))
            require(uri.rawUserInfo == null && uri.rawFragment == null && uri.rawQuery == null)
            // "/updates/GarageApp-1.2.apk" matches; "/updates/x/GarageApp-1.apk" fails because the
            // character class excludes "/".
            require(uri.rawPath.matches(Regex("/updates/GarageApp-[A-Za-z0-9._-]+\\.apk")))
        }
    }
}
