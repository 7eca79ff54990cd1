/*
 * Exception type signalling that a session refresh cannot proceed right now.
 */
package com.talvara.app.data.cloud

class SessionTemporarilyUnavailable : Exception(
    "Session refresh is temporarily unavailable",
)
