package app.garage.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.talvara.app.data.cloud.V2Repository.UserCarV2

@Composable
/**
 * Card body for a user's car: a list item with [carId] as headline content and
 * the car's details as supporting content.
 */

fun ColumnScope.UserCarCardContent(carId: String, car: UserCarV2?) {
    // car may be null and is passed unchanged. The headline shows only carId.
    ListItem(
        headlineContent = { UserCarTitle(carId) },
        supportingContent = { LocationLabelLambda(car, carId)(currentComposer, 0) },
        leadingContent = { UserCarLeadingIcon() },
    )
}

/** The card's headline: "Vehicle location" in the language [language]. */
@Composable
private fun UserCarTitle(language: String) {
    SearchFieldContent(language, 6)(currentComposer, 0)
}

@Composable
private fun UserCarLeadingIcon() {
    ComposableScreens.PlaceIcon(currentComposer, 0)
}
