/*
 * Holds the app's known legal page addresses and builds a language-tagged link to one of them.
 */
package com.talvara.app.data

object LegalDocuments {
    const val VERSION = "0.2"
    const val SITE = "https://carnotes.example/"
    const val TERMS = "https://carnotes.example/terms"
    const val PRIVACY = "https://carnotes.example/privacy"
    val urls = setOf(SITE, TERMS, PRIVACY)

    fun localized(url: String, language: String): String {
        // Throws IllegalArgumentException for any address outside urls.
        require(url in urls)
        // Unsupported languages fall back to English
        val locale = language.takeIf { it in setOf("ru", "en", "es", "bg", "uk") } ?: "en"
        // For example, TERMS with "es" gives TERMS plus ?lang=es, while "fr" gives ?lang=en.
        return "$url?lang=$locale"
    }
}
