/*
 * Forwards the email and language to the repository's sign-in, without touching session state.
 */
package app.garage.ui

internal class SignInJob(
    private val session: AccountDependencies,
    private val email: String,
    private val language: String
) {
    suspend fun run() {
        session.repository.signIn(email, language)
    }
}
