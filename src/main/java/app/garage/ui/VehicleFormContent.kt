/*
 * Draws a dimmed full-screen backdrop with a sheet anchored to its bottom edge, and renders the
 * records screen inside that sheet. VehicleFormContent is built with every state holder, callback
 * and value the records screen takes, and Content passes all of them on unchanged. Of these it
 * reads only isExpanded, which sets the sheet's height. Content reads currentComposer and calls
 * composables, so it has to be called from inside a composition, with the caller's change bits.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.garage.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import androidx.compose.material3.SheetState
import com.talvara.app.data.cloud.V2Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import androidx.compose.runtime.MutableState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.talvara.app.data.Car
import com.talvara.app.data.Record

/**
 * State holders are kept as MutableState and MutableIntState objects rather than as their values.
 * Anything the records screen writes through them reaches holders owned by whoever built this
 * class, and reads made during composition subscribe that composition to them.
 */
internal class VehicleFormContent(
    private val theme: SheetState,
    private val isExpanded: MutableState<Boolean>,
    private val countryState: MutableState<Long?>,
    private val plateState: MutableState<String>,
    private val makeState: MutableState<Boolean>,
    private val cardList: MutableState<String>,
    private val modelState: MutableState<String>,
    private val yearState: MutableState<Double>,
    private val colorState: MutableState<Boolean>,
    private val fuelState: MutableState<Boolean>,

    private val mileageState: MutableState<Set<V2Repository.ServiceItemRow>>,
    private val ownerState: MutableState<String>,
    private val insuranceState: MutableState<List<V2Repository.ServiceItemRow>>,
    private val serviceState: MutableState<Boolean>,
    private val inspectionState: MutableState<Boolean>,
    private val warrantyState: MutableState<Boolean>,
    private val priceState: MutableState<String>,
    private val dateState: MutableState<Set<Long>>,
    private val selectedVehicleState: MutableState<String>,
    private val errorState: MutableState<String>,
    private val loadingState: MutableState<String>,
    private val dirtyState: MutableState<Job?>,
    private val validState: MutableState<String>,
    private val focusState: MutableState<String>,
    private val hoverState: MutableState<String>,
    private val pressedState: MutableState<Boolean>,
    private val countryCodeState: MutableState<String>,
    private val plateFormatState: MutableState<String>,
    private val ownershipState: MutableState<String>,

    private val monthState: MutableState<String>,
    private val dayState: MutableState<Long?>,
    private val visibleState: MutableState<Boolean>,
    private val transmissionState: MutableIntState,
    private val scrollState: MutableIntState,
    private val editor: CarViewModel,
    private val context: Context,
    private val car: Car,
    private val record: Record?,
    private val onClick: (Any?) -> Unit,
    private val label: String,
    private val vehicleName: String,
    private val description: String,
    private val cardItems: ArrayList<String>,
    private val items: List<String>,
    private val onRetry: () -> Unit,
    private val scope: CoroutineScope,
    private val showDetails: Boolean,
    private val enabled: Boolean,
    private val compact: Boolean,
    private val isReadOnly: Boolean,
) {

    // Has no parameter of its own to compare, so whether it skips depends only on the caller's
    // change bits and on composer.skipping. Otherwise it emits the backdrop, the sheet and the
    // records screen.
    @Composable fun Content(changed: Int) { val composer = currentComposer
        // Skips only when the two low bits of changed equal 2 and the composer allows it. Example:
        // changed = 0 gives 0 and 3 = 0, which is not 2, so the body runs; changed = 2 with
        // composer.skipping true jumps to the group end and keeps the earlier output.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
                // The backdrop fills the whole screen with black at 32% alpha, so what lies behind
                // stays visible but dimmed. The sheet sits on top at the bottom center. Collapsed,
                // it takes 0.92 of the height, so 8% of the dimmed backdrop shows above it;
                // expanded, it covers the backdrop fully.
                Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.32f))
        ) {
            // Sheet anchored to the bottom; takes the full height when expanded
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(if (isExpanded.value) 1.0f else 0.92f)
                    .align(Alignment.BottomCenter),
                shape = MaterialTheme.shapes.extraLarge
            ) {
                // A new RecordsScreenContent is built on each pass through this body and then
                // invoked with no arguments, so the screen's own composition runs in place inside
                // the Surface. The arguments are named, so their order here need not match the
                // constructor's; transmissionState, for one, is placed differently.
                RecordsScreenContent(
                theme = theme,
                isExpanded = isExpanded,
                        countryState = countryState,
                        plateState = plateState,
                        makeState = makeState,
                        cardList = cardList,
                        modelState = modelState,
                        yearState = yearState,
                        colorState = colorState,
                        fuelState = fuelState,
                        transmissionState = transmissionState,
                        mileageState = mileageState,
                        ownerState = ownerState,
                        insuranceState = insuranceState,
                        serviceState = serviceState,
                        inspectionState = inspectionState,
                        warrantyState = warrantyState,
                        priceState = priceState,
                        dateState = dateState,
                        selectedVehicleState = selectedVehicleState,
                        errorState = errorState,
                        scope = scope,
                        loadingState = loadingState,
                        dirtyState = dirtyState,
                        validState = validState,
                        focusState = focusState,
                        hoverState = hoverState,
                        pressedState = pressedState,
                        countryCodeState = countryCodeState,
                        plateFormatState = plateFormatState,
                        ownershipState = ownershipState,
                        monthState = monthState,
                        dayState = dayState,
                        visibleState = visibleState,
                        cardItems = cardItems,
                        items = items,
                        onRetry = onRetry,
                        onClick = onClick,
                        showDetails = showDetails,
                        enabled = enabled,
                        compact = compact,
                        isReadOnly = isReadOnly,
                        label = label,
                        context = context,
                        vehicleName = vehicleName,
                        editor = editor,
                        car = car,
                        record = record,
                        description = description,
                        scrollState = scrollState,
                    )()
            }
        }
    }
}
