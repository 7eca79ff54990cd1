package app.garage.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.testTag

class CountryListContent(val items: List<Any?>, val onSelect: (Any?) -> Unit, val state: Any?, val kind: Int) {
    // Renders the list entry at the given index; kind 0 shows a chip, other kinds a tagged country button.
    @Composable
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(scope: s.c_2, index: Int) {
        when (kind) {
            0 -> {
                val item = items[index]
                // For kind 0, state must be a (Any?) -> Unit.
                E.l0_2.c(
                    false,
                    remember(onSelect, item) { { onSelect(item) } },
                    { BranchingComposeLambda(state as (Any?) -> Unit, 1, item) },
                    androidx.compose.foundation.layout.c_2.a
                )
            }
            else -> {
                // Other kinds need Pair<String, String> items and a MutableState<Boolean> state.
                val (code, name) = items[index] as Pair<String, String>
                // remember keys on onSelect and code, so the lambda is rebuilt only when either
                // changes.
                E.t1_2.j(
                    remember(onSelect, code) {
                        {
                            // onSelect runs first, then state is set to false.
                            onSelect(code)
                            (state as MutableState<Boolean>).value = false
                        }
                    },
                    androidx.compose.foundation.layout.c_2.a.testTag("country-$code")
                ) {
                    CountryContent(code, name, 2)
                }
            }
        }
    }
}
