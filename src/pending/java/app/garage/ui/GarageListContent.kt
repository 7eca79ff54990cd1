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

/**
 * One-argument callbacks for the car form and the garage lists; [mode] picks the behaviour.
 */
class GarageListContent : f4.j_2 {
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
        source: H.c0_2<CountrySelection?>,
        secondary: Function0<Unit>,
        callback: f4.j_2,
        primary: H.c0_2<Boolean>,
    ) : this(source, primary, secondary, callback, 0)

    /**
     * For mode 3, the list goes into primary and the String goes into secondary.
     */
    constructor(
        primary: List<*>,
        callback: f4.j_2,
        source: H.c0_2<*>,
        secondary: String,
    ) : this(source, primary, secondary, callback, 3)

    constructor(
        source: List<*>,
        callback: f4.j_2,
        primary: f4.j_2,
        secondary: f4.j_2,
    ) : this(source, primary, secondary, callback, 1)

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val changed = p1 as Boolean
                // false sets the primary Boolean state to true and leaves the pending selection
                // untouched. true applies the pending selection, if there is one, through
                // CarFormHelpers.applySelection.
                if (!changed) {
                    (primary as H.c0_2<Boolean>).value = true
                } else {
                    val state = source as H.c0_2<CountrySelection?>
                    val current = state.value
                    if (current != null) {
                        CarFormHelpers.applySelection(
                            secondary as Function0<Unit>,
                            callback as f4.j_2,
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
                // This local mode shadows the mode property inside this branch. It is the scope
                // whose a.a receives the item count together with the built block.
                val mode = p1 as s.f_2
                val makes = callback as f4.j_2
                // ItemKey wraps callback with index 0 and goes to B.w_2 with 16 and the list. Mode
                // 3 instead passes MappingFunction(26) with 17.
                val mark = ItemKey(0, makes)
                val items = source as List<*>
                val itemsSize = items.size
                val lazyItems = B.w_2(mark, 16, items)
                val lazyItemsContent = LazyItemContent(0, items)
                // ListItemContent receives the list plus the primary and secondary callbacks with
                // variant 0. Mode 3 passes the callback and the state with variant 1.
                val content = ListItemContent(items, primary as f4.j_2, secondary as f4.j_2, 0)
                val lambda = P.a_2(
                    -632812321, content, true
                )
                val lazyItemsBlock = k2.b_2(lazyItems, lazyItemsContent, lambda)
                mode.a.a(itemsSize, lazyItemsBlock)
                return Unit
            }
            2 -> {
                // Choosing a make stores it, clears primary to null and secondary to an empty
                // string, then passes 1 to setIntState on callback. Values tied to the previously
                // chosen make are therefore reset in the same call.
                val make = p1 as CatalogMake
                (source as H.c0_2<CatalogMake?>).value = make
                (primary as H.c0_2<Any?>).value = null
                (secondary as H.c0_2<String>).value = ""
                CarFormHelpers.setIntState(1, callback as H.g0_2)
                return Unit
            }
            3 -> {
                val mode = p1 as s.f_2
                val makes = source as H.c0_2<*>
                val updateMessage = secondary as String
                val makes2 = callback as f4.j_2
                val composableLambda = P.a_2(
                    159902213,
                    CarSummaryCard(makes2, makes, updateMessage, 3),
                    true
                )
                // Single header item ahead of the list entries
                val lazyItemsBlock = k2.b_2(null, R.a_2(1, null), P.a_2(
                    -1010194746,
                    I0.c_2(1, composableLambda),
                    true
                ))
                // The header block is added with count 1 before the list block, which is added
                // with the list size. For a list of 4 entries, the scope receives 1 and then 4.
                val lazyListScope = mode.a
                lazyListScope.a(1, lazyItemsBlock)
                val mark = MappingFunction(26)
                val items = primary as List<*>
                val itemsSize = items.size
                val lazyItems = B.w_2(mark, 17, items)
                val lazyItemsContent = LazyItemContent(1, items)
                val content = ListItemContent(items, makes2, makes, 1)
                val lambda = P.a_2(
                    -632812321, content, true
                )
                val lazyItemsBlock2 = k2.b_2(lazyItems, lazyItemsContent, lambda)
                lazyListScope.a(itemsSize, lazyItemsBlock2)
                return Unit
            }
            else -> {
                return Unit
            }
        }
    }
}
