package app.garage.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** A button's label (ButtonContent). */
@Composable
fun RowScope.ButtonLabelContent(label: String, variant: Int) {
    ButtonContent(label, variant)(this, currentComposer, 0)
}

/** The two lines of a vehicle card: title, then details (VehicleButtonContent 0). */
@Composable
fun VehicleInfoText(text: String?, variant: Int) {
    Text(text.orEmpty(), maxLines = if (variant == 0) 1 else 2)
}

object VehicleComposables {
    val listLeadingIcon: @Composable () -> Unit = { Icon(Icons.Filled.DirectionsCar, contentDescription = null) }
}

/** One mileage-history entry: when, and the mileage before it. */
class HistoryEntry(@JvmField val timestamp: Long, @JvmField val previousMileage: Double?)

/** A colour scheme's onSurface as the packed value compiled-form callers pass. */
fun onSurfaceOf(scheme: androidx.compose.material3.ColorScheme): Long = scheme.onSurface.value.toLong()
