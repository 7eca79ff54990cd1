package app.factory

import androidx.compose.ui.graphics.vector.ImageVector

/** The add-car and settings icons' vector caches. */
object IconCache {
    var addCircle: ImageVector? = null

    var settingsIcon: ImageVector? = null
}
