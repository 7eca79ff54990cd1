/*
 * Chooses which section to draw from a page index and wires each section's callbacks to state
 * holders passed in by the caller, so the caller sees every change. Most callbacks store a value
 * and then raise a boolean, while the garage section also opens or resets the record sheet.
 */
package app.garage.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.talvara.app.data.Car
import com.talvara.app.data.Record

/**
 * Holds no state of its own: each field is a holder created elsewhere, read while composing and
 * written from callbacks.
 */
internal class CarSelectionContent(
    private val viewModel: CarViewModel,
    private val carState: State<Car?>,
    private val context: Context,
    private val sectionState: State<List<Record>>,
    private val sectionFlag: State<Boolean>,
    private val page: MutableIntState,
    private val recordsState: State<List<Record>>,
    private val cars: State<List<Car>>,
    private val resetFlag: MutableState<Boolean>,
    private val recordState: MutableState<Car?>,
    private val recordSheetVisible: MutableState<Boolean>,
    private val kind: MutableState<Car?>,
    private val state: MutableState<Record?>,
    private val flag: MutableState<Boolean>,
    private val showFuelPrompt: MutableState<Boolean>,
    private val extra: MutableState<String>,
) {

    /**
     * As an operator, an instance is called like a composable function, as content(padding).
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(modifier = Modifier.padding(padding), contentAlignment = Alignment.Center) {
            // Page 0 is the garage, 1 fuel and 3 documents. Every other value, including
            // negatives, shows history.
            when (page.intValue) {
                0 -> {
                    val car = carState.value
                    val recs = recordsState.value
                    // Finds the current car in the full list by id; when nothing matches, name is
                    // null.
                    val name = cars.value.firstOrNull { carState.value?.id == it.id }
                    RecordComposables.GarageContent(
                        viewModel,
                        car,
                        recs,
                        name,
                        { resetFlag.value = true },
                        {
                            // Clearing recordState first opens the sheet with no car, whereas the
                            // last callback opens it with the car passed in.
                            recordState.value = null
                            recordSheetVisible.value = true
                        },
                        { kind.value = it },
                        {
                            // The value is stored before the flag is raised, so whatever reacts to
                            // the flag finds it already set; the fuel, documents and history
                            // callbacks repeat this pair.
                            state.value = it
                            flag.value = true
                        },
                        { record ->
                            recordState.value = record
                            recordSheetVisible.value = true
                        }
                    )
                }
                1 -> {
                    // When showFuelPrompt is false the fallback is shown instead, and its callback
                    // clears resetFlag, which the garage callback sets.
                    if (showFuelPrompt.value) {
                        RecordComposables.fuelSection(viewModel) {
                            state.value = it
                            flag.value = true
                        }
                    } else {
                        CoroutineUtils.FuelSectionFallback { resetFlag.value = false }
                    }
                }
                3 -> {
                    RecordComposables.documentsSection(
                        viewModel,
                        {
                            state.value = it
                            flag.value = true
                        },
                        remember(carState, viewModel, context, sectionState, sectionFlag) {
                            DocumentsSectionAction(carState, viewModel, context, sectionState, sectionFlag, extra)
                        }
                    )
                }
                else -> RecordComposables.HistoryContent(viewModel) {
                    state.value = it
                    flag.value = true
                }
            }
        }
    }
}
