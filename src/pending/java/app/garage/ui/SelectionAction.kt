/*
 * Packs one of four click actions into a single () -> Unit, and invoke picks the action by mode.
 * Each constructor fixes the mode and stores its inputs in the untyped receiver, argument and
 * extra fields. invoke casts these fields back for that mode, so a mismatched layout throws
 * ClassCastException. Modes 2 and 3 launch work in the CarViewModel's viewModelScope, so that work
 * continues after the click but stops when the view model is cleared.
 */
package app.garage.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.talvara.app.data.catalog.CatalogMake
import com.talvara.app.data.cloud.V2Repository.ServiceItemRow
import kotlinx.coroutines.launch

/**
 * Click handler shared by several screens; [mode] selects the action.
 */
class SelectionAction private constructor(
    private val mode: Int,
    private val receiver: Any,
    private val stateA: MutableState<Any?>,
    private val argument: Any,
    private val stateB: MutableState<Any?>,
    private val extra: Any
) : () -> Unit {

    /**
     * Mode 3 layout: stateA holds the old password, text is the new one, and stateB is passed on
     * as errorMessage.
     */
    constructor(
        viewModel: CarViewModel,
        stateA: MutableState<Any?>,
        onFinished: () -> Unit,
        text: String,
        stateB: MutableState<Any?>
    ) : this(3, viewModel, stateA, onFinished, stateB, text)

    /**
     * Mode 1 layout: row is toggled in the id set held by stateA, and the labels of the chosen
     * items are written to stateB.
     */
    constructor(
        row: ServiceItemRow,
        items: ArrayList<ServiceItemRow>,
        stateA: MutableState<Any?>,
        text: String,
        stateB: MutableState<Any?>
    ) : this(1, row, stateA, items, stateB, text)

    /**
     * Mode is taken as given; any value other than 0, 1 or 2 falls to the else branch, which
     * expects the mode-3 layout.
     */
    constructor(
        receiver: Any,
        stateA: MutableState<Any?>,
        stateB: MutableState<Any?>,
        argument: MutableState<*>,
        extra: MutableState<*>,
        mode: Int
    ) : this(mode, receiver, stateA, argument, stateB, extra)

    override fun invoke() {
        when (mode) {
            0 -> {
                val make = receiver as CatalogMake
                @Suppress("UNCHECKED_CAST")
                val modelText = argument as MutableState<String>
                @Suppress("UNCHECKED_CAST")
                val selectedTab = extra as MutableState<Int>

                // Choosing a make clears the model in stateB and the typed model text, then moves
                // to tab 1.
                stateA.value = make
                stateB.value = null
                modelText.value = ""
                selectedTab.value = 1
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val selectedIds = stateA.value as Set<String>
                val row = receiver as ServiceItemRow

                // With {"a","b"} selected, clicking b gives {"a"}, while clicking c gives
                // {"a","b","c"}.
                val toggled = if (row.id in selectedIds) selectedIds - row.id else selectedIds + row.id
                stateA.value = toggled

                @Suppress("UNCHECKED_CAST")
                val items = argument as List<ServiceItemRow>
                // chosen follows the order of items rather than the click order, so the joined
                // label is stable.
                val chosen = items.filter { it.id in toggled }
                val language = extra as String
                stateB.value = chosen.joinToString(" + ", transform = ItemLabelFormatter(language, 0))
            }
            2 -> {
                val viewModel = receiver as CarViewModel
                val statusHolder = stateA
                val detailsHolder = stateB as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val animationsHolder = argument as MutableState<Any?>

                @Suppress("UNCHECKED_CAST")
                val callback = ResultHandler(statusHolder, detailsHolder, animationsHolder, extra as MutableState<Any?>)
                // The launched block receives the view model and the handler built from the four
                // holders.
                viewModel.viewModelScope.launch(block = ResultForwarder(viewModel, callback))
            }
            else -> {
                // stateA must hold a String here; a null value throws.
                val oldPassword = stateA.value as String
                val newPassword = extra as String
                val errorMessage = stateB

                @Suppress("UNCHECKED_CAST")
                val finisher = ReverseRateLambda(argument as () -> Unit, newPassword, errorMessage)
                val viewModel = receiver as CarViewModel
                viewModel.viewModelScope.launch(block = UpdatePasswordCoroutine(finisher, viewModel, oldPassword))
            }
        }
    }
}
