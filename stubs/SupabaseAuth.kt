/*
 * STAND-IN for Supabase Auth (GoTrue), the app's sign-in service, at {SUPABASE_URL}/auth/v1: the
 * calls supabase-kt's Auth makes for email sign-up (user metadata `data`, `redirect_to`), sign-in
 * with password, session refresh, the current user, sign-out, the password-recovery mail and the
 * password update. Sign-up confirms the address at once and answers with a session (user inside),
 * which supabase-kt imports, so the user is signed in right after sign-up.
 * Access tokens are unsigned JWTs whose payload names the user (sub, email, exp, session_id); the
 * REST side (SupabaseRest.kt) accepts them as `Authorization: Bearer`. Mails are not sent: a
 * recovery mail is stored in table auth.emails with the link that signs the user in for a new
 * password (redirect_to#access_token=...&type=recovery).
 */
package stubs

import java.security.MessageDigest
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

private const val TOKEN_SECONDS = 3600L

internal fun StandInServer.auth(c: Call, route: String): Reply {
    val body = c.obj()
    val users = table("auth.users")
    val sessions = table("auth.sessions")
    return when ("${c.method} $route") {
        "POST signup" -> {
            val email = body.str("email")?.trim()?.lowercase()
            if (email == null || !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) {
                fail(400, "validation_failed", "Unable to validate email address: invalid format")
            }
            val password = checkPassword(body.str("password"))
            if (users.any { it.str("email") == email }) fail(422, "user_already_exists", "User already registered")
            // The new address is marked confirmed at once and the reply is a full session, which
            // GoTrue does only when email confirmation is turned off; with confirmation on, GoTrue
            // mails a confirmation link and returns the user without a session.
            val at = now()
            val user = row(
                "id" to UUID.randomUUID().toString(), "aud" to "authenticated", "role" to "authenticated",
                "email" to email, "email_confirmed_at" to at, "confirmed_at" to at, "created_at" to at, "updated_at" to at,
                "app_metadata" to row("provider" to "email", "providers" to JsonArray(listOf(JsonPrimitive("email")))),
                "user_metadata" to body.obj("data"), "identities" to JsonArray(emptyList()),
                "password_hash" to hash(password), "redirect_to" to c.param("redirect_to"),
            )
            users += user
            Reply(200, newSession(user).toString())
        }
        "POST token" -> when (c.param("grant_type")) {
            "password" -> {
                val user = users.firstOrNull {
                    it.str("email") == body.str("email")?.trim()?.lowercase() && it.str("password_hash") == hash(body.str("password").orEmpty())
                } ?: fail(400, "invalid_credentials", "Invalid login credentials")
                Reply(200, newSession(user).toString())
            }
            "refresh_token" -> {
                val session = sessions.firstOrNull { it.str("refresh_token") == body.str("refresh_token") }
                    ?: fail(400, "refresh_token_not_found", "Invalid Refresh Token: Refresh Token Not Found")
                val user = users.first { it.str("id") == session.str("user_id") }
                val rotated = JsonObject(session + ("refresh_token" to JsonPrimitive(UUID.randomUUID().toString())))
                sessions[sessions.indexOf(session)] = rotated
                Reply(200, sessionJson(user, rotated).toString())
            }
            else -> fail(400, "unsupported_grant_type", "grant_type ${c.param("grant_type")} is not supported")
        }
        "GET user" -> Reply(200, public(signedIn(c)).toString())
        "PUT user" -> {
            val user = signedIn(c)
            var changed = JsonObject(user + ("updated_at" to JsonPrimitive(now())) +
                ("user_metadata" to JsonObject(user.obj("user_metadata") + body.obj("data"))))
            body.str("password")?.let { password ->
                if (hash(checkPassword(password)) == user.str("password_hash")) {
                    fail(422, "same_password", "New password should be different from the old password.")
                }
                changed = JsonObject(changed + ("password_hash" to JsonPrimitive(hash(password))))
            }
            users[users.indexOf(user)] = changed
            Reply(200, public(changed).toString())
        }
        "POST logout" -> {
            val user = signedIn(c)
            val current = claims(c.bearer.orEmpty())?.str("session_id")
            // A missing scope is treated here like local and removes only the token's own session,
            // whereas GoTrue's logout defaults to global and ends every session of the user.
            sessions.removeIf {
                it.str("user_id") == user.str("id") && when (c.param("scope")) {
                    "global" -> true
                    "others" -> it.str("id") != current
                    else -> it.str("id") == current
                }
            }
            Reply(204)
        }
        "POST recover" -> {
            val redirect = c.param("redirect_to") ?: "garage-experiment://auth"
            users.firstOrNull { it.str("email") == body.str("email")?.trim()?.lowercase() }?.let { user ->
                val session = newSession(user)
                val fragment = listOf("access_token", "expires_at", "expires_in", "refresh_token", "token_type")
                    .joinToString("&", postfix = "&type=recovery") { "$it=${session.str(it)}" }
                // The recovery mail is only stored in auth.emails, never sent, and its link
                // carries the session tokens straight to the redirect; GoTrue instead mails a link
                // through its verify endpoint and falls back to the project's site URL when
                // redirect_to is missing.
                table("auth.emails") += row("to" to user.str("email"), "type" to "recovery", "sent_at" to now(), "link" to "$redirect#$fragment")
            }
            Reply(200, "{}")
        }
        else -> fail(404, "not_found", "No Auth route ${c.method} /$route")
    }
}

