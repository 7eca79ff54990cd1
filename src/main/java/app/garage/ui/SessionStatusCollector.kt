package app.garage.ui

import io.github.jan.supabase.auth.status.SessionStatus
import kotlinx.coroutines.flow.FlowCollector

class SessionStatusCollector(
    private val owner: AccountDependencies,
) : FlowCollector<SessionStatus> {
    /**
     * Statuses other than these two leave isSignedIn as it was. An Authenticated session for a
     * different user sets it to false.
     */
    override suspend fun emit(value: SessionStatus) {
        if (value is SessionStatus.NotAuthenticated) {
            owner.isSignedIn.value = false
        } else if (value is SessionStatus.Authenticated) {
            val user = value.session.user
            // Only a session for the user that owns the local data counts as signed in.
            if (user?.id == owner.prefs.getString("local_data_user_id", null)) {
                owner.isSignedIn.value = true
            } else {
                owner.isSignedIn.value = false
            }
        }
    }
}
