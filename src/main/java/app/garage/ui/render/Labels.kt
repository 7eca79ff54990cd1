package app.garage.ui.render

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/*
 * Source-form callers that write a label class where a composable goes (`label = { LabelContent(x, n) }`)
 * import these, so the label is drawn rather than only built.
 */

@Composable
fun LabelContent(label: String, variant: Int) {
    app.garage.ui.LabelContent(label, variant)(currentComposer, 0)
}
