/*
 * Fetches premium status and saves it only when the fetch succeeded, the coroutine is still active
 * and the current owner is unchanged, returning null on any other failure.
 */
package com.talvara.app.data.cloud

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

suspend fun verifyPremiumStatus(
    owner: String,
    currentOwner: () -> String?,
    fetch: suspend () -> Pair<Boolean, String?>,
    save: (Pair<Boolean, String?>) -> Unit
): Pair<Boolean, String?>? {
    val status = try {
        fetch()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        return null
    }

    try {
        coroutineContext.ensureActive()
        // Keeps one user's fetched status from being saved after a switch to another user during
        // the fetch.
        if (currentOwner() != owner) return null
        save(status)
        return status
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        return null
    }
}
