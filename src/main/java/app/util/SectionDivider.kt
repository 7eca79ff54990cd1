package app.util

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A thin rule between sections; a null modifier gives the default spacing. */
@Composable
fun SectionDivider(modifier: Modifier?) {
    HorizontalDivider(modifier ?: Modifier.padding(vertical = 8.dp))
}
