/*
 * Supplies the parts of the record editor: two composition locals for the sheet state and a focus
 * callback, a key-based sorter of catalog items into three service sections, the bottom bar with
 * its delete confirmation, and RecordEditorSheet. That sheet remembers one state per editor field,
 * seeded from the stored record or from defaults. It then starts effects that load the catalog,
 * preselect the record's items, look up the exchange rate and convert the amount. All states reach
 * VehicleFormContent by position, so their argument order must match that class's constructor.
 */
package app.garage.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.util.pickLocalized
import app.util.supportedCurrencies
import com.talvara.app.data.Car
import com.talvara.app.data.Record
import com.talvara.app.data.cloud.V2Repository.ServiceItemRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/*
 * The record editor as the main screen opens it (RecordComposables.RecordForm): its states, the
 * effects that fill them (service catalog, exchange rate, base-currency total), and the small
 * pieces RecordsScreenContent and RecordEditorScreen call.
 */

/** The editor sheet's state, which a focused field expands (FocusChangeHandler). */
@OptIn(ExperimentalMaterial3Api::class)
val LocalSnackbarHostState = staticCompositionLocalOf<SheetState?> { null }

/** Run when an editor field gains focus: the sheet takes the full height. */
val LocalActionCallback = compositionLocalOf<(() -> Unit)?> { null }

/**
 * Each key is matched as a case-sensitive substring anywhere in external_key, with no word
 * boundaries; for example "brake_noise" matches through "noise".
 */
private val repairKeys = Regex("repair|fault|leak|noise|vibration|knock|slip|play|misfire|overheat|drain|crack|damage|rust|clogged|underboost|failure|not_cooling|no_start|overhaul|broken")

/**
 * Whether a catalog item fits a service section: 2 diagnostics, 1 repairs of a breakdown, any
 * other the scheduled service (every item that is neither).
 */
fun belongsToSection(row: ServiceItemRow, section: Int): Boolean {
    // Diagnostics is decided first and rules out repair, so a key such as
    // "engine_diagnostics_leak" lands only in section 2.
    val diagnostics = "diagnos" in row.external_key
    val repair = !diagnostics && repairKeys.containsMatchIn(row.external_key)
    // Every item falls into exactly one of sections 0, 1 and 2, and any section number other than
    // 1 or 2 behaves like 0.
    return when (section) {
        2 -> diagnostics
        1 -> repair
        else -> !diagnostics && !repair
    }
}

/** The editor's bottom bar: Close for a new record; Delete, after a confirmation, for a stored one. */
@Composable
fun RecordBottomBar(record: Record?, onDelete: () -> Unit) {
    val language = LocalAppLanguage.current
    // The Delete button sets this flag, and the confirmation dialog is composed while it is true.
    val confirm = remember { mutableStateOf(false) }
    Row(Modifier.padding(horizontal = 12.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
        // A null record is a new one, so this button only calls onDelete; with RecordEditorSheet's
        // onDelete, which skips deletion for a null record, that just closes.
        if (record == null) {
            TextButton(onClick = onDelete, modifier = Modifier.testTag("record-close")) { ButtonContent(language, 20)(this, currentComposer, 0) }
        } else {
            TextButton(
                onClick = { confirm.value = true },
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
                modifier = Modifier.testTag("record-delete"),
            ) { Text(deleteLabel(language)) }
        }
    }
    // The flag is cleared before onDelete runs, so the dialog goes away even when onDelete closes
    // the editor; dismissing only clears it.
    if (confirm.value) DeleteRecordDialog({ confirm.value = false }) {
        confirm.value = false
        onDelete()
    }
}

/**
 * The Delete button and the dialog's confirm button share this label, so both read the same word.
 */
internal fun deleteLabel(language: String) = pickLocalized(language, "Удалить", "Delete", "Eliminar", "Изтриване", "Видалити")

@Composable
internal fun DeleteRecordDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    val language = LocalAppLanguage.current
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Text(pickLocalized(language, "Удалить безвозвратно?", "Delete permanently?", "¿Eliminar de forma permanente?", "Изтриване завинаги?", "Видалити назавжди?"))
        },
        confirmButton = {
            TextButton(onClick = onConfirm, modifier = Modifier.testTag("record-delete-confirm")) { Text(deleteLabel(language)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { ButtonContent(language, 24)(this, currentComposer, 0) } },
    )
}