/** The signed-in user named by the request's bearer token; null for the anon key or no token. */
internal fun StandInServer.caller(c: Call): JsonObject? {
    val token = c.bearer?.takeIf { it != anonKey } ?: return null
    val claims = claims(token) ?: fail(401, "bad_jwt", "invalid JWT: unable to parse or verify signature")
    if (((claims["exp"] as? JsonPrimitive)?.longOrNull ?: 0) <= Instant.now().epochSecond) fail(401, "bad_jwt", "JWT expired")
    if (table("auth.sessions").none { it.str("id") == claims.str("session_id") }) {
        fail(401, "session_not_found", "Session from session_id claim in JWT does not exist")
    }
    return table("auth.users").firstOrNull { it.str("id") == claims.str("sub") }
        ?: fail(401, "user_not_found", "User from sub claim in JWT does not exist")
}

private fun StandInServer.signedIn(c: Call) = caller(c) ?: fail(401, "no_authorization", "This endpoint requires a Bearer token")

private fun StandInServer.newSession(user: JsonObject): JsonObject {
    val session = row("id" to UUID.randomUUID().toString(), "user_id" to user.str("id"), "refresh_token" to UUID.randomUUID().toString())
    table("auth.sessions") += session
    return sessionJson(user, session)
}

private fun sessionJson(user: JsonObject, session: JsonObject): JsonObject {
    val expiresAt = Instant.now().epochSecond + TOKEN_SECONDS
    val claims = buildJsonObject {
        put("sub", user.str("id")); put("email", user.str("email")); put("role", "authenticated"); put("aud", "authenticated")
        put("exp", expiresAt); put("iat", expiresAt - TOKEN_SECONDS); put("session_id", session.str("id"))
    }
    return row(
        "access_token" to token(claims), "token_type" to "bearer", "expires_in" to TOKEN_SECONDS, "expires_at" to expiresAt,
        "refresh_token" to session.str("refresh_token"), "user" to public(user),
    )
}

private fun public(user: JsonObject) = JsonObject(user - "password_hash" - "redirect_to")

private fun checkPassword(password: String?): String =
    password?.takeIf { it.length >= 6 } ?: fail(422, "weak_password", "Password should be at least 6 characters.")

private fun hash(password: String) =
    MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }
