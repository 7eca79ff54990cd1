/*
 * Checks for, downloads and vets app updates described by an AppRelease manifest. check() fetches
 * the manifest through UpdateTransport, stores its JSON and fetch time in private preferences, and
 * returns it only when its version is above the installed one and its minSdk fits the device.
 * download() streams the APK into a part file in the private updates directory, runs verify() on
 * it and renames it to a per-version name, reusing that file if it already passes.
 * verifyForInstall() reruns the same checks before installation, and cleanup() prunes the
 * directory to one APK at most.
 */
package com.talvara.app.data.updates

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import java.security.MessageDigest

internal class AppUpdateRepository(private val context: Context) {
    /**
     * Holds the serialized manifest under "release" and its fetch time in milliseconds under
     * "checked_at"; only check() writes them.
     */
    private val preferences = context.getSharedPreferences("app_updates", Context.MODE_PRIVATE)
    private val transport = UpdateTransport()

    fun installedVersion(): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return version(info)
    }

    fun installedName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    fun canInstall(): Boolean = context.packageManager.canRequestPackageInstalls()

    /**
     * A parse failure is swallowed and yields null, as does a stored release that is not newer
     * than the installed build or needs a higher SDK than the device runs.
     */
    fun cachedRelease(): AppRelease? = runCatching {
        preferences.getString("release", null)?.let { raw -> AppRelease.parse(raw) }
    }.getOrNull()
        ?.takeIf { it.versionCode > installedVersion() && it.minSdk <= Build.VERSION.SDK_INT }

    suspend fun check(force: Boolean): AppRelease? = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis()
        // Zero means nothing was ever stored; the reuse test below also needs now not before this
        // stamp, so a clock set back forces a fresh fetch.
        val checkedAt = preferences.getLong("checked_at", 0)
        val cached = runCatching {
            preferences.getString("release", null)?.let { AppRelease.parse(it) }
        }.getOrNull()
        // Prunes stale APKs even when the cached manifest is reused and no network call follows.
        cached?.let(::cleanup)
        // Reuse the cached manifest if it was fetched within the last six hours.
        if (!force && checkedAt > 0 && now >= checkedAt && now - checkedAt < 21_600_000) return@withContext cachedRelease()

        val latest = transport.manifest()
        // Stops if the caller was cancelled during the fetch, so a cancelled check neither
        // overwrites the stored manifest nor deletes files.
        currentCoroutineContext().ensureActive()
        preferences.edit()
            .putString("release", AppRelease.json.encodeToString(AppRelease.serializer(), latest))
            .putLong("checked_at", now)
            .apply()
        cleanup(latest)
        latest.takeIf { it.versionCode > installedVersion() && it.minSdk <= Build.VERSION.SDK_INT }
    }

    suspend fun download(release: AppRelease, onProgress: (Long) -> Unit): File = withContext(Dispatchers.IO) {
        release.validate()
        // Refuses releases check() would not offer, throwing before any file is touched.
        require(release.versionCode > installedVersion() && release.minSdk <= Build.VERSION.SDK_INT)
        val destination = File(directory(), "AutoKeeply-${release.versionCode}.apk")
        // A file already at the per-version name is returned without downloading if it still
        // passes verify(); otherwise it is deleted and fetched again.
        if (destination.exists()) runCatching { verify(destination, release) }.onSuccess { return@withContext destination }
            .onFailure { destination.delete() }
        // Also removes a download.part.apk left by an earlier attempt, since that name is never
        // the kept one.
        cleanup(release)
        val temporary = File(directory(), "download.part.apk")
        try {
            transport.download(release, temporary, onProgress)
            currentCoroutineContext().ensureActive()
            verify(temporary, release)
            // The part file becomes the final APK only after verification passes.
            require(temporary.renameTo(destination))
            temporary.delete()
            destination
        } catch (error: Throwable) {
            temporary.delete()
            throw error
        }
    }

    suspend fun verifyForInstall(file: File, release: AppRelease) = withContext(Dispatchers.IO) {
        // Canonical paths resolve symlinks and "..", so only files directly inside the updates
        // directory are accepted.
        require(file.canonicalFile.parentFile == directory().canonicalFile)
        verify(file, release)
    }

    private fun verify(file: File, release: AppRelease) {
        release.validate()
        // Size and hash are checked before the archive is parsed; case is ignored because sha256()
        // yields lowercase hex.
        require(file.isFile && file.length() == release.sizeBytes && sha256(file).equals(release.sha256, ignoreCase = true))
        val archive = context.packageManager.getPackageArchiveInfo(file.absolutePath, flags())
            ?: error("Invalid APK")
        val installed = context.packageManager.getPackageInfo(context.packageName, flags())
        require(archive.packageName == "com.autokeeper.garage.lab.a7f3" && archive.packageName == context.packageName)
        // The archive must carry exactly the manifest's version code and be newer than the
        // installed build, so a downgrade or mismatched manifest fails.
        require(version(archive) == release.versionCode && version(archive) > version(installed))
        require(archive.versionName == release.versionName)
        require(archive.applicationInfo?.minSdkVersion == release.minSdk &&
            release.minSdk <= Build.VERSION.SDK_INT)
        // The update must be signed with the same, pinned certificate as the installed app.
        val archiveSigners = certificates(archive)
        require(archiveSigners.isNotEmpty() && archiveSigners == certificates(installed))
        require(archiveSigners == setOf(AppRelease.CERTIFICATE_SHA256))
    }

    /**
     * Digests each signer certificate with SHA-256 into lowercase hex; masking with 0xFF stops
     * negative bytes formatting as sign-extended values.
     */
    private fun certificates(info: PackageInfo): Set<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.signingInfo?.apkContentsSigners.orEmpty()
        } else {
            @Suppress("DEPRECATION")
            info.signatures.orEmpty()
        }.map { signature ->
            MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                .joinToString("") { byte -> "%02x".format(byte.toInt() and 0xFF) }
        }.toSet()

    private fun version(info: PackageInfo): Long =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            info.versionCode.toLong()
        }

    private fun flags(): Int {
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            @Suppress("DEPRECATION")
            PackageManager.GET_SIGNATURES
        }
        return signatures
    }

    private fun sha256(file: File): String = MessageDigest.getInstance("SHA-256").digest(file.readBytes())
        .joinToString("") { byte -> "%02x".format(byte.toInt() and 0xFF) }

    private fun directory(): File = File(context.filesDir, "updates").apply { mkdirs() }

    /**
     * Keeps only the APK named for this release when it is newer than the installed build; every
     * other file in the directory is deleted.
     */
    private fun cleanup(release: AppRelease) {
        val keep = if (release.versionCode > installedVersion()) {
            "AutoKeeply-${release.versionCode}.apk"
        } else {
            ""
        }
        directory().listFiles()?.filter { it.name != keep }?.forEach { it.delete() }
    }
}
