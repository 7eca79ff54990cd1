package app.garage.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable

@Composable
/**
 * Card body for a vehicle: a list item with the title as headline content and
 * the remaining details as supporting content.
 */
private fun ColumnScope.CarCardContent(title: String, selected: Boolean, testTag: String, subtitle: String, note: String) {
    // Only title goes into the headline. selected, testTag, subtitle and note all go to the
    // supporting slot.
    ListItem(
        headlineContent = { ScreenTextContent(title) },
        supportingContent = { RecordFilterContent(selected, testTag, subtitle, note) },
        leadingContent = { CarCardLeadingIcon() },
    )
}
