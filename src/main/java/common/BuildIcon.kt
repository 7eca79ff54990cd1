/*
 * Exposes the Material filled Build vector as one shared top-level value.
 */
package common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.ui.graphics.vector.ImageVector

val BuildIcon: ImageVector = Icons.Filled.Build
