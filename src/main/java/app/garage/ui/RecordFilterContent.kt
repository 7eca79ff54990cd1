/*
 * Each public constructor fixes kind and packs its arguments into the untyped value and state
 * fields, which invoke casts back per kind. Kind 0 takes a Record? and a MutableIntState holding
 * the selected tab index. Kind 1 takes title and subtitle strings. Kind 2 takes a confirm callback
 * and a MutableIntState holding the confirmation step. The caller owns each MutableIntState, so
 * clicks change the caller's state and trigger recomposition.
 */
package app.garage.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.talvara.app.data.Record
import app.util.pickLocalized

// Three composable bodies sharing one class, chosen by kind: the record-type
// tabs (Service always enabled, others depending on the flag and the edited
// record's kind), a title with optional subtitle, and the delete-account
// confirm button.
class RecordFilterContent private constructor(
    private val kind: Int,
    private val text: String,
    private val value: Any?,
    private val flag: Boolean,
    private val state: Any?,
) {
    constructor(text: String, record: Record?, flag: Boolean, state: MutableIntState) :
            this(0, text, record, flag, state)
    constructor(flag: Boolean, text: String, value: String, state: String?) :
            this(1, text, value, flag, state)
    constructor(flag: Boolean, value: () -> Unit, state: MutableIntState, text: String) :
            this(2, text, value, flag, state)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val labels = listOf(
                    pickLocalized(text, "Обслуживание", "Service", "Mantenimiento", "Обслужване", "Обслуговування"),
                    pickLocalized(text, "Топливо", "Fuel", "Combustible", "Гориво", "Пальне"),
                    pickLocalized(text, "Документы", "Documents", "Documentos", "Документи", "Документи"),
                    pickLocalized(text, "Расходы", "Expenses", "Gastos", "Разходи", "Витрати")
                )
                val record = value as Record?
                val holder = state as MutableIntState
                labels.forEachIndexed { index, label ->
                    val parentIndex = if (record != null) {
                        when (record.kind) {
                            "fuel" -> 1
                            "document" -> 2
                            "expense" -> 3
                            else -> 0
                        }
                    } else {
                        null
                    }
                    run {
                        // With flag false, only tab 0 and the edited record's own tab are enabled,
                        // except index 1, which stays disabled even when it is the record's tab;
                        // for example, flag false and kind "expense" enable tabs 0 and 3.
                        val enabled = when {
                            flag -> true
                            index == 0 -> true
                            index == parentIndex && index != 1 -> true
                            else -> false
                        }
                        val selected = index == holder.intValue
                        val onClick: () -> Unit = remember(enabled, index) {
                            { if (enabled) holder.intValue = index }
                        }
                        Tab(
                            selected = selected,
                            onClick = onClick,
                            enabled = enabled,
                            text = { Text(text = label) }
                        )
                    }
                }
            }
            1 -> {
                Column {
                    Text(
                        text = if (!flag) value as String else text
                    )
                    if (flag) {
                        val subtitle = state as String?
                        if (subtitle != null) {
                            Text(
                                text = subtitle,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
            else -> {
                // Step state: 1 means the first press is still pending, and any other value makes
                // a press call onConfirm directly.
                val holder = state as MutableIntState
                @Suppress("UNCHECKED_CAST")
                val onConfirm = value as () -> Unit
                // The first press only advances to the final confirmation step.
                val onClick: () -> Unit = remember(onConfirm) {
                    { if (holder.intValue == 1) holder.intValue = 2 else onConfirm() }
                }
                // The test tag follows the step, marking step 1 as the first confirmation and any
                // other value as the final one, while flag true disables the button.
                TextButton(
                    onClick = onClick,
                    modifier = Modifier.testTag(
                        if (holder.intValue == 1) "delete-account-confirm-first" else "delete-account-confirm-final"
                    ),
                    enabled = !flag
                ) {
                    with(OnboardingButtonContent(1, holder, text)) { Content() }
                }
            }
        }
    }
}
