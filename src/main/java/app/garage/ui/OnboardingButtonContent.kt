/*
 * Chooses the localized label for an onboarding row button from mode and the current step held in
 * onboardingState. Because intValue is read inside the composable, the label recomposes when the
 * step changes. The first mode shows a step-dependent forward label. The other mode shows a
 * confirm-or-delete label in the error color.
 */
package app.garage.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import app.util.pickLocalized

internal class OnboardingButtonContent(
    private val mode: Int, // 0: next / get started button, otherwise: continue / delete button
    private val onboardingState: MutableIntState,
    private val locale: String,
) {
    @Composable
    @Suppress("FunctionName")
    fun RowScope.Content() {
        if (mode == 0){
            // Steps 0 and 1 show Next; step 2 or higher shows Get started.
            Text(
                if (onboardingState.intValue < 2) locale.pickLocalized(
                    "Далее",
                    "Next",
                    "Siguiente",
                    "Напред",
                    "Далі",
                )
                else locale.pickLocalized(
                    "Начать",
                    "Get started",
                    "Comenzar",
                    "Начало",
                    "Почати",
                )
            )
        }
        else {
            // Both labels in this branch use the theme's error color to mark the action as
            // destructive-looking.
            Text(
                if (onboardingState.intValue == 1) {
                    locale.pickLocalized(
                        "Продолжить",
                        "Continue",
                        "Continuar",
                        "Продължаване",
                        "Продовжити",
                    )
                } else {
                    locale.pickLocalized(
                        "Удалить навсегда",
                        "Delete permanently",
                        "Eliminar permanentemente",
                        "Изтриване завинаги",
                        "Видалити назавжди",
                    )
                },
                color = MaterialTheme.colorScheme.error,
            )
        }
    }
}
