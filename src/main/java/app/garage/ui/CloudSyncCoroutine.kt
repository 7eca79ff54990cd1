/*
 * Runs one cloud sync pass for the signed-in user and reports the outcome through syncStatus as
 * "idle", "success" or an "error: " prefixed localized message. It resolves the user id and checks
 * it against local_data_user_id, loads the current cloud cars, then fetches the older records
 * under a 12 s limit, and finally runs syncCloudData under a 45 s limit. Only a successful sync
 * resets the offline write counter, reconciles reminders and, when forceRefresh is set, launches a
 * background refresh.
 */
package app.garage.ui

import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.util.detectLanguageCode
import app.util.pickLocalized
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal suspend fun CloudSyncViewModel.cloudSyncCoroutine(forceRefresh: Boolean) {
    val userId = try {
        // Cancellation is rethrown so the caller's cancel is honoured; any other failure becomes
        // an error status in the stored language, or the detected one when none is stored.
        cloudRepository.awaitCurrentUserId()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        syncStatus.value = "error: ${
        pickLocalized(
            preferences.getString(
                "language",
                detectLanguageCode()
            ) ?: detectLanguageCode(),
            en = "Could not restore the cloud connection. Try again later.",
            ru = "Не удалось восстановить соединение с облаком. Повторите позже.",
            es = "No se pudo restablecer la conexión con la nube. Inténtalo más tarde.",
            bg = "Връзката с облака не може да бъде възстановена. Опитайте по-късно.",
            uk = "Не вдалося відновити з’єднання з хмарою. Повторіть пізніше."
        )
    }"
        return
    }
    // No signed-in user is not an error, so the status just returns to idle.
    if (userId == null) {
        syncStatus.value = "idle"
        return
    }

    // Local data must belong to the signed-in user.
    if (preferences.getString("local_data_user_id", null) != userId) {
        syncStatus.value = "idle"
        return
    }

    // Unlike the user id lookup, a failure here is not caught, so it leaves this function with
    // syncStatus unchanged.
    val cloudCars = withContext(Dispatchers.IO) {
        cloudRepository.awaitCars(expectedUserId = userId)
    }
    // An empty result keeps the previous cloudCarsById map rather than clearing it.
    if (cloudCars.isNotEmpty()) {
        cloudCarsById.value = cloudCars.associateBy { car -> car.id }
    }

    // A failed fetch or a 12 s timeout gives null records; the sync still runs with them. A
    // cancelled caller stops here.
    val cloudRecords = runCatching {
        withTimeout(12_000) {
            fetchCloudRecords(userId)
        }
    }.getOrNull()
    currentCoroutineContext().ensureActive()

    // A 45 s timeout lands in onFailure, because runCatching also catches the timeout's
    // cancellation; a cancelled caller stops quietly after it.
    val syncResult = runCatching {
        withTimeout(45_000) {
            syncCloudData(
                userId = userId,
                legacyCloudCars = cloudRecords,
                currentCloudCars = cloudCars,
            )
        }
        // Ending with Unit makes this a Result<Unit>, so the handlers below ignore whatever
        // syncCloudData returns.
        Unit
    }
    currentCoroutineContext().ensureActive()

    syncResult.onSuccess {
        // Only a completed sync clears the offline write count and the limit flag; a failure keeps
        // both as they were.
        preferences.edit { putInt("offline_writes", 0) }
        offlineLimitReached.value = false
        // A failed reminder reconcile does not fail the sync.
        runCatching {
            reminderScheduler.reconcile()
        }
        syncStatus.value = "success"

        // The refresh is launched rather than awaited, so this call returns and the status already
        // reads success before the refresh runs.
        if (forceRefresh) {
            viewModelScope.launch {
                refreshCloudDataInBackground()
            }
        }
    }

    syncResult.onFailure {
        // The failure cause is not shown; every sync failure, timeout included, gets the same
        // connection message.
        syncStatus.value = "error: ${
        pickLocalized(
            preferences.getString(
                "language",
                detectLanguageCode()
            ) ?: detectLanguageCode(),
            en = "Could not load cloud data. Check your internet connection and try again.",
            ru = "Не удалось загрузить данные из облака. Проверьте подключение к интернету и попробуйте ещё раз.",
            es = "No se pudieron cargar los datos de la nube. Comprueba tu conexión a Internet e inténtalo de nuevo.",
            bg = "Данните от облака не можаха да се заредят. Проверете интернет връзката и опитайте отново.",
            uk = "Не вдалося завантажити дані з хмари. Перевірте з’єднання з інтернетом і спробуйте ще раз."
        )
    }"
    }
}
