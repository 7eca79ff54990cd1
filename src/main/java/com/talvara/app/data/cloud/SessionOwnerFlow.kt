/*
 * Wraps a session status flow so that each collection subscribes upstream and receives
 * SessionOwner values through a new SessionOwnerCollector.
 */
package com.talvara.app.data.cloud

import io.github.jan.supabase.auth.status.SessionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionOwnerFlow(
    private val upstream: Flow<SessionStatus>,
) : Flow<SessionOwner> {
    override suspend fun collect(collector: FlowCollector<SessionOwner>) =
        upstream.collect(
            SessionOwnerCollector(collector),
        )
}
