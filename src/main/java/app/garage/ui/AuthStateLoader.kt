/*
 * Waits for auth initialization, then sets isSyncing when a user id exists.
 */
package app.garage.ui

private suspend fun authStateLoader(owner: AccountDependencies) {
    owner.repository.awaitAuthInitialization()
    owner.isSyncing.value = owner.repository.currentUserId() != null
}
