/*
 * Draws one row of a lazy list from a fixed list of items, with kind choosing between a selectable
 * chip and a country button. The row at the given index is read from items, and a tap reports it
 * through onSelect. state is cast according to kind: chips use it as a label function, and the
 * button uses it as a boolean state that it clears after reporting a code.
 */
package app.garage.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

class CountryListContent(val items: List<Any?>, val onSelect: (Any?) -> Unit, val state: Any?, val kind: Int) {
    // Renders the list entry at the given index; kind 0 shows a chip, other kinds a tagged country button.
    @Composable
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val item = items[index]
                // For kind 0, state must be a (Any?) -> Any?: the chip's label.
                FilterChip(
                    false,
                    remember(onSelect, item) { { onSelect(item) } },
                    { Text((state as (Any?) -> Any?)(item).toString(), maxLines = 2) },
                    Modifier.fillMaxWidth()
                )
            }
            else -> {
                // Other kinds need each item to be a Pair of code and name strings; any other item
                // throws ClassCastException here.
                val (code, name) = items[index] as Pair<String, String>
                TextButton(
                    remember(onSelect, code) {
                        {
                            onSelect(code)
                            (state as MutableState<Boolean>).value = false
                        }
                    },
                    Modifier.fillMaxWidth().testTag("country-$code")
                ) {
                    CountryContent(code, name, 2)
                }
            }
        }
    }
}
