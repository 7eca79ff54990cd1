/*
 * Acts as one Function1 that writes incoming values into a Compose MutableState, with the index
 * choosing the cast and any change to the value. Most indexes store the String as it is. Indexes
 * 3, 4 and 13 store a Boolean. A value of the wrong type for its index throws ClassCastException.
 * Index 24 writes nothing; it returns a Boolean that answers a bottom sheet state change.
 */
package app.garage.ui

import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
class StateUpdateLambda(
    private val state: MutableState<*>,
    private val index: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // The index must match the state's type: a String index given a Boolean state, or the
        // other way round, fails at the cast.
        when (index) {
            0 -> (state as MutableState<String>).value = value as String
            1 -> (state as MutableState<String>).value = value as String
            2 -> (state as MutableState<String>).value = value as String
            3 -> (state as MutableState<Boolean>).value = value as Boolean
            4 -> (state as MutableState<Boolean>).value = value as Boolean
            5 -> (state as MutableState<String>).value = value as String
            6 -> (state as MutableState<String>).value = value as String
            7 -> (state as MutableState<String>).value = value as String
            8 -> (state as MutableState<String>).value = value as String
            9 -> (state as MutableState<String>).value = value as String
            10 -> (state as MutableState<String>).value = value as String
            11 -> (state as MutableState<String>).value = value as String
            12 -> (state as MutableState<String>).value = value as String
            13 -> (state as MutableState<Boolean>).value = value as Boolean
            // Keeps at most two characters, then uppercases them; "ab3" becomes "AB" and "x"
            // becomes "X".
            14 -> (state as MutableState<String>).value = (value as String).take(2).uppercase()
            15 -> (state as MutableState<String>).value = value as String
            16 -> (state as MutableState<String>).value = value as String
            17 -> (state as MutableState<String>).value = value as String
            // Drops every character that is not a digit; "12a-3" becomes "123", and a string with
            // no digits becomes "".
            18 -> (state as MutableState<String>).value = (value as String).filter(Char::isDigit)
            19 -> (state as MutableState<String>).value = value as String
            20 -> (state as MutableState<String>).value = value as String
            21 -> (state as MutableState<String>).value = value as String
            22 -> (state as MutableState<String>).value = value as String
            23 -> (state as MutableState<String>).value = (value as String).filter(Char::isDigit)
            // Sheet state check: partial expansion is refused while the flag is set.
            24 -> return !((state.value as Boolean) && (value as SheetValue) == SheetValue.PartiallyExpanded)
            25 -> (state as MutableState<String>).value = value as String
            26 -> (state as MutableState<String>).value = value as String
            27 -> (state as MutableState<String>).value = value as String
            28 -> (state as MutableState<String>).value = value as String
            else -> (state as MutableState<String>).value = value as String
        }
        // Every index that writes state returns Unit; only index 24 returns a Boolean.
        return Unit
    }
}
