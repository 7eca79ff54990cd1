/*
 * Builds the cloud sync part of the account sheet: a heading, then a row with the current status
 * on the left and either a spinner or a sync button on the right. The row keeps no state of its
 * own; the caller passes isSyncing and status and reacts to onSync.
 */
package app.garage.sync

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.garage.ui.LocalAppLanguage
import app.garage.ui.SearchFieldContent
import app.util.localizeCommon

/** The account sheet's cloud sync heading. */
@Composable
fun CloudSyncHeader() {
    Text(
        localizeCommon(LocalAppLanguage.current, "Синхронизация", "Synchronization"),
        modifier = Modifier.padding(top = 16.dp),
        style = MaterialTheme.typography.titleMedium,
    )
}

/**
 * The sync status line (SearchFieldContent 5: syncing, up to date, failed with its message) and
 * "sync now", which shows a spinner while a sync runs.
 */
@Composable
fun CloudSyncRow(isSyncing: Boolean, status: String, onSync: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the status all the width the trailing control leaves, and merging
        // descendants makes screen readers and tests read the status as one node.
        Box(Modifier.weight(1f).testTag("sync-status").semantics(mergeDescendants = true) {}) {
            SearchFieldContent(status, 5)(currentComposer, 0)
        }
        // While a sync runs, the button is removed rather than disabled, so no second sync can be
        // started from this row until isSyncing turns false.
        if (isSyncing) {
            CircularProgressIndicator(Modifier.padding(12.dp).size(24.dp))
        } else {
            IconButton(onClick = onSync, modifier = Modifier.testTag("sync-now")) {
                Icon(Icons.Filled.Sync, contentDescription = localizeCommon(LocalAppLanguage.current, "Синхронизировать", "Sync now"))
            }
        }
    }
}
