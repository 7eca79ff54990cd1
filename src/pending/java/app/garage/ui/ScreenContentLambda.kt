/*
 * Renders one of four small composable pieces chosen by kind. first and second hold loosely typed
 * inputs, and each branch casts them to what it needs, failing on a mismatch. The secondary
 * constructors only reorder their arguments into the primary slots, so callers can pass a Record
 * or a language string first.
 */
package app.garage.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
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
import app.garage.update.UpdateStatus
import app.garage.update.InstalledState
import app.garage.update.UpdateState
import com.talvara.app.data.MileageLog
import com.talvara.app.data.Record

class ScreenContentLambda(
    val first: Any?,
    val second: Any?,
    val language: String,
    val kind: Int,
) {
    /**
     * The record goes into first, and second keeps the role it was given.
     */
    constructor(record: Record, language: String, second: Any?, kind: Int) : this(record, second, language, kind)

    /**
     * The leading string becomes first and the state becomes second. Kind 3 reads that first as
     * the key for pickLocalized.
     */
    constructor(language: String, first: Any?, state: MutableState<*>, kind: Int) : this(first, state, language, kind)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val launcher = first
                val state = second as MutableState<*>
                // The click handler is remembered with launcher as its only key. It is rebuilt
                // when launcher changes and otherwise keeps the state captured at first
                // composition.
                Button(onClick = remember(launcher) { ScreenActionLambda(launcher, 0, state) as () -> Unit }) {
                    // The button label is drawn by TextContentLambda variant 1 for the current
                    // language.
                    TextContentLambda(language, 1)(this)
                }
            }
            1 -> {
                val item = first as HistoryEntry; val log = second as MileageLog
                // previousMileage is truncated with toInt, so 1200.7 shows as "1200 → ". When it
                // is null, no arrow prefix appears.
                val prefix = item.previousMileage?.let { "${it.toInt()} \u2192 " } ?: ""
                Text("$prefix${log.mileage} km \u00b7 ${AmountFormatter.formatDate(log.recordedAt, language)}")
            }
            2 -> {
                // label is true only for records whose kind is exactly "fuel".
                val item = first as Record; val label = item.kind == "fuel"
                // Fuel records show date, mileage and second joined by middle dots; all other
                // records show second alone.
                Text(text = if (label) "${AmountFormatter.formatDate(item.date, language)} \u00b7 ${item.mileage} \u043a\u043c \u00b7 ${second as String}" else second as String)
            }
            // When the counter is 1, the text is the language string as given. Any other value
            // shows the localized permanent-delete question, keyed by first.
            3 -> Text(
                text = if ((second as MutableIntState).intValue != 1) {
                    (first as String).pickLocalized(
                        "\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0431\u0435\u0437\u0432\u043e\u0437\u0432\u0440\u0430\u0442\u043d\u043e?",
                        "Delete permanently?",
                        "\u00bfEliminar de forma permanente?",
                        "\u0418\u0437\u0442\u0440\u0438\u0432\u0430\u043d\u0435 \u0437\u0430\u0432\u0438\u043d\u0430\u0433\u0438?",
                        "\u0412\u0438\u0434\u0430\u043b\u0438\u0442\u0438 \u043d\u0430\u0437\u0430\u0432\u0436\u0434\u0438?",
                    )
                } else {
                    language
                }
            )
        }
    }
}
