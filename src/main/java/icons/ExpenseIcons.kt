package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.ui.graphics.vector.ImageVector

/** The intro carousel's page icons. */
object ExpenseIcons {
    fun introIcon(): ImageVector = Icons.Filled.DirectionsCar

    fun premiumIcon(): ImageVector = Icons.Filled.WorkspacePremium
}
