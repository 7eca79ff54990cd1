package com.talvara.app.data.cloud

/**
 * The Supabase project address and anon key, read from the SUPABASE_URL and SUPABASE_ANON_KEY
 * settings: a JVM system property of that name, else the environment variable.
 */
class SupabaseSettings(
    val url: String = setting("SUPABASE_URL"),
    val anonKey: String = setting("SUPABASE_ANON_KEY"),
) {
    fun isConfigured(): Boolean = url.isNotBlank() && anonKey.isNotBlank()

    companion object {
        fun setting(name: String, default: String = ""): String =
            System.getProperty(name) ?: System.getenv(name) ?: default
    }
}
