/*
 * Renders a form for entering a car by hand: text fields for make, model and year, an engine
 * volume and power field, chips for fuel type, transmission and four-wheel drive, fields for price
 * and mileage, and a submit button. Every value lives in a MutableState owned by the caller. Each
 * edit is written straight into that state, and the form reads it back on recomposition, so the
 * caller holds the current entries when addCar runs. The chosen fuel type decides which of the
 * later chips are shown.
 */
package app.garage.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.garage.components.RegistrationPlateField
import app.util.pickLocalized
import app.garage.ui.render.LabelContent

/**
 * Because it is declared on ColumnScope, it can only be called from inside a Column's content.
 */
@Composable
fun ColumnScope.AddUnlistedCarSheet(
    label: String,
    addCar: (String) -> Unit,
    carId: String,
    makeState: MutableState<String>,
    modelState: MutableState<String>,
    yearState: MutableState<String>,
    engineVolumeState: MutableState<String>,
    powerState: MutableState<String>,
    fuelTypeState: MutableState<String>,
    transmissionState: MutableState<String>,
    fourWheelDriveState: MutableState<Boolean>,
    priceState: MutableState<String>,
    mileageState: MutableState<String>,
) {
    // pickLocalized chooses one of the five strings using label, and the same label is passed to
    // every LabelContent and LabelText call below.
    val carLabel = label.pickLocalized(
        "Добавить редкий автомобиль", "Add an unlisted vehicle",
        "Añadir vehículo no listado", "Добавяне на автомобил извън списъка",
        "Додати рідкісний автомобіль"
    )
    // The column takes 94% of the available width, and navigationBarsPadding plus imePadding keep
    // the fields clear of the system bar and the on-screen keyboard.
    Column(
        Modifier.fillMaxWidth(0.94f).navigationBarsPadding().imePadding().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(carLabel, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)

        Text(
            label.pickLocalized(
                "Он будет работать в приложении, но не попадёт в общую статистику надёжности.",
                "It will work in the app but will not be included in reliability statistics.",
                "Funcionará en la aplicación, pero no se incluirá en las estadísticas de fiabilidad.",
                "Ще работи в приложението, но няма да участва в статистиката за надеждност.",
                "Він працюватиме в застосунку, але не потрапить до загальної статистики надійності."
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // Text fields store every keystroke unfiltered, so year, price and mileage can hold any
        // text, not only numbers.
        OutlinedTextField(
            makeState.value, { makeState.value = it }, Modifier.fillMaxWidth(),
            label = { LabelContent(label, 13) }, singleLine = true
        )
        OutlinedTextField(
            modelState.value, { modelState.value = it }, Modifier.fillMaxWidth(),
            label = { LabelContent(label, 14) }, singleLine = true
        )

        OutlinedTextField(
            yearState.value, { yearState.value = it }, Modifier.fillMaxWidth(),
            label = { LabelContent(label, 15) }, singleLine = true
        )
        // RegistrationPlateField receives both values first and then their two setters, in the
        // same order: engine volume, then power.
        RegistrationPlateField(
            engineVolumeState.value,
            powerState.value,
            { engineVolumeState.value = it },
            { powerState.value = it },
        )
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A chip counts as selected only when fuelTypeState equals its exact key, so no chip
            // is highlighted while the state holds any other text.
            listOf("petrol", "diesel", "hybrid", "electric").forEach { fuelType ->
                FilterChip(
                    selected = fuelTypeState.value == fuelType,
                    onClick = {
                        fuelTypeState.value = fuelType
                    },
                    label = { LabelText(fuelType, label, 1)(currentComposer, 0) },
                    modifier = Modifier.weight(1f)
                )
            }
        }
        // Choosing "electric" hides the transmission and four-wheel-drive chips but does not reset
        // their states, so an earlier choice is still held in those states.
        if (fuelTypeState.value != "electric") {
            // Unlike the fuel chips, which share one row by weight, the transmission chips stack
            // full width down the column.
            listOf("manual", "automatic", "robot", "cvt").forEach { transmission ->
                FilterChip(
                    selected = transmissionState.value == transmission,
                    onClick = { transmissionState.value = transmission },
                    label = { LabelText(transmission, label, 0)(currentComposer, 0) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // The four-wheel-drive chip appears only for petrol or hybrid, and each click flips
            // the stored Boolean.
            if (fuelTypeState.value == "petrol" || fuelTypeState.value == "hybrid") {
                FilterChip(
                    selected = fourWheelDriveState.value,
                    onClick = { fourWheelDriveState.value = !fourWheelDriveState.value },
                    label = { LabelContent(label, 10) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
        // weight(1f) on both fields splits the row evenly between price and mileage.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                priceState.value, { priceState.value = it }, Modifier.weight(1f),
                label = { LabelContent(label, 11) }, singleLine = true
            )
            OutlinedTextField(
                mileageState.value, { mileageState.value = it }, Modifier.weight(1f),
                label = { LabelContent(label, 12) }, singleLine = true
            )
        }
        // The button is enabled only when make and model contain non-whitespace text, and the
        // other fields may be left empty. Only carId is passed to addCar, so the caller must read
        // the states itself.
        Button(
            onClick = { addCar(carId) },
            modifier = Modifier.fillMaxWidth(),
            enabled = makeState.value.isNotBlank() && modelState.value.isNotBlank()
        ) { ButtonLabelContent(label, 5) }
    }
}
