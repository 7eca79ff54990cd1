/*
 * Shows a service record read-only inside an AlertDialog. ServiceRecordDialog puts
 * ServiceRecordDetails in the dialog's text slot, Edit in the confirm slot and Delete in the
 * dismiss slot. Each button only calls its callback, so closing the dialog is left to the caller.
 * The details scroll vertically. The progress bar appears only when there is an interval.
 */
package app.garage.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.garage.common.SharedCallback
import app.util.formatRemainingKm
import app.util.localizeCommon
import app.util.localizeTitle
import app.util.pickLocalized
import com.talvara.app.data.Record

/**
 * A service record's details, read-only, with the way on to edit and delete it: a history row's
 * tap opens it (RecordItem's click; its secondary click goes straight to the editor).
 */
@Composable
fun ServiceRecordDialog(record: Record, remainingKm: Int?, onDismiss: () -> Unit, onEdit: () -> Unit, onDelete: () -> Unit) {
    val language = LocalAppLanguage.current
    // Tapping outside the dialog or pressing back calls onDismiss, as the Cancel-less layout has
    // no other way out besides Edit and Delete.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { ServiceRecordDetails(record, remainingKm, language) },
        confirmButton = {
            TextButton(onClick = onEdit, modifier = Modifier.testTag("record-details-edit")) {
                Text(pickLocalized(language, "Изменить", "Edit", "Editar", "Редактиране", "Змінити"))
            }
        },
        dismissButton = { TextButton(onClick = onDelete, modifier = Modifier.testTag("record-details-delete")) { Text(deleteLabel(language)) } },
    )
}

/**
 * ScreenContentLambda 4: the full title, the interval's progress with the km left (or overdue), the
 * record date, mileage and total. first is the record, second the km left (null without an interval).
 */
@Suppress("UNCHECKED_CAST", "USELESS_CAST")
@Composable
fun ServiceRecordDetails(first: Record, second: Int?, language: String) {
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The casts never fail, because first and second already have these types.
        val item = first as Record
        Text(
            item.title.localizeTitle(language),
            modifier = Modifier.testTag("service-full-title"),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge,
        )
        val suffix = second as Int?
        if (suffix != null && item.intervalKm != null) {
            LinearProgressIndicator(
                progress = remember(suffix, item) { ActionThunk(suffix, 5, item) as () -> Float },
                modifier = Modifier.fillMaxWidth(),
                drawStopIndicator = remember { SharedCallback(25) as DrawScope.() -> Unit },
            )
            // The signed value and a copy clamped at zero both go to formatRemainingKm. For
            // example, 300 km overdue passes -300 and 0, while 1200 km left passes 1200 twice.
            Text(formatRemainingKm(language, suffix, suffix.coerceAtLeast(0), item.intervalKm))
        }
        Text("${language.localizeCommon("\u0414\u0430\u0442\u0430 \u0437\u0430\u043f\u0438\u0441\u0438", "Record date")}: ${AmountFormatter.formatDate(item.date, language)}")
        Text("${language.localizeCommon("\u041f\u0440\u043e\u0431\u0435\u0433", "Mileage")}: ${item.mileage} ${language.pickLocalized("\u043a\u043c", "km", "km", "\u043a\u043c", "\u043a\u043c")}")
        // The total is shown only for a positive amount, in the record's own currency code with no
        // conversion.
        if (item.amount > 0.0) Text("${language.localizeCommon("\u0421\u0443\u043c\u043c\u0430", "Total")}: ${AmountFormatter.formatCurrencyAmount(item.currencyCode, item.amount)}")
    }
}
