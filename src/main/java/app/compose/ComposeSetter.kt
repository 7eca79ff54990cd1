package app.compose

import androidx.compose.ui.graphics.vector.ImageVector

/** The place (location) icon's vector cache. */
object ComposeSetter {
    var placeIcon: ImageVector? = null
}
