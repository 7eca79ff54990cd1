/*
 * Wraps one of seven UI actions as a no-argument function, with the kind number fixed at
 * construction choosing which one runs. Both constructors fill the same four slots, and only
 * invoke gives them meaning by casting each slot to what its kind expects. A callback built with
 * values of other types therefore fails with a ClassCastException at invoke, not when it is built.
 * Most kinds close a dialog by setting a MutableState to false.
 */
package app.garage.ui

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.talvara.app.data.Car
import java.util.Currency
import kotlinx.coroutines.launch

class ActionCallback : Function0<Unit> {
    private val kind: Int
    private val st: Any?
    private val arg: Any?
    private val state: Any?

    constructor(st: Any?, arg: Any?, state: MutableState<*>, kind: Int) {
        this.kind = kind
        this.st = st
        this.arg = arg
        this.state = state
    }

    /**
     * This constructor fills the same slots as the first one, but takes state before arg and
     * leaves state untyped, so which argument lands in which slot depends on the constructor
     * chosen.
     */
    constructor(st: Any?, state: Any?, arg: Any?, kind: Int) {
        this.kind = kind
        this.st = st
        this.state = state
        this.arg = arg
    }

    override fun invoke() {
        when (kind) {
            0 -> (st as Function2<String, String, Unit>).invoke(((state as MutableState<Any?>).value as String).trim(), (arg as MutableState<Any?>).value as String)
            // Kind 1 puts the car's mileage as text into state, or "0" when the car or its mileage
            // is null, and then sets the flag held in arg.
            1 -> {
                (state as MutableState<Any?>).value = (st as Car?)?.mileage?.toString() ?: "0"
                (arg as MutableState<Any?>).value = true
            }
            // The dismissal job is launched in the view model's scope, so it keeps running after
            // the state is hidden and the preference is cleared.
            2 -> {
                val viewModel = st as GarageViewModel
                viewModel.viewModelScope.launch(block = DismissRecoveryJob(viewModel, null))
                (state as MutableState<Any?>).value = false
                (arg as SharedPreferences).edit().putBoolean("password_recovery", false).apply()
            }
            3 -> {
                val viewModel = st as GarageViewModel
                val language = state as String
                val onDeleted = arg as Function0<Unit>
                // A deletion already in progress is not started again
                if (!(viewModel.isDeleting.value as Boolean)) {
                    viewModel.viewModelScope.launch(block = DeleteAccountJob(viewModel, onDeleted, language, null))
                }
            }
            4 -> {
                (st as Function1<String, Unit>).invoke((arg as Currency).currencyCode)
                (state as MutableState<Any?>).value = false
            }
            5 -> {
                (st as Function1<String, Unit>).invoke(arg as String)
                (state as MutableState<Any?>).value = false
            }
            else -> {
                (state as MutableState<Any?>).value = false
                (st as Function1<Car?, Unit>).invoke(arg as Car?)
            }
        }
    }
}
