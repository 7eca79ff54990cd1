package app.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon drawn in the theme's primary colour. */
object ThemedIcons {
    fun getThemedIcon(): ImageVector = Icons.Filled.Build
}
