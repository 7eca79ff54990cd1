package app.garage.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.util.localizeCommon

/** The fixed parts of the sync list item (ButtonContent 17), whose supporting line is the sync status. */
object ListItemParts {
    val headline: @Composable () -> Unit = { Text(localizeCommon(LocalAppLanguage.current, "Синхронизация", "Synchronization")) }

    val leading: @Composable () -> Unit = { Icon(Icons.Filled.Sync, contentDescription = null) }
}
