package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.ui.graphics.vector.ImageVector

fun getDropdownIcon(): ImageVector = Icons.Filled.ArrowDropDown

fun selectorIcon(): ImageVector = getDropdownIcon()
