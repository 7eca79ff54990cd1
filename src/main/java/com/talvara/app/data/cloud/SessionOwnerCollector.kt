/*
 * Turns each auth session status into a SessionOwner and forwards it downstream, one output per
 * input status.
 */
package com.talvara.app.data.cloud

import io.github.jan.supabase.auth.status.SessionStatus
import kotlinx.coroutines.flow.FlowCollector

class SessionOwnerCollector(
    private val downstream: FlowCollector<SessionOwner>,
) : FlowCollector<SessionStatus> {
    override suspend fun emit(value: SessionStatus) {
        // Only Initializing and RefreshFailure count as pending, and any status other than
        // Authenticated leaves owner null.
        val pending = value is SessionStatus.Initializing ||
            value is SessionStatus.RefreshFailure
        downstream.emit(
            SessionOwner(
                pending = pending,
                owner = (value as? SessionStatus.Authenticated)
                    ?.session
                    ?.user
                    ?.id,
            ),
        )
    }
}
