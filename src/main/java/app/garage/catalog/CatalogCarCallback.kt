package app.garage.catalog

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.garage.ui.CarViewModel
import app.garage.ui.CatalogCarSelection
import app.garage.ui.ValueChangeHandler
import app.garage.ui.migrateLegacyCar
import com.talvara.app.data.Car
import kotlinx.coroutines.launch

/**
 * The "complete vehicle profile" form's result: the legacy car becomes a catalog car, and the form
 * (its car state) closes once the migration succeeds.
 */
class CatalogCarCallback(
    private val car: Car?,
    @Suppress("UNUSED_PARAMETER") id: Int,
    private val viewModel: CarViewModel,
    private val form: MutableState<Car?>,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val legacyCar = car ?: return
        viewModel.viewModelScope.launch { viewModel.migrateLegacyCar(legacyCar, value as CatalogCarSelection, ValueChangeHandler(form, 15)) }
    }
}
