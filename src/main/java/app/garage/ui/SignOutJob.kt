/*
 * Signs out by cancelling sync and clearing local data, stored account and premium preferences,
 * and scheduled reminders before the remote sign-out, then resets isSigningOut.
 */
package app.garage.ui

internal class SignOutJob(
    private val session: AccountDependencies
) {
    suspend fun run() {
        session.syncJob.cancel()
        session.localDataCleaner.clearAllLocalData()
        // offline_writes is set to 0 rather than removed, and apply() writes asynchronously.
        session.preferences.edit()
            .remove("local_data_user_id")
            .remove("cloud_data_user_id")
            .remove("pending_deleted_cloud_ids")
            .remove("premium_valid_until")
            .remove("premium_owner")
            .remove("premium_active")
            .putInt("offline_writes", 0)
            .apply()
        session.reminderScheduler.cancelAll()
        // A failed remote sign-out does not block the local sign-out.
        runCatching { session.repository.signOut() }
        session.isSigningOut.value = false
    }
}
