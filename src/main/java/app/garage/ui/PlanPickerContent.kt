/*
 * Renders a three-step plan card driven by selectedPlan, an index from 0 to 2 that picks the icon,
 * title, description and highlighted dot. The main button advances the index in place, and because
 * selectedPlan is shared MutableIntState the card recomposes on each step. On the last step a
 * non-premium user gets an edit button and a paywall link instead. A premium user on that step
 * sees the main button, which opens the paywall.
 */
package app.garage.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import common.BuildIcon
import icons.AppIcons

@Composable
fun PlanPickerContent(
    plans: List<String>,
    descriptions: List<String>,
    isPremium: Boolean,
    onEdit: (Int) -> Unit,
    onPaywall: () -> Unit,
    selectedPlan: MutableIntState,
    editRoute: String,
) {
    Surface(
        Modifier.fillMaxWidth().padding(20.dp),
        shape = MaterialTheme.shapes.extraLarge,
        tonalElevation = 6.dp
    ) {
        Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // plans and descriptions are indexed directly, so each needs an entry at the current
            // index or the lookup throws.
            val planIndex = selectedPlan.intValue
            // Any index other than 0 or 1 shows the premium icon.
            val icon = when (planIndex) {
                0 -> AppIcons.introIcon()
                1 -> BuildIcon
                else -> AppIcons.premiumIcon()
            }
            Icon(icon, null, Modifier.size(56.dp), tint = MaterialTheme.colorScheme.primary)
            Text(
                plans[planIndex],
                Modifier.padding(top = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(descriptions[planIndex], Modifier.padding(top = 12.dp), textAlign = TextAlign.Center)
            // Page indicator: the current page is drawn as a wider dot.
            Row(Modifier.padding(top = 20.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The row always draws three dots, whatever the size of plans.
                repeat(3) { item ->
                    Box(
                        Modifier
                            .size(if (item == planIndex) 22.dp else 8.dp, 8.dp)
                            .background(
                                if (item == planIndex) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant,
                                MaterialTheme.shapes.small
                            )
                    )
                }
            }
            // Only this branch passes the index to onEdit; a premium user on step 2 falls through
            // to the else branch.
            if (planIndex == 2 && !isPremium) {
                Button({ onEdit(planIndex) }, Modifier.fillMaxWidth().padding(top = 20.dp)) {
                    ButtonContent(editRoute, 11)(this, currentComposer, 0)
                }
                TextButton(onPaywall, Modifier.fillMaxWidth()) {
                    ButtonContent(editRoute, 12)(this, currentComposer, 0)
                }
            } else {
                Button(
                    {
                        // Example: index 0 becomes 1 and 1 becomes 2, and at 2 a tap calls
                        // onPaywall without changing the index.
                        if (selectedPlan.intValue < 2) selectedPlan.intValue++ else onPaywall()
                    },
                    Modifier.fillMaxWidth().padding(top = 20.dp)
                ) {
                    with(OnboardingButtonContent(0, selectedPlan, editRoute)) { Content() }
                }
            }
        }
    }
}
