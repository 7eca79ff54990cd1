/*
 * Composes the record editor screen with a fixed bottom bar, from a class that holds the state and
 * values for both and is invoked as a composable. invoke provides two composition locals, then
 * lays the editor and the bar in one full-size Box. The editor is padded by the bar's 56 dp
 * height, and the bar is drawn on top at the bottom edge. The file-wide opt-in covers the
 * experimental Material 3 API used by SheetState.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.garage.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.talvara.app.data.Car
import com.talvara.app.data.Record
import com.talvara.app.data.cloud.V2Repository
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope

/**
 * The state holders are shared with the caller as references, not copied, so writes by the editor
 * are seen wherever the same MutableState is read.
 */
internal class RecordsScreenContent(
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
    private val editor: CloudSyncViewModel,
    private val context: Context,
    private val car: Car,
    private val record: Record?,
    private val onClick: (Record) -> Unit,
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
    private val isReadOnly: Boolean
) {
    // As an operator, invoke lets an instance be called like a composable function, content(),
    // inside another composable.
    @Composable
    operator fun invoke() = Box(modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart){
        // remember keeps the same lambda across recompositions, so the provided value stays stable
        // and readers of it are not recomposed. The callback expands the sheet to full height.
        val onAction: () -> Unit = remember { { isExpanded.value = true } }
        // Every composable under this provider, including RecordEditorScreen, reads the SheetState
        // passed as theme through LocalSnackbarHostState and gets the expand callback through
        // LocalActionCallback. The bottom bar sits outside the provider and does not receive these
        // values.
        CompositionLocalProvider(
            LocalSnackbarHostState provides theme,
            LocalActionCallback provides onAction
        ) { Box(Modifier.padding(bottom = 56.dp)) { RecordEditorScreen(record,showDetails,
        label,context,vehicleName,enabled,editor,car,compact,items,isReadOnly,description,onClick,
        transmissionState,countryState,plateState,makeState,cardList,cardItems,modelState,yearState,colorState,
        fuelState,scrollState,mileageState,ownerState,insuranceState,serviceState,inspectionState,warrantyState,
        priceState,dateState,selectedVehicleState,errorState,scope,loadingState,dirtyState,validState,focusState,
        hoverState,pressedState,countryCodeState,plateFormatState,ownershipState,monthState,dayState,visibleState) } }
        // zIndex 2f draws the bar above the editor Box, which keeps the default of zero, and the
        // background colour hides whatever lies beneath it.
        Surface(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(56.dp).zIndex(2f),
            color = MaterialTheme.colorScheme.background
        ) { RecordBottomBar(record, onRetry) }
    }
}
