/*
 * Carries whether the session is still settling and the signed-in user id.
 */
package com.talvara.app.data.cloud

data class SessionOwner(
    val pending: Boolean,
    val owner: String?,
)
