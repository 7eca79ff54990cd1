package app.garage.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

/** The car waiting for the location answer (GarageListContent 0). */
typealias CountrySelection = CatalogCarSelection

/** A lazy list entry by index: a chip (kind 0) or a country button (GarageListContent 1 and 3). */
typealias ListItemContent = CountryListContent

/** A TextButton label from ActionButtonContent (2 "Detect automatically", 4 "Add number"). */
internal fun SearchFieldLabel(language: String, variant: Int): @Composable RowScope.() -> Unit =
    { with(ActionButtonContent(language, variant)) { invoke() } }

/** A text field label from SearchFieldContent (16 "Search countries"). */
internal fun ScreenText(language: String, slot: Int): @Composable () -> Unit = { SearchFieldContent(language, slot)(currentComposer, 0) }

/** A country entry: its flag and name (VehicleButtonContent's last variant). */
@Composable
internal fun CountryContent(code: String, name: String, variant: Int) {
    VehicleButtonContent(code, name, variant)(Unit, currentComposer, 0)
}

/**
 * The country picker's buttons (CountryPickerContent 0 and 1): the search is emptied, the list
 * closes and onDone runs; kind 2 ("Detect automatically") first drops the chosen country.
 */
internal class CountrySearchLambda(
    private val searchQuery: MutableState<*>,
    private val listOpen: MutableState<*>,
    private val onDone: () -> Unit,
    private val onCountrySelected: (String) -> Unit,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 2) onCountrySelected("")
        (searchQuery as MutableState<String>).value = ""
        (listOpen as MutableState<Boolean>).value = false
        onDone()
    }
}
