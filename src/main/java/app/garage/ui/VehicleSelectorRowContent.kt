/*
 * Lays out the vehicle selector's label inside a BoxWithConstraints. It chooses between one row
 * and two by comparing the measured text width plus fixed decoration widths with the available
 * maxWidth. Content does the layout. invoke lets the class be passed where a composable scope
 * lambda is expected, routing the call through a composable lambda that calls Content with change
 * bits of 0.
 */
package app.garage.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Only the scope is compared for skipping; the measuring inputs and the two-row parts held here
 * are read on every pass through the body.
 */
internal class VehicleSelectorRowContent(
    private val density: Density,
    private val label: String?,
    private val textMeasurer: TextMeasurer,
    private val text: String,
    private val textStyle: TextStyle,
    private val vehicleMake: String,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    @Composable fun Content(scope: BoxWithConstraintsScope, composer: Composer, changedArg: Int) {
        var changed = changedArg
        // When the caller leaves the scope's bits empty, the scope is compared here: 4 marks it changed,
        // 2 marks it the same.
        if ((changedArg and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        // Skips only when bit 0 is clear, bits 1 and 4 are set, and the composer allows it.
        // Example: changed = 18 skips; changed = 2 gives 2 and 0x13 = 2, which is not 18, so the
        // body runs.
        if ((changed and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Measures the whole text on one line with textStyle and turns its pixel width into dp
        // through density, so that it can be compared with maxWidth.
        val width = with(density) { textMeasurer.measure(text = text, style = textStyle).size.width.toDp() }
        // Width needed to show icon, spacing, text and trailing indicator on one line
        val oneLineWidth = width + 18.dp + 8.dp + 4.dp + 20.dp
        val maxWidth = scope.maxWidth
        // Two rows are used only when a label exists and one row won't fit. Example: text
        // measuring 150.dp gives 150 + 50 = 200.dp; with a non-null label and maxWidth 180.dp the
        // Column branch runs, while with maxWidth 240.dp the single Row does.
        if (label != null && oneLineWidth > maxWidth) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(imageVector = vehicleSelectorIcon, contentDescription = null, modifier = Modifier.size(18.dp).testTag("vehicle-selector-icon"))
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = "$vehicleMake ·", modifier = Modifier.testTag("vehicle-label"), overflow = TextOverflow.Ellipsis, maxLines = 1, style = textStyle)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Indents the second row by the icon's 18.dp plus the 8.dp gap, so the label
                    // lines up under the make.
                    Spacer(modifier = Modifier.width(18.dp + 8.dp))
                    // weight with fill = false lets the label shrink to the space left beside the
                    // indicator and end in an ellipsis, without stretching when it is short.
                    Text(text = label, modifier = Modifier.weight(1.0f, fill = false).testTag("vehicle-plate"), overflow = TextOverflow.Ellipsis, maxLines = 1, style = textStyle)
                    Spacer(modifier = Modifier.width(4.dp))
                    DropdownIndicator()
                }
            }
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(imageVector = vehicleSelectorIcon, contentDescription = null, modifier = Modifier.size(18.dp).testTag("vehicle-selector-icon"))
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = text, modifier = Modifier.weight(1.0f, fill = false).testTag("vehicle-label"), overflow = TextOverflow.Ellipsis, maxLines = 1, style = textStyle)
                Spacer(modifier = Modifier.width(4.dp))
                DropdownIndicator()
            }
        }
    }

    // A Function3 built outside composition: the body runs as a composable lambda with the caller's composer.
    private val content: @Composable (BoxWithConstraintsScope) -> Unit = { scope -> Content(scope, currentComposer, 0) }

    /**
     * Forwards to the composable lambda. That lambda ignores the incoming bits and calls Content
     * with 0, so Content compares the scope itself.
     */
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changedArg: Int) {
        (content as ComposableLambda)(scope, composer, changedArg)
    }
}
