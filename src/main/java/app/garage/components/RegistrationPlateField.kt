package app.garage.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.garage.ui.CarSortComparator
import app.garage.ui.CountryPickerContent
import app.garage.ui.GarageListContent
import app.garage.ui.LocalAppLanguage
import app.garage.ui.SearchFieldContent
import app.garage.ui.VehicleButtonContent
import app.util.toLocale
import com.talvara.app.data.VehicleRegistration
import java.util.Locale

/**
 * The registration plate and its country: the country is detected from the plate unless one is
 * picked, from the plate's candidates (chips) or from the country list ("Automatic" on top goes
 * back to detection).
 */
@Composable
fun RegistrationPlateField(plate: String, countryCode: String, onPlate: (String) -> Unit, onCountry: (String) -> Unit) {
    val language = LocalAppLanguage.current
    val query = remember { mutableStateOf("") }
    val listOpen = remember { mutableStateOf(false) }
    val candidates = remember(plate) { VehicleRegistration.candidates(plate) }
    val names = remember(language) {
        VehicleRegistration.countries.associateWith { Locale("", it).getDisplayCountry(toLocale(language)) }
    }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        OutlinedTextField(
            plate, onPlate, Modifier.fillMaxWidth().testTag("plate-field"),
            label = { SearchFieldContent(language, 12)(currentComposer, 0) }, singleLine = true,
        )
        // Several countries fit the plate and none is picked: one tap picks one of them.
        if (countryCode.isBlank() && candidates.size > 1) {
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                content = GarageListContent(candidates, { it }, { onCountry(it as String) }, { VehicleRegistration.flag(it as String) + " " + names[it] }),
            )
        }
        OutlinedButton({ query.value = ""; listOpen.value = !listOpen.value }, Modifier.fillMaxWidth().testTag("plate-country")) {
            VehicleButtonContent(language, VehicleRegistration.country(plate, countryCode), 1)(this, currentComposer, 0)
        }
        if (listOpen.value) {
            // Countries by name; while the search is blank, the plate's candidates come first.
            val search = query.value.trim()
            val countries = names.entries.map { it.key to it.value }.sortedBy { it.second }
                .filter { search.isEmpty() || it.second.contains(search, ignoreCase = true) || it.first.equals(search, ignoreCase = true) }
                .sortedWith(CarSortComparator(candidates, query))
            CountryPickerContent(onCountry, language, countries, query, listOpen)()
        }
    }
}
