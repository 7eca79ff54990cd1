/*
 * Header taps go through a remembered ToggleExpandAction built from the current expanded flag,
 * selectedId and the shared selection state. Chip taps go through a per-row SelectionAction that
 * shares pending, selectedIds and toggleState. Whether a chip shows as checked is read from
 * selectedIds, while the arrow and the item list follow expanded, so the card redraws from state
 * its caller owns and passes in.
 */
package app.garage.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talvara.app.data.cloud.V2Repository

// Body of a service-category card: a clickable header row with the group's
// title, item count and expand arrow, followed by the group's items as
// selectable chips while the group is expanded.
class ServiceItemCardContent(
    private val expanded: Boolean,
    private val selectedId: Long,
    private val selection: MutableState<Long>,
    private val rows: List<V2Repository.ServiceItemRow>,
    private val categoryLabel: String,
    private val pending: ArrayList<Any?>,
    private val selectedIds: MutableState<Set<String>>,
    private val toggleState: MutableState<*>,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        columnScope: ColumnScope
    ) {
        // first() throws NoSuchElementException on an empty list, so rows must hold at least one
        // item, and the whole group is labelled with its first row's category.
        val category = rows.first().category_name
        val title = ServiceTranslations.localizeGroupTitle(category, categoryLabel)
        Column {
            // Rebuilt whenever expanded or selectedId changes, so the action sees the current
            // values rather than those captured at first composition.
            val onToggle: () -> Unit = remember(expanded, selectedId) {
                ToggleExpandAction(expanded, selectedId, selection)
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
                    .clickable(onClick = onToggle)
                    .padding(horizontal = 14.dp, vertical = 12.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.Folder,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
                Text(
                    text = title,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f).padding(start = 10.dp)
                )
                // The count shows how many items the group holds, whether or not it is expanded.
                Text(
                    text = rows.size.toString(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
                // Down arrow while expanded, and a right arrow that is auto-mirrored for
                // right-to-left layouts while collapsed.
                Icon(
                    imageVector = if (expanded) Icons.Filled.KeyboardArrowDown else Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            if (expanded) {
                Column(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    rows.forEach { row ->
                        val checked = row.id in selectedIds.value
                        // One action is remembered per row and rebuilt when row, pending or
                        // categoryLabel changes.
                        val onClick: () -> Unit = remember(row, pending, categoryLabel) {
                            SelectionAction(row, pending, selectedIds, categoryLabel, toggleState)
                        }
                        FilterChip(
                            selected = checked,
                            onClick = onClick,
                            label = { ServiceItemContent(row, categoryLabel) },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    // Adds 6 dp after the last chip, on top of the 6 dp spacing between chips,
                    // before the column ends.
                    Spacer(modifier = Modifier.height(6.dp))
                }
            }
        }
    }
}
