/*
 * Changes the account password through the cloud repository and passes the outcome to a callback
 * as true or false. The class wraps this call as a suspend function over a CoroutineScope so that
 * it can be launched.
 */
package app.garage.ui

import kotlinx.coroutines.CoroutineScope

internal suspend fun CarViewModel.updatePasswordCoroutine(newPassword: String, onResult: (Boolean) -> Unit) {
        // Any exception from the repository is reported as false and is not thrown again.
        val result = runCatching { cloudRepository.updatePassword(newPassword) }
        onResult(result.isSuccess)
    }

/** The password change as SelectionAction 3 launches it in the view model's scope. */
class UpdatePasswordCoroutine(
    private val onResult: (Boolean) -> Unit,
    private val viewModel: CarViewModel,
    private val newPassword: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; the update runs in the calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updatePasswordCoroutine(newPassword, onResult)
}
