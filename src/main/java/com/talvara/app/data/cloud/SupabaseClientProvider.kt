/*
 * Builds one Supabase client with Auth and Postgrest installed, on first access to client, after
 * checking that the URL and anon key are configured.
 */
package com.talvara.app.data.cloud

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.AuthConfig
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest

class SupabaseClientProvider(
    private val settings: SupabaseSettings,
) {
    /**
     * Because this is lazy, an unconfigured setup only throws when the client is first used, and a
     * successfully built instance is reused afterward.
     */
    val client: SupabaseClient by lazy {
        buildClient()
    }

    internal fun buildClient(): SupabaseClient {
        // Throws IllegalStateException; since a failed lazy initializer is not cached, each later
        // access to client tries the build again.
        check(settings.isConfigured()) {
            "Supabase is not configured. Set SUPABASE_URL and SUPABASE_ANON_KEY in Gradle properties."
        }

        return createSupabaseClient(
            supabaseUrl = settings.url,
            supabaseKey = settings.anonKey,
        ) {
            install(Auth) {
                configureAuth(this)
            }
            install(Postgrest)
        }
    }

    companion object {
        /**
         * The redirect URL is built from this same scheme and host.
         */
        fun configureAuth(config: AuthConfig) = with(config) {
                scheme = "garage-experiment"
                host = "auth"
                defaultRedirectUrl = "garage-experiment://auth"
        }
    }
}
