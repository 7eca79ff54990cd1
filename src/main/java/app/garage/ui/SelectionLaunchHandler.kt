package app.garage.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Like CarSelectionHandler but without a car. Mode 0 takes a CatalogCarSelection and launches
 * SelectYearCoroutine; other modes take a CustomCarSelection and launch SelectTrimCoroutine. A
 * mismatched selection throws ClassCastException.
 */
internal class SelectionLaunchHandler(
    private val viewModel: CarViewModel,
    private val selectedState: MutableState<Boolean>,
    private val mode: Int,
) : (Any) -> Unit {
    override fun invoke(selection: Any) {
        when (mode) {
            0 -> {
                val query = selection as CatalogCarSelection
                val onDone = ValueChangeHandler(selectedState, 17)
                viewModel.viewModelScope.launch(block = SelectYearCoroutine(viewModel, onDone, query))
            }

            else -> {
                val query = selection as CustomCarSelection
                val onDone = ValueChangeHandler(selectedState, 16)
                viewModel.viewModelScope.launch(block = SelectTrimCoroutine(viewModel, onDone, query))
            }
        }
    }
}
