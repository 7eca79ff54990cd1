/*
 * Runs a supplied suspend action and keeps viewModel.hasError true while it runs, then false
 * afterwards. On success it clears the password-recovery flag and branches on whether a user is
 * signed in. With no user, it shows a localized check-your-email message. With a user, it ties
 * local data to that user and starts a sync. A failure other than cancellation shows a localized
 * authentication error instead. handle() must be called from a coroutine.
 */
package app.garage.ui

import app.util.pickLocalized
import kotlinx.coroutines.CancellationException

class EmailConfirmationHandler(
    private val viewModel: GarageViewModel,
    private val block: suspend () -> Unit,
    private val language: String,
) {
    suspend fun handle() {
        viewModel.hasError.value = true
        // Clears any earlier message so only this run's outcome is shown.
        viewModel.selectedRecord.value = null

        val result = runCatching { block() }
        // A cancelled caller clears the flag and stops without a message.
        result.onFailure { if (it is CancellationException) { viewModel.hasError.value = false; throw it } }

        result.onSuccess {
            viewModel.preferences.edit().putBoolean("password_recovery", false).apply()

            if (viewModel.repository.currentUserId() == null) {
                viewModel.selectedRecord.value = language.pickLocalized(
                    "Почти готово! Мы отправили письмо для подтверждения на вашу почту. Откройте его — ссылка бережно вернёт вас в приложение, после чего можно будет войти.",
                    "Almost done! We sent a confirmation email. Open it — the link will bring you back to the app, then you can sign in.",
                    "¡Casi listo! Enviamos un correo de confirmación. Ábrelo: el enlace te devolverá a la aplicación y podrás iniciar sesión.",
                    "Почти готово! Изпратихме имейл за потвърждение. Отворете го — връзката ще ви върне в приложението и ще можете да влезете.",
                    "Майже готово! Ми надіслали лист для підтвердження. Відкрийте його — посилання поверне вас у застосунок, після чого можна буде увійти.",
                )
            } else {
                val userId = viewModel.repository.currentUserId()!!
                val previousUserId = viewModel.preferences.getString("local_data_user_id", null)
                // A missing stored id also counts as different, so local data from another or
                // unknown account is wiped; for example, stored "a" with current "b" clears
                // everything.
                if (previousUserId != userId) {
                    viewModel.garageDao.clearAllLocalData()
                }

                // Recording the new owner lets a later sign-in by the same user skip the wipe.
                viewModel.preferences.edit().putString("local_data_user_id", userId).apply()
                viewModel.preferences.edit().remove("pending_email").apply()
                // The syncing flag is raised before the work is enqueued, so state already reads
                // as syncing while the scheduled sync is pending.
                viewModel.isSyncing.value = true
                viewModel.syncScheduler.enqueue()
            }
        }

        result.onFailure {
            viewModel.selectedRecord.value = language.pickLocalized(
                "Ошибка авторизации",
                "Authentication error",
                "Error de autenticación",
                "Грешка при удостоверяване",
                "Помилка авторизації",
            )
        }

        // Reached after success or a non-cancellation failure; the cancellation path has already
        // reset the flag and rethrown.
        viewModel.hasError.value = false
    }
}
