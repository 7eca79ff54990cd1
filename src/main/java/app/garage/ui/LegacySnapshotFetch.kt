package app.garage.ui

/** Legacy snapshot sync step */
internal suspend fun CarViewModel.legacySnapshotFetch(uid: String) {
    // Delegates to syncCarsForUser; SyncCloudData runs it as the legacy-snapshot step.
    syncCarsForUser(uid)
}
