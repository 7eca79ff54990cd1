/*
 * Routes a selection made for an existing car to a coroutine in the view model's scope. The mode
 * picks which selection type is expected and which coroutine runs. The selected-car state is
 * updated through the ValueChangeHandler passed in as that coroutine's completion callback.
 */
package app.garage.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.talvara.app.data.Car
import kotlinx.coroutines.launch

internal class CarSelectionHandler(
    private val viewModel: CarViewModel,
    private val car: Car,
    private val selectedState: MutableState<Car?>,
    private val mode: Int,
) : (Any) -> Unit {
    override fun invoke(selection: Any) {
        // Only mode 0 expects a catalog selection. Every other mode casts to CustomCarSelection,
        // so passing the wrong type throws ClassCastException.
        when (mode) {
            0 -> {
                val query = selection as CatalogCarSelection
                val onDone = ValueChangeHandler(selectedState, 15)
                viewModel.viewModelScope.launch(block = SelectMakeCoroutine(viewModel, car, onDone, query))
            }

            else -> {
                val query = selection as CustomCarSelection
                val onDone = ValueChangeHandler(selectedState, 18)
                viewModel.viewModelScope.launch(block = SelectModelCoroutine(viewModel, car, onDone, query))
            }
        }
    }
}
