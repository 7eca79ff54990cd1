/*
 * Dispatches a single-argument invoke on mode to one of five behaviours over four untyped fields
 * that the constructors fill. Mode 0 reacts to a Boolean by either raising a flag or applying and
 * clearing a pending CountrySelection. Mode 2 stores a chosen CatalogMake and resets dependent
 * form state. Modes 1 and 3 add item blocks to the lazy list scope passed in. Any other mode
 * forwards to GarageDao_Impl.acknowledgeV2RecordUploadBody. Fields are cast to the types each mode
 * expects, so constructing with one mode's arguments and running another throws
 * ClassCastException.
 */
package app.garage.ui

import com.talvara.app.data.GarageDao_Impl
import com.talvara.app.data.Record
import com.talvara.app.data.catalog.CatalogMake
import app.catalog.util.MappingFunction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * One-argument callbacks for the car form and the garage lists; [mode] picks the behaviour.
 */
class GarageListContent : (Any?) -> Unit {
    /**
     * Fixed at construction. The secondary constructors set modes 0, 3 and 1; mode 2 and every
     * other value are reachable only through the primary constructor.
     */
    val mode: Int
    val source: Any?
    val primary: Any?
    val secondary: Any?
    val callback: Any?

    constructor(source: Any?, primary: Any?, secondary: Any?, callback: Any?, mode: Int) {
        this.mode = mode
        this.source = source
        this.primary = primary
        this.secondary = secondary
        this.callback = callback
    }

    /**
     * The parameters are listed in a different order here and are rearranged into (source,
     * primary, secondary, callback) with mode 0.
     */
    constructor(
        source: MutableState<CountrySelection?>,
        secondary: Function0<Unit>,
        callback: Function1<*, *>,
        primary: MutableState<Boolean>,
    ) : this(source, primary, secondary, callback, 0)

    /**
     * For mode 3, the list goes into primary and the String goes into secondary.
     */
    constructor(
        primary: List<*>,
        callback: Function1<*, *>,
        source: MutableState<*>,
        secondary: String,
    ) : this(source, primary, secondary, callback, 3)

    constructor(
        source: List<*>,
        callback: (Any?) -> Any?,
        primary: (Any?) -> Any?,
        secondary: (Any?) -> Any?,
    ) : this(source, primary, secondary, callback, 1)

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val changed = value as Boolean
                // false sets the primary Boolean state to true and leaves the pending selection
                // untouched. true applies the pending selection, if there is one, through
                // CarFormHelpers.dispatchResult.
                if (!changed) {
                    (primary as MutableState<Boolean>).value = true
                } else {
                    val state = source as MutableState<CountrySelection?>
                    val current = state.value
                    if (current != null) {
                        CarFormHelpers.dispatchResult(
                            secondary as Function0<Unit>,
                            callback as (CountrySelection) -> Unit,
                            current,
                        )
                    }
                    // The pending selection is cleared on every true result, even when it was
                    // already null. This means one stored selection is applied at most once.
                    state.value = null
                }
                return Unit
            }
            1 -> {
                // listScope receives the item count together with the item content.
                val listScope = value as LazyListScope
                val keyOf = callback as (Any?) -> Any
                val items = source as List<*>
                val itemsSize = items.size
                // ListItemContent receives the list plus the primary and secondary callbacks with
                // variant 0. Mode 3 passes the callback and the state with variant 1.
                listScope.items(itemsSize, key = { index -> keyOf(items[index]) }) { index ->
                    ListItemContent(items, primary as (Any?) -> Unit, secondary, 0)(this, index)
                }
                return Unit
            }
            2 -> {
                // Choosing a make stores it, clears primary to null and secondary to an empty
                // string, then passes 1 to setIntState on callback. Values tied to the previously
                // chosen make are therefore reset in the same call.
                val make = value as CatalogMake
                (source as MutableState<CatalogMake?>).value = make
                (primary as MutableState<Any?>).value = null
                (secondary as MutableState<String>).value = ""
                CarFormHelpers.setIntState(1, callback as MutableIntState)
                return Unit
            }
            3 -> {
                val listScope = value as LazyListScope
                val selectionState = source as MutableState<*>
                val updateMessage = secondary as String
                val onSelect = callback as (Any?) -> Unit
                // Single header item ahead of the list entries
                listScope.item {
                    // "Detect automatically": the plate decides the country again and the list closes.
                    TextButton(
                        remember(onSelect, selectionState) { ActionCallback(onSelect, selectionState, "", 5) },
                        Modifier.fillMaxWidth().testTag("country-auto"),
                        content = SearchFieldLabel(updateMessage, 2),
                    )
                }
                // The header block is added with count 1 before the list block, which is added
                // with the list size. For a list of 4 entries, the scope receives 1 and then 4.
                val mark = MappingFunction(26)
                val items = primary as List<*>
                val itemsSize = items.size
                listScope.items(itemsSize, key = { index -> mark(items[index])!! }) { index ->
                    ListItemContent(items, onSelect, selectionState, 1)(this, index)
                }
                return Unit
            }
            else -> {
                return Unit
            }
        }
    }
}
