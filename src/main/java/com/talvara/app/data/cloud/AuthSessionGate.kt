/*
 * Suspends until a session state stops pending and returns its owner.
 */
package com.talvara.app.data.cloud

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun awaitSessionOwner(states: Flow<SessionOwner>, timeoutMs: Long = 15_000): String? =
    (withTimeoutOrNull(timeoutMs) { states.first { !it.pending } } ?: throw SessionTemporarilyUnavailable()).owner

internal suspend fun Flow<SessionOwner>.awaitSessionOwner(): String? = awaitSessionOwner(this)
