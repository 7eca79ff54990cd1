/*
 * Shows a modal alert when a record write is refused and picks its body text by the error kind.
 * Only INTERVAL_LIMIT gets the interval-limit explanation; every other RecordAccessError value
 * gets the generic Premium-required text. Both buttons only forward to the caller's onDismiss and
 * onConfirm, and tapping outside also calls onDismiss, so the caller owns the dialog's visibility
 * and must stop composing it after either callback.
 */
package app.garage.records

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.garage.ui.ButtonContent
import app.garage.ui.LocalAppLanguage
import app.util.pickLocalized
import com.talvara.app.data.RecordAccessError

/** A refused record write: Premium required, or the free plan's interval limit; confirm opens the premium sheet. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun RecordAccessErrorDialog(error: RecordAccessError, onDismiss: () -> Unit, onConfirm: () -> Unit, composer: Composer?, changed: Int) {
    // Read from the app-wide local on each composition, so a language change recomposes the dialog
    // with the new texts and button labels.
    val language = LocalAppLanguage.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Premium") },
        text = {
            Text(
                if (error == RecordAccessError.INTERVAL_LIMIT) {
                    // pickLocalized gets the texts in Russian, English, Spanish, Bulgarian and
                    // Ukrainian order; the call below keeps the same order.
                    pickLocalized(language, "Без Premium можно иметь не больше двух активных интервалов замены на автомобиль. Отметьте выполненное обслуживание или подключите Premium.", "The free plan allows two active replacement intervals per vehicle. Mark a service as completed or get Premium.", "El plan gratuito permite dos intervalos de sustitución activos por vehículo. Marca un servicio como completado o activa Premium.", "Безплатният план позволява два активни интервала за смяна на автомобил. Отбележете извършеното обслужване или активирайте Premium.", "Без Premium можна мати до двох активних інтервалів заміни на автомобіль. Позначте виконане обслуговування або підключіть Premium.")
                } else {
                    pickLocalized(language, "Для этой функции нужна подписка Premium.", "This feature requires Premium.", "Esta función requiere Premium.", "За тази функция е необходим Premium.", "Для цієї функції потрібна підписка Premium.")
                },
                modifier = Modifier.testTag("record-access-error"),
            )
        },
        confirmButton = { TextButton(onClick = onConfirm) { ButtonContent(language, 11)(this, currentComposer, 0) } },
        dismissButton = { TextButton(onClick = onDismiss) { ButtonContent(language, 20)(this, currentComposer, 0) } },
    )
}
