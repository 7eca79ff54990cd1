package app.garage.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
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
import kotlinx.coroutines.CoroutineScope

/**
 * Bundles the editor's state holders so the screen can be drawn through a parameterless invoke.
 * The caller owns every state passed in.
 */
private class RecordsScreenContent(
    private val snackbarState: SnackbarHostState,
    private val titleState: MutableState<String>,
    private val fuelState: MutableState<String>,
    private val costState: MutableState<String>,
    private val dateState: MutableState<String>,
    private val noteState: MutableState<String>,
    private val mileageState: MutableState<String>,
    private val priceState: MutableState<String>,
    private val quantityState: MutableState<String>,
    private val vendorState: MutableState<String>,
    private val totalState: MutableState<String>,
    private val taxState: MutableState<String>,
    private val discountState: MutableState<String>,
    private val categoryState: MutableState<RecordCategory>,
    private val locationState: MutableState<String>,
    private val ownerState: MutableState<String>,
    private val reminderState: MutableState<String>,
    private val alertState: MutableState<String>,
    private val statusState: MutableState<ServiceStatus>,
    private val serviceState: MutableState<String>,
    private val partState: MutableState<String>,
    private val labelState: MutableState<String>,
    private val amountState: MutableState<String>,
    private val unitState: MutableState<String>,
    private val tagState: MutableState<String>,
    private val filterState: MutableState<Pair<Record.Type?, String?>>,
    private val sortState: MutableState<String>,
    private val typeState: MutableState<Record.Type?>,
    private val receiptState: MutableState<String>,
    private val extraState1: MutableState<Pair<String, String>>,
    private val extraState2: MutableState<Pair<String, String>>,
    private val extraState4: MutableState<String>,
    private val extraState3: MutableIntState,
    private val listState: MutableIntState,
    private val viewModel: CloudSyncViewModel,
    private val context: Context,
    private val car: Car,
    private val record: Record,
    private val pagerState: (Any) -> Unit,
    private val recordLabel: String,
    private val recordName: String,
    private val subtitle: String,
    private val itemList: ArrayList<Any>,
    private val items: List<Any>,
    private val onDelete: () -> Unit,
    private val scope: CoroutineScope,
    private val isEditable: Boolean,
    private val isExpanded: Boolean,
    private val hasDetails: Boolean,
    private val isEnabled: Boolean
) {
    // Box children stack in order. The editor is laid out from the top-left and the bar is drawn
    // over it.
    @Composable
    operator fun invoke() = Box(modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart){
        // remember keeps the same lambda across recompositions, so the provided value stays stable
        // and readers of it are not recomposed. The callback only clears the title.
        val onAction: () -> Unit = remember { { titleState.value = "" } }
        // The snackbar host and action callback are visible only inside RecordEditorScreen. The
        // bottom bar sits outside this provider and does not see them. The arguments are
        // positional, so their order must match RecordEditorScreen's parameters.
        CompositionLocalProvider(
            LocalSnackbarHostState provides snackbarState,
            LocalActionCallback provides onAction
        ) { RecordEditorScreen(record,isEditable,
        recordLabel,context,recordName,isExpanded,viewModel,car,hasDetails,items,isEnabled,subtitle,pagerState,
        extraState3,fuelState,costState,dateState,noteState,itemList,mileageState,priceState,quantityState,
        vendorState,listState,totalState,taxState,discountState,categoryState,locationState,ownerState,
        reminderState,alertState,statusState,serviceState,scope,partState,labelState,amountState,unitState,
        tagState,filterState,sortState,typeState,receiptState,extraState1,extraState2,extraState4) }
        // The bar is pinned to the bottom at a fixed 56 dp. zIndex 2 keeps it above the editor, so
        // anything the editor draws in that strip is covered.
        Surface(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(56.dp).zIndex(2f),
            color = MaterialTheme.colorScheme.background
        ) { RecordBottomBar(record, onDelete) }
    }
}
