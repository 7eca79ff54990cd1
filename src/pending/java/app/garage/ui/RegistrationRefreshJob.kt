package app.garage.ui

internal suspend fun kotlinx.coroutines.CoroutineScope.registrationRefreshJob(sync: E.k3_2) {
    // Suspends until sync.b() returns; FocusChangeHandler launches it on focus.
    sync.b()
}
