package app.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the car actions: the more-actions vector cache and the edit icon. */
object CarActionIcons {
    var moreVert: ImageVector? = null

    fun getEdit(): ImageVector = Icons.Filled.Edit
}
