/*
 * Stores each incoming value into one state, with kind fixing the value's expected type and which
 * helper is then called with the second boolean flag. A value of any other type throws
 * ClassCastException at the cast.
 */
package app.garage.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.talvara.app.data.Record
import com.talvara.app.data.Car

class ValueChangeHandler(val state: MutableState<Any?>, val resetFlag: MutableState<Boolean>, val kind: Int) :
    (Any?) -> Unit {
    /** Kinds 14 and up hold only the state. */
    @Suppress("UNCHECKED_CAST")
    constructor(state: MutableState<*>, kind: Int) : this(state as MutableState<Any?>, mutableStateOf(false), kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Branches are tried in order, so 15 to 18 match before the 14..25 range. Kinds 12, 13 and
        // anything above 25 fall to the last branch and must get a Record.
        when (kind) {
            0, 1, 2, 4, 6 -> {
                state.value = value as String
                RecordComposables.setEnabled(resetFlag, false)
            }
            3, 5, 7 -> {
                state.value = value as String
                RecordComposables.setEnabled(resetFlag, false)
            }
            8 -> {
                state.value = value as Record
                StateFlags.setLoading(resetFlag, true)
            }
            9 -> {
                state.value = value as Car
                StateFlags.setDialogOpen(resetFlag, true)
            }
            10, 11 -> {
                state.value = value as Record
                StateFlags.setLoading(resetFlag, true)
            }
            // Kinds 15 to 18 get a save result: success closes the form (flag false, edited car null).
            16, 17 -> if (value as Boolean) state.value = false
            // On a false result neither branch writes, so the state is left unchanged.
            15, 18 -> if (value as Boolean) state.value = null
            // The other kinds from 14 take the field's text.
            in 14..25 -> state.value = value as String
            else -> {
                state.value = value as Record
                StateFlags.setLoading(resetFlag, true)
            }
        }
    }
}
