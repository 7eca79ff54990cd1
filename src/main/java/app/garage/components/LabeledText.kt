package app.garage.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.garage.ui.LocalAppLanguage
import app.garage.ui.SearchFieldContent
import app.garage.ui.VehicleButtonContent
import com.talvara.app.data.VehicleRegistration

/**
 * The registration plate and its country: the country is detected from the plate unless a code is
 * entered ("Automatic" while none is known).
 */
@Composable
fun LabeledText(plate: String, countryCode: String, onPlate: (String) -> Unit, onCountry: (String) -> Unit) {
    val language = LocalAppLanguage.current
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        OutlinedTextField(
            plate, onPlate, Modifier.fillMaxWidth().testTag("plate-field"),
            label = { SearchFieldContent(language, 12)(currentComposer, 0) }, singleLine = true,
        )
        VehicleButtonContent(language, VehicleRegistration.country(plate, countryCode), 1)(Unit, currentComposer, 0)
        OutlinedTextField(
            countryCode, { onCountry(it.take(2).uppercase()) }, Modifier.fillMaxWidth().testTag("plate-country-field"),
            label = { SearchFieldContent(language, 15)(currentComposer, 0) }, singleLine = true,
        )
    }
}
