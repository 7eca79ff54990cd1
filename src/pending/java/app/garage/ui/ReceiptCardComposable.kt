/*
 * Renders a record's amount as a row in its own currency. When that differs from the local
 * currency, a smaller muted approximation in the local currency follows. ReceiptCardSummary just
 * delegates to RecordSummary.
 */
package app.garage.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.talvara.app.data.Record

@Composable
private fun ReceiptCard(record: Record) {
    // Zero or negative amounts render nothing at all.
    if (record.amount > 0) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(AmountFormatter.formatCurrencyAmount(record.currencyCode, record.amount), fontWeight = F0.k_2.m)
            // Show the amount converted to the local currency when it differs
            if (record.currencyCode != AmountFormatter.currencyLocal.current) {
                // The amount is converted through recordAmountInCurrency, then formatted in the
                // local currency and prefixed with ≈.
                val localAmt = AmountFormatter.recordAmountInCurrency(AmountFormatter.currencyLocal.current, record)
                Text("≈ ${AmountFormatter.formatCurrencyAmount(AmountFormatter.currencyLocal.current, localAmt)}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

@Composable
private fun ReceiptCardSummary(record: Record) {
    RecordSummary(record)
}
