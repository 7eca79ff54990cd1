/*
 * Renders a padded card with a centered title over a row of three sections: consumption, total
 * spent and unit price. Every label is localized by passing subtitle as the first argument to
 * localizeCommon or pickLocalized. The spent figure is computed from costItems in costUnit by
 * sumRecordsInCurrency.
 */
package app.garage.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util.localizeCommon
import app.util.pickLocalized

@Composable
fun FuelCostCard(
    title: String,
    subtitle: String,
    consumptionValue: String,
    costItems: List<Any>,
    costUnit: String,
    isMetric: Boolean,
    priceValue: String
) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(
            localizeFuelType(title, subtitle),
            Modifier.fillMaxWidth(),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )

        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each of the three sections gets weight(1f), so they share the row width equally
            // after the two 8dp gaps.
            sectionHeader(
                title = localizeCommon(subtitle, "Расход", "Consumption"),
                value = consumptionValue,
                modifier = Modifier.weight(1f)
            )

            // The sum is recomputed on every recomposition of the row, and a blank result is shown
            // as a dash.
            val spent = sumRecordsInCurrency(costUnit, costItems)
            sectionHeader(
                title = localizeCommon(subtitle, "Затраты", "Costs"),
                value = spent.ifBlank { "—" },
                modifier = Modifier.weight(1f)
            )

            // isMetric switches the label between per-kWh and per-litre wording in all five
            // languages.
            sectionHeader(
                title = pickLocalized(
                    subtitle,
                    ru = if (isMetric) "Цена/кВт⋅ч" else "Цена/литр",
                    en = if (isMetric) "Price/kWh" else "Price/l",
                    es = if (isMetric) "Precio/kWh" else "Precio/litro",
                    bg = if (isMetric) "Цена/кВт⋅ч" else "Цена/литър",
                    uk = if (isMetric) "Ціна/кВт⋅год" else "Ціна/літр"
                ),
                value = priceValue,
                modifier = Modifier.weight(1f)
            )
        }
    }
}
