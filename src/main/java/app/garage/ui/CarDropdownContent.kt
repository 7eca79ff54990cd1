/*
 * Builds the vehicle selector's menu rows; each row's click runs its own callback and then sets
 * the shared visibleState to false, so any choice closes the menu.
 */
package app.garage.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.talvara.app.data.Car

@Composable
/**
 * Vehicle-selector dropdown content.
 *
 * Each car becomes a `DropdownMenuItem` tagged `"vehicle-option-<id>"` that passes
 * the car to [values]. A trailing item runs [clickable].
 */
private fun ColumnScope.CarDropdownContent(cars: List<Car>, clickable: Function0<Unit>, values: Function1<Car?, Unit>, visibleState: MutableState<Boolean>) {
    for (card in cars) {
        // The tag embeds the car id, so cars with duplicate ids produce rows that share one tag.
        val mod = Modifier.testTag("vehicle-option-${card.id}")
        // The click lambda is remembered per values and car, so it is rebuilt only when either of
        // them changes.
        DropdownMenuItem(
            text = { CarOptionText(card) },
            onClick = remember(values, card) {
                {
                    values(card)
                    // Cleared only after values returns; if values throws, the menu stays open.
                    visibleState.value = false
                }
            },
            modifier = mod,
            leadingIcon = { CarOptionIcon() },
        )
    }
    DropdownMenuItem(
        text = { NoVehicleText() },
        onClick = remember(clickable) {
            {
                // This last row never calls values; it only runs clickable before closing the
                // menu.
                clickable()
                visibleState.value = false
            }
        },
    )
}

/** The vehicle selector's menu items. */
@Composable
internal fun ColumnScope.carDropdownContent(cars: List<Car>, onAdd: () -> Unit, onPick: (Car?) -> Unit, expanded: MutableState<Boolean>) =
    CarDropdownContent(cars, onAdd, onPick, expanded)
