/*
 * Renders one piece of a country picker, chosen by mode. In modes 0 and 1 it draws a text button
 * that runs a CountrySearchLambda built from the search state, the selection state and the dismiss
 * action. In mode 2 it draws a search field above a height-limited lazy list of countries. The two
 * public constructors fill the shared payload slot with different types, and invoke casts payload
 * according to mode. Building mode 2 through the first constructor would therefore fail when
 * payload is cast to List.
 */
package app.garage.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * The primary constructor is private so that callers can only reach mode and payload through the
 * two public constructors, which set them together.
 */
internal class CountryPickerContent private constructor(
    private val mode: Int,
    private val searchQuery: MutableState<*>,
    private val selectedCountry: MutableState<*>,
    // The dismiss action in modes 0 and 1, the list of countries in mode 2.
    private val payload: Any,
    private val onCountrySelected: (String) -> Unit,
    private val title: String,
) {
    constructor(
        searchQuery: MutableState<*>,
        selectedCountry: MutableState<*>,
        onDone: () -> Unit,
        onCountrySelected: (String) -> Unit,
        title: String,
        mode: Int,
    ) : this(mode, searchQuery, selectedCountry, onDone, onCountrySelected, title)

    /**
     * This constructor always produces mode 2 and stores the country list as the payload.
     */
    constructor(
        onCountrySelected: (String) -> Unit,
        title: String,
        countries: List<*>,
        searchQuery: MutableState<*>,
        selectedCountry: MutableState<*>,
    ) : this(2, searchQuery, selectedCountry, countries, onCountrySelected, title)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                // remember has no keys here, so the lambda built on first composition is reused
                // for as long as this call site stays composed. A later change to the dismiss
                // action or the callback will not reach this button.
                val onSelect = remember {
                    CountrySearchLambda(
                        searchQuery,
                        selectedCountry,
                        payload as () -> Unit,
                        onCountrySelected,
                        2,
                    )
                }
                TextButton(onClick = onSelect, content = SearchFieldLabel(title, 2))
            }

            1 -> {
                // This matches mode 0, except that the lambda is built with mode 3 and the label
                // with mode 4.
                val onSelect = remember {
                    CountrySearchLambda(
                        searchQuery,
                        selectedCountry,
                        payload as () -> Unit,
                        onCountrySelected,
                        3,
                    )
                }
                TextButton(onClick = onSelect, content = SearchFieldLabel(title, 4))
            }

            else -> {
                Column {
                    // The field casts searchQuery's value to String, so the state must hold a
                    // String in this mode. Each edit is written back into the same state through
                    // ValueChangeHandler.
                    TextField(
                        value = searchQuery.value as String,
                        onValueChange = remember { ValueChangeHandler(searchQuery, 25) },
                        modifier = Modifier.fillMaxWidth().testTag("country-search"),
                        label = ScreenText(title, 16),
                        singleLine = true,
                    )
                    val countries = payload as List<*>
                    // The list is capped at 300 dp tall. Its content is rebuilt only when the
                    // callback, the title or the country list changes. selectedCountry is not a
                    // key, so the same state object stays in use.
                    LazyColumn(
                        modifier = Modifier.heightIn(max = 300.dp),
                        content = remember(
                            onCountrySelected,
                            title,
                            countries,
                        ) {
                            GarageListContent(
                                countries,
                                onCountrySelected,
                                selectedCountry,
                                title,
                            )
                        },
                    )
                }
            }
        }
    }
}
