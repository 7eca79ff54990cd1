package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.ui.graphics.vector.ImageVector

/** The intro carousel's page icons, the back arrow's vector cache, and the home and add icons. */
object AppIcons {
    var arrowBack: ImageVector? = null

    fun getHome(): ImageVector = Icons.Filled.Home

    fun getPlus(): ImageVector = Icons.Filled.Add

    fun introIcon(): ImageVector = Icons.Filled.DirectionsCar

    fun premiumIcon(): ImageVector = Icons.Filled.WorkspacePremium
}
