/*
 * Keeps the v2 car profile list of a single owner in one JSON file, so only the profiles of the
 * last owner written can be read back.
 */
package com.talvara.app.data.cloud

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption

class V2ProfileCache(directory: File) {
    private val file = File(directory, "v2-user-profiles.json")
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * A missing file, a read or parse failure, or a snapshot saved for another owner all yield an
     * empty list.
     */
    @Synchronized fun read(owner: String): List<V2Repository.UserCarV2> = runCatching {
        if (!file.exists()) return emptyList()
        val snapshot = json.decodeFromString<Snapshot>(file.readText())
        if (snapshot.owner == owner) snapshot.profiles else emptyList()
    }.getOrDefault(emptyList())

    @Throws(IOException::class)
    @Synchronized fun write(owner: String, profiles: List<V2Repository.UserCarV2>) {
        val tmp = File(file.path + ".tmp")
        try {
            tmp.writeText(json.encodeToString(Snapshot(owner, profiles)))
            // Writing a temporary file first means the old snapshot is replaced only once the new
            // text is fully written; failures propagate after finally removes the temporary file.
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
        } finally { tmp.delete() }
    }

    @Serializable data class Snapshot(val owner: String, val profiles: List<V2Repository.UserCarV2>)
}
