package app.compose

import androidx.compose.ui.graphics.vector.ImageVector

/** The place (location) icon's vector cache. */
object PlaceIconCache {
    var placeIcon: ImageVector? = null
}
