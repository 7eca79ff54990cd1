/*
 * Builds the body of a form as a Compose content lambda: the runtime calls invoke with its
 * Composer, and mode picks which form is drawn. Mode 0 draws a location form with a notice and
 * three single-line fields. Any other mode draws a new-password form with two masked fields and an
 * optional red message. Each field reads its text from one of the three MutableStates and writes
 * edits back through a remembered handler, so the caller owns the values and sees every change.
 * The third state is a field's text in the location form but a read-only error message in the
 * password form.
 */
package app.garage.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.util.AppUtilsKt

/**
 * Keeps no state of its own. Every value shown is read from the passed states on each invocation,
 * so edits made elsewhere appear on the next recomposition.
 */
class FormContent(
    private val language: String,
    private val firstValue: MutableState<String>,
    private val secondValue: MutableState<String>,
    private val thirdValue: MutableState<String?>,
    private val mode: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2, the inputs are known to be unchanged. If the
        // composer is also skipping, the whole body is skipped and the earlier UI stays as it was.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only 0 selects the location form. Any other value, such as 1 or 7, falls through to
            // the password form.
            when (mode) {
                // Location form: country, region and city fields
                0 -> {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The notice is passed to localizeAll in Russian, English, Spanish,
                        // Bulgarian and Ukrainian, in that order.
                        Text(
                            text = AppUtilsKt.localizeAll(
                                language,
                                "Можно указать только страну, регион и город. Точные координаты не сохраняются.",
                                "You can enter only the country, region and city. Exact coordinates are not stored.",
                                "Puedes indicar solo el país, la región y la ciudad. No se guardan las coordenadas exactas.",
                                "Можете да посочите само държава, регион и град. Точните координати не се съхраняват.",
                                "Можна вказати лише країну, регіон і місто. Точні координати не зберігаються."
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        TextField(
                            value = firstValue.value,
                            onValueChange = remember { StateUpdateLambda(firstValue, 14) },
                            modifier = c_2.a,
                            label = LabelContent(language, 5),
                            singleLine = true
                        )
                        TextField(
                            value = secondValue.value,
                            onValueChange = remember { StateUpdateLambda(secondValue, 15) },
                            modifier = c_2.a,
                            label = LabelContent(language, 6),
                            singleLine = true
                        )
                        // In this form the third state must hold a non-null string, because the
                        // cast throws when the value is null.
                        TextField(
                            value = thirdValue.value as String,
                            onValueChange = remember { StateUpdateLambda(thirdValue, 16) },
                            modifier = c_2.a,
                            label = LabelContent(language, 7),
                            singleLine = true
                        )
                    }
                }
                // New password form: password, confirmation and an optional error message
                else -> {
                    NewPasswordForm(language, firstValue, secondValue, thirdValue)
                }
            }
        }
    }
}
