/*
 * Waits for auth to initialize; for a signed-in user it wipes local data owned by another user,
 * records the new owner and queues sync, then publishes the sign-in and ready flags and follows
 * session status changes.
 */
package app.garage.ui

import kotlinx.coroutines.CoroutineScope

class AuthSyncRunner(
    private val owner: AccountDependencies,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.supabaseRepository.awaitAuthInitialization()
        val userId = owner.supabaseRepository.currentUserId()
        if (userId != null) {
            val uid = userId
            // Local data belonging to another user is wiped before it is claimed.
            if (owner.prefs.getString("local_data_user_id", null) != uid) {
                owner.localData.clearAllLocalData()
            }
            // If clearing throws, the owner id is not updated, so the next run wipes again.
            owner.prefs.edit().putString("local_data_user_id", uid).apply()
            owner.syncWork.enqueue()
        }
        owner.isSignedIn.value = userId != null
        owner.isReady.value = true
        owner.supabaseRepository.sessionStatus.collect(SessionStatusCollector(owner))
    }
}
