/*
 * Deletes the signed-in account and, when the local data belongs to that account, wipes what it
 * left on the device. The suspend function drives loadingFlow and errorFlow around the work: both
 * are reset at the start, loadingFlow is cleared in finally whatever the outcome, and errorFlow
 * gets a localized message on failure. DeleteAccountJob wraps the function as a suspend lambda
 * over a CoroutineScope and does not use the scope.
 */
package app.garage.ui

import android.os.Environment
import app.util.localized
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Calls loadingState only after the remote deletion and the local cleanup succeed; any exception
 * before that skips it and sets an error message instead.
 */
private suspend fun deleteAccountJob(
    owner: AccountDependencies,
    loadingState: () -> Unit,
    errorTemplate: String
) {
        owner.loadingFlow.value = true
        owner.errorFlow.value = null
        // Captured before deleteCurrentAccount so that the same id drives both the local-data
        // match and the preference-key filter below.
        val userId = owner.repository.currentUserId()
        try {
            // With no signed-in user, check throws IllegalStateException, which the Exception
            // handler turns into the error message, so nothing is deleted.
            check(userId != null)
            owner.repository.deleteCurrentAccount()
            // Local data is only wiped when it belongs to the account that was just deleted.
            if (owner.preferences.getString("local_data_user_id", null) == userId) {
                // Stops scheduled sync and reminders, then clears the database, the profile file
                // and its .tmp sibling, and the reports folder.
                owner.syncScheduler.cancel()
                owner.reminderScheduler.cancelAll()
                owner.garageDao.clearAllLocalData()
                File(owner.appContext.filesDir, "v2-user-profiles.json").delete()
                File(owner.appContext.filesDir, "v2-user-profiles.json.tmp").delete()
                // getExternalFilesDir returns null when external storage is unavailable, and then
                // the reports folder is skipped.
                owner.appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.let { documents ->
                    File(documents, "reports").deleteRecursively()
                }
                // The key set is read once from preferences.all; all removals and the reset of
                // offline_writes go out in one apply(), which writes asynchronously. Example: for
                // userId u1, keys such as cars_u1 or premium_until are removed, while a key
                // matching none of the three rules stays.
                owner.preferences.edit().also { editor ->
                    owner.preferences.all.keys.filter {
                        it.contains(userId) ||
                            it.startsWith("premium_") ||
                            it in setOf(
                                "local_data_user_id",
                                "cloud_data_user_id",
                                "pending_deleted_cloud_ids",
                                "pending_email",
                                "password_recovery"
                            )
                    }.forEach(editor::remove)
                }.putInt("offline_writes", 0).apply()
            }
            // A failed sign-out does not abort the deletion.
            runCatching { owner.repository.signOut() }
            // isSyncing turns false even when sign-out failed.
            owner.isSyncing.value = false
            loadingState()
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as a deletion error; on the
            // JVM this is the same type that kotlinx.coroutines uses.
            throw e
        } catch (exception: Exception) {
            owner.errorFlow.value = localized(
                errorTemplate,
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u0430\u043a\u043a\u0430\u0443\u043d\u0442. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442 \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u043f\u043e\u043f\u044b\u0442\u043a\u0443.",
                "Could not delete the account. Check your connection and try again.",
                "No se pudo eliminar la cuenta. Revisa la conexi\u00f3n e int\u00e9ntalo de nuevo.",
                "\u0410\u043a\u0430\u0443\u043d\u0442\u044a\u0442 \u043d\u0435 \u043c\u043e\u0436\u0435 \u0434\u0430 \u0431\u044a\u0434\u0435 \u0438\u0437\u0442\u0440\u0438\u0442. \u041f\u0440\u043e\u0432\u0435\u0440\u0435\u0442\u0435 \u0432\u0440\u044a\u0437\u043a\u0430\u0442\u0430 \u0441\u0438 \u0438 \u043e\u043f\u0438\u0442\u0430\u0439\u0442\u0435 \u043e\u0442\u043d\u043e\u0432\u043e.",
                "\u041d\u0435 \u0432\u0434\u0430\u043b\u043e\u0441\u044f \u0432\u0438\u0434\u0430\u043b\u0438\u0442\u0438 \u043e\u0431\u043b\u0456\u043a\u043e\u0432\u0438\u0439 \u0437\u0430\u043f\u0438\u0441. \u041f\u0435\u0440\u0435\u0432\u0456\u0440\u0442\u0435 \u0456\u043d\u0442\u0435\u0440\u043d\u0435\u0442 \u0456 \u043f\u043e\u0432\u0442\u043e\u0440\u0456\u0442\u044c \u0441\u043f\u0440\u043e\u0431\u0443."
            )
        } finally {
            // Runs on success, failure and cancellation, so the loading flag is always cleared.
            owner.loadingFlow.value = false
        }
    
}

/** The deletion as ActionCallback 3 launches it in the view model's scope. */
class DeleteAccountJob(
    private val owner: AccountDependencies,
    private val onDeleted: () -> Unit,
    private val language: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * language is passed through as the error template given to localized.
     */
    override suspend fun invoke(scope: CoroutineScope) = deleteAccountJob(owner, onDeleted, language)
}
