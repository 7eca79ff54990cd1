package app.garage.ui

internal suspend fun CarViewModel.updatePasswordCoroutine(newPassword: String, onResult: (Boolean) -> Unit) {
        // Any thrown exception reports false instead of reaching the caller.
        val result = runCatching { cloudRepository.updatePassword(newPassword) }
        onResult(result.isSuccess)
    }
