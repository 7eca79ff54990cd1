/*
 * Expands the given sheet state, suspending while it animates; the scope receiver goes unused.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.garage.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

internal suspend fun kotlinx.coroutines.CoroutineScope.registrationRefreshJob(sync: SheetState) {
    sync.expand()
}
