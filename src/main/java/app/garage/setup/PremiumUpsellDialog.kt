/*
 * Shows an alert that offers Premium: a fixed feature summary, an optional note and an optional
 * error line. Confirm calls onConfirm with the plan key "month"; the free button and tapping
 * outside call onDismiss, so closing the dialog and remembering that it was shown are left to the
 * caller. The error line uses the theme's error color and appears only when message holds
 * non-blank text; warning adds the extra SearchFieldContent line.
 */
package app.garage.setup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.garage.ui.ButtonContent
import app.garage.ui.LocalAppLanguage
import app.garage.ui.SearchFieldContent
import app.util.pickLocalized

/**
 * The premium upsell shown once per app entry: try Premium (onConfirm with the plan) or go on
 * free; message is the activation error, warning the note that it is hidden until the next entry.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun PremiumUpsellDialog(onDismiss: () -> Unit, onConfirm: Function1<*, *>, warning: Boolean, message: String?, composer: Composer?, changed: Int, changed1: Int) {
    val language = LocalAppLanguage.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { SearchFieldContent(language, 8)(currentComposer, 0) },
        text = {
            Column(Modifier.testTag("premium-upsell"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(pickLocalized(language, "Топливо, документы, расходы, отчёты и неограниченные интервалы обслуживания.", "Fuel, documents, expenses, reports and unlimited service intervals.", "Combustible, documentos, gastos, informes e intervalos de servicio ilimitados.", "Гориво, документи, разходи, отчети и неограничени интервали за обслужване.", "Пальне, документи, витрати, звіти та необмежені інтервали обслуговування."))
                // Rendered below the feature summary only when warning is true; nothing takes its
                // place otherwise, so the column just gets shorter.
                if (warning) SearchFieldContent(language, 17)(currentComposer, 0)
                // isNullOrBlank covers both a missing message and an empty or whitespace-only one,
                // so a cleared error draws no empty red line.
                if (!message.isNullOrBlank()) Text(message, color = MaterialTheme.colorScheme.error)
            }
        },
        confirmButton = { TextButton(onClick = { @Suppress("UNCHECKED_CAST") (onConfirm as (Any?) -> Unit)("month") }) { ButtonContent(language, 11)(this, currentComposer, 0) } },
        dismissButton = { TextButton(onClick = onDismiss, modifier = Modifier.testTag("upsell-free")) { ButtonContent(language, 12)(this, currentComposer, 0) } },
    )
}
