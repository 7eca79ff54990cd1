/*
 * Requests a password reset email from the account repository and reports the outcome through
 * shared session state. isLoading is raised while the request runs, and message ends with a
 * localized success or failure text.
 */
package app.garage.ui

import app.util.pickLocalized

internal class ResetPasswordJob(
    private val session: AccountDependencies,
    private val email: String,
    private val language: String
) {
    suspend fun run() {
        session.isLoading.value = true
        // Clearing first keeps an earlier message from showing during the new request.
        session.message.value = null
        // runCatching turns a thrown exception into a failure result, so execution still reaches
        // the line that resets isLoading.
        val result = runCatching { session.repository.resetPassword(email) }
        if (result.isSuccess) session.message.value = pickLocalized(language, "Письмо для восстановления отправлено. Проверьте почту и перейдите по ссылке.", "The password reset email was sent. Check your inbox and follow the link.", "Se envió el correo para restablecer la contraseña. Revisa tu correo y sigue el enlace.", "Имейлът за възстановяване е изпратен. Проверете пощата си и отворете връзката.", "Лист для відновлення пароля надіслано. Перевірте пошту та відкрийте посилання.")
        if (result.isFailure) session.message.value = pickLocalized(language, "Не удалось отправить письмо", "Could not send the email", "No se pudo enviar el correo", "Имейлът не можа да бъде изпратен", "Не вдалося надіслати листа")
        session.isLoading.value = false
    }
}
