package app.cars

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.ui.graphics.vector.ImageVector

/** The car list's icon for a car without a picture. */
object CarList {
    fun getPlaceholder(): ImageVector = Icons.Filled.DirectionsCar
}