/**
 * Zero maps to an empty string so the fields of a new record start blank, and a stored 0.0 shows
 * blank too. Other values lose trailing zeros and never use an exponent: 12.50 gives "12.5", and
 * 100.0 gives "100" rather than "1E+2".
 */
private fun decimalText(value: Double): String = if (value == 0.0) "" else value.toBigDecimal().stripTrailingZeros().toPlainString()

/**
 * The record editor (RecordComposables.RecordForm) over the main screen: a new record of the car,
 * or the stored one to edit. premium unlocks fuel and new documents and expenses; intervalLocked
 * is the free plan's reached interval limit. The states are RecordEditorScreen's, handed through
 * VehicleFormContent and RecordsScreenContent in their positional order; the editor's
 * 12th parameter is the total's text, which its fuel totals show.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
@Composable
fun RecordEditorSheet(
    viewModel: CarViewModel,
    car: Car,
    record: Record?,
    premium: Boolean,
    intervalLocked: Boolean,
    onSave: Function1<*, *>,
    onClose: () -> Unit,
    composer: Composer?,
    changed: Int,
) {
    val language = LocalAppLanguage.current
    val baseCurrency = AmountFormatter.localCurrency.current
    // This scope is cancelled when the editor leaves composition, and it is handed to the form for
    // its own launches.
    val scope = rememberCoroutineScope()
    val sheet = rememberModalBottomSheetState()
    val expanded = remember { mutableStateOf(false) }
    // indexOf gives -1 for a new record or an unknown kind, and coerceAtLeast turns that into 0,
    // service; a "fuel" record starts at 1.
    val kind = remember { mutableIntStateOf(listOf("service", "fuel", "document", "expense").indexOf(record?.kind).coerceAtLeast(0)) }
    // The service type uses the same mapping, and its indices 1 and 2 match belongsToSection's
    // repair and diagnostics sections.
    val section = remember { mutableIntStateOf(listOf("maintenance", "repair", "diagnostics").indexOf(record?.serviceEntryType).coerceAtLeast(0)) }
    // A new record defaults to the current time in epoch milliseconds, taken once when the state
    // is first remembered.
    val date = remember { mutableStateOf<Long?>(record?.date ?: System.currentTimeMillis()) }
    val currencyQuery = remember { mutableStateOf("") }
    val currencyMenu = remember { mutableStateOf(false) }
    val currency = remember { mutableStateOf(record?.currencyCode ?: baseCurrency) }
    val currencies = remember { ArrayList(supportedCurrencies().map { it.currencyCode }) }
    val rateInput = remember { mutableStateOf("") }
    val rate = remember { mutableStateOf(record?.exchangeRate ?: 1.0) }
    val amountEdited = remember { mutableStateOf(false) }
    val baseEdited = remember { mutableStateOf(false) }
    val rateLoading = remember { mutableStateOf(false) }
    val selected = remember { mutableStateOf<Set<ServiceItemRow>>(emptySet()) }
    val title = remember { mutableStateOf(record?.title.orEmpty()) }
    val services = remember { mutableStateOf<List<ServiceItemRow>>(emptyList()) }
    // The value is reassigned on every recomposition from the view model's flow; collectAsState
    // recomposes when the flow emits, and a null value becomes an empty list.
    services.value = viewModel.carSyncWarnings.collectAsState().value.orEmpty()
    // Manual entry starts on only for a stored record whose serviceItemIds is null or blank; new
    // records start with it off.
    val manual = remember { mutableStateOf(record != null && record.serviceItemIds.isNullOrBlank()) }
    val catalogLoading = remember { mutableStateOf(false) }
    catalogLoading.value = viewModel.syncingCars.collectAsState().value
    val catalogError = remember { mutableStateOf(false) }
    catalogError.value = viewModel.syncFailed.collectAsState().value
    val query = remember { mutableStateOf("") }
    val expandedCategories = remember { mutableStateOf<Set<Long>>(emptySet()) }
    val amount = remember { mutableStateOf(decimalText(record?.amount ?: 0.0)) }
    val baseAmount = remember { mutableStateOf("") }
    val parts = remember { mutableStateOf(decimalText(record?.partsCost ?: 0.0)) }
    val calculation = remember { mutableStateOf<Job?>(null) }
    val labor = remember { mutableStateOf(decimalText(record?.laborCost ?: 0.0)) }
    // The field holds the record's mileage as editable text, or the car's current reading for a
    // new record.
    val mileage = remember { mutableStateOf((record?.mileage ?: car.mileage).toString()) }
    val interval = remember { mutableStateOf(record?.intervalKm?.toString().orEmpty()) }
    val fuelMenu = remember { mutableStateOf(false) }
    // The car's fuel as stored (a Russian label), and LPG where the cloud profile has it.
    val hasLpg = viewModel.cloudCarsById.collectAsState().value[car.cloudClientId?.removePrefix("v2-")]?.has_lpg == true
    // The car's own engine stays first, so it is the menu's first choice.
    val fuels = if (hasLpg) listOf(car.engine, "Газ") else listOf(car.engine)
    val fuel = remember { mutableStateOf(record?.fuelType ?: car.engine) }
    val energy = remember { mutableStateOf(decimalText(record?.energyKwh ?: 0.0)) }
    val unitPrice = remember { mutableStateOf(decimalText(record?.pricePerLiter ?: 0.0)) }
    val liters = remember { mutableStateOf(decimalText(record?.liters ?: 0.0)) }
    val dueDate = remember { mutableStateOf(record?.dueDate) }
    val reminder = remember { mutableStateOf(record?.reminderEnabled ?: false) }

    // The effect is keyed on car.id, so the catalog is requested again only when the car changes,
    // not on recomposition.
    LaunchedEffect(car.id) { viewModel.loadServiceCatalog(car) }
    // A stored service record shows its catalog items as chosen once the catalog is there.
    LaunchedEffect(services.value) {
        // Ids are split on commas and trimmed, and non-numbers are dropped: "12, 7,x" gives [12,
        // 7].
        val ids = record?.serviceItemIds?.split(',')?.mapNotNull { it.trim().toLongOrNull() }.orEmpty()
        // The selection is filled only while nothing is selected, so a later catalog update never
        // overwrites the user's choice; ids absent from the catalog are dropped.
        if (selected.value.isEmpty() && ids.isNotEmpty()) selected.value = services.value.filter { it.id in ids }.toSet()
    }
    // The lookup runs on entry and again on each currency change, and it cancels a lookup still
    // running for the previous currency.
    LaunchedEffect(currency.value) {
        CurrencyRateCoroutine(baseCurrency, record, viewModel, baseEdited, amountEdited, rateLoading, currency, rate).run()
    }
    // The conversion restarts whenever the amount text or the rate changes, and it cancels the
    // previous conversion.
    LaunchedEffect(amount.value, rate.value) {
        (ConvertCurrencyCoroutine(amount.value, baseEdited, rate, baseAmount, null) as suspend CoroutineScope.() -> Any?)(this)
    }
    BackHandler(onBack = onClose)
    // Only a stored record is deleted, and the editor closes in both cases.
    val onDelete = {
        if (record != null) viewModel.deleteRecord(record)
        onClose()
    }
    Box(Modifier.fillMaxSize().testTag("record-editor")) {
        // Arguments are positional and several share a type, so swapping two would still compile
        // but wire the wrong fields. amount.value is the text at this composition, and the last
        // argument is true only when the engine label equals "Электро".
        VehicleFormContent(
            sheet, expanded, date, currencyQuery, currencyMenu, currency, rateInput, rate, amountEdited, baseEdited,
            selected, title, services, manual, catalogLoading, catalogError, query, expandedCategories, amount,
            baseAmount, parts, calculation, labor, mileage, interval, fuelMenu, fuel, energy, unitPrice, liters, dueDate,
            reminder, kind, section, viewModel, LocalContext.current, car, record, onSave as (Any?) -> Unit, language,
            baseCurrency, amount.value, currencies, fuels, onDelete, scope, premium, true, intervalLocked,
            car.engine == "Электро",
        ).Content(0)
    }
}
