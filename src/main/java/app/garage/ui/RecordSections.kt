package app.garage.ui

import android.app.NotificationManager
import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import app.util.localizeCommon
import app.util.localizeTitle
import app.util.pickLocalized
import com.talvara.app.data.Car
import com.talvara.app.data.Record
import com.talvara.app.data.cloud.DocumentNotificationChannel
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/*
 * The record tabs of the main screen (fuel, history, documents) and their rows: a tap opens a
 * service record's details and any other record in the editor, a long press the editor, a swipe to
 * the left past SWIPE_DELETE_OFFSET asks to delete it.
 */

/** The fuel tab (Premium): the fuel cost card and the car's refuels, newest first. */
@Composable
fun RecordComposables.fuelSection(viewModel: CarViewModel, onRecord: (Record) -> Unit) {
    val language = LocalAppLanguage.current
    val currency = AmountFormatter.localCurrency.current
    val car by viewModel.currentCar.collectAsState()
    val records by viewModel.selectedCarRecords.collectAsState()
    val fuel = records.filter { it.kind == "fuel" }.sortedWith(SortComparator(7)).reversed()
    val electric = car?.engine == "Электро"
    RecordColumn("fuel-tab") {
        Card(Modifier.fillMaxWidth().testTag("fuel-cost-card")) {
            FuelCostCard(car?.engine.orEmpty(), language, fuelConsumption(fuel, electric), fuel, currency, electric, fuelPrice(fuel, currency, electric))
        }
        fuel.forEach { RecordRow(viewModel, it, onRecord) }
    }
}

/** The history tab: every record of the car, newest first. */
@Composable
fun RecordComposables.HistoryContent(viewModel: CarViewModel, onRecord: (Record) -> Unit) {
    val records by viewModel.selectedCarRecords.collectAsState()
    RecordColumn("history-tab") {
        if (records.isEmpty()) {
            Text(pickLocalized(LocalAppLanguage.current, "Записей пока нет", "No records yet", "Aún no hay registros", "Все още няма записи", "Записів поки немає"))
        }
        records.sortedWith(SortComparator(7)).reversed().forEach { RecordRow(viewModel, it, onRecord) }
    }
}

/**
 * The documents tab: their status (how many expire within 30 days), the reminders' access to
 * notifications and exact alarms when a reminder is on, and the documents by due date.
 */
@Composable
fun RecordComposables.documentsSection(viewModel: CarViewModel, onRecord: (Record) -> Unit, onEnableReminders: DocumentsSectionAction) {
    val language = LocalAppLanguage.current
    val records by viewModel.selectedCarRecords.collectAsState()
    val remindersOn by viewModel.hasDocumentReminders.collectAsState()
    val documents = records.filter { it.kind == "document" }.sortedBy { it.dueDate ?: Long.MAX_VALUE }
    val now = System.currentTimeMillis()
    val expiring = documents.count { val due = it.dueDate; due != null && due >= now && due - now <= 30L * 24 * 60 * 60 * 1000 }
    RecordColumn("documents-tab") {
        Row(Modifier.testTag("documents-status"), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(if (expiring == 0) Icons.Filled.CheckCircle else Icons.Filled.Warning, null, tint = if (expiring == 0) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error)
            Text(
                if (expiring == 0) localizeCommon(language, "Документы: всё в порядке", "Documents are up to date")
                else pickLocalized(language, "Документов истекает в ближайшие 30 дней: $expiring", "Documents expiring within 30 days: $expiring", "Documentos que vencen en los próximos 30 días: $expiring", "Документи с изтичане през следващите 30 дни: $expiring", "Документи, термін дії яких спливає протягом 30 днів: $expiring"),
                color = if (expiring == 0) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.error,
            )
        }
        val (notifications, exactAlarms) = rememberReminderAccess()
        if (remindersOn && !(notifications.value && exactAlarms.value)) {
            OutlinedButton(onClick = onEnableReminders, modifier = Modifier.testTag("documents-reminder-access")) {
                ActionButtonLabel(1, language, notifications.value)(this, currentComposer, 0)
            }
        }
        documents.forEach { RecordRow(viewModel, it, onRecord) }
    }
}

@Composable
private fun RecordColumn(tag: String, content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp).testTag(tag),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { content() }
}

/** How far a row must be swiped to the left to ask for its deletion (SwipeOffsetAnimation stops at 104). */
const val SWIPE_DELETE_OFFSET = 80f

/** A record row that slides with a horizontal drag; a tap opens the record (a service record's details first). */
@Composable
private fun RecordRow(viewModel: CarViewModel, record: Record, onRecord: (Record) -> Unit) {
    val language = LocalAppLanguage.current
    val currency = AmountFormatter.localCurrency.current
    val scope = rememberCoroutineScope()
    val offset = remember(record.id) { Animatable(0f) }
    val confirm = remember(record.id) { mutableStateOf<Any?>(false) }
    val details = remember(record.id) { mutableStateOf(false) }
    // A swipe done shows the history tip is learnt.
    val onSwiped = remember(viewModel) { { viewModel.preferences.edit().putBoolean("history_swipe_tip_seen_v2", true).apply() } }
    Box(
        Modifier.fillMaxWidth().testTag("record-row")
            .offset { IntOffset(offset.value.roundToInt(), 0) }
            .pointerInput(record.id) { SwipeDragCollector(offset, scope, onSwiped, confirm).collect(this) }
            .combinedClickable(onLongClick = { RecordCallback(onRecord, record, 1).invoke() }) {
                RecordCallback({ it: Record -> if (it.kind == "service") details.value = true else onRecord(it) }, record, 0).invoke()
            },
    ) {
        val detail = when (record.kind) {
            "document" -> record.dueDate?.let { localizeCommon(language, "Действует до", "Valid until") + " " + AmountFormatter.formatDate(it, language) }
            else -> AmountFormatter.formatDate(record.date, language) + " · ${record.mileage} km"
        }
        ListItem(
            headlineContent = { Text(record.title.localizeTitle(language)) },
            supportingContent = detail?.let { { Text(it) } },
            trailingContent = {
                if (record.amount > 0.0) Text(AmountFormatter.formatCurrencyAmount(currency, AmountFormatter.recordAmountInCurrency(currency, record)))
            },
        )
    }
    if (details.value) {
        val car by viewModel.currentCar.collectAsState()
        val remaining = record.intervalKm?.let { record.mileage + it - (car?.mileage ?: record.mileage) }
        ServiceRecordDialog(record, remaining, { details.value = false }, { details.value = false; onRecord(record) }) {
            details.value = false
            confirm.value = true
        }
    }
    if (confirm.value == true) DeleteRecordDialog({ confirm.value = false }) {
        confirm.value = false
        viewModel.deleteRecord(record)
    }
}

/** The end of a row's drag (SwipeDragCollector): past SWIPE_DELETE_OFFSET to the left it asks to delete; the row slides back. */
class SwipeEndAction(
    private val offset: Animatable<Float, AnimationVector1D>,
    private val scope: CoroutineScope,
    private val onFinished: () -> Unit,
    private val resultState: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (offset.value <= -SWIPE_DELETE_OFFSET) {
            resultState.value = true
            onFinished()
        }
        scope.launch(block = ResetOffsetAnimation(offset, null))
    }
}

/** A cancelled drag: the row slides back (ActionThunk 4). */
class SwipeCancelAction(private val scope: CoroutineScope, private val mode: Int, private val offset: Animatable<Float, AnimationVector1D>) : () -> Unit {
    override fun invoke() {
        ActionThunk(scope, mode, offset).invoke()
    }
}

typealias SwipeDragHandler = SliderValueHandler

/** FuelCostCard's fuel label in the language (fuel types are stored in Russian). */
fun localizeFuelType(fuel: String, language: String): String = fuel.localizeTitle(language)

/** The records' total in the currency, counting those kept in it or converted to it; blank without any. */
fun sumRecordsInCurrency(currency: String, records: List<Any>): String {
    val counted = records.filterIsInstance<Record>().filter { it.currencyCode == currency || it.exchangeRateBaseCurrency == currency }
    return if (counted.isEmpty()) "" else AmountFormatter.formatCurrencyAmount(currency, counted.sumOf { AmountFormatter.recordAmountInCurrency(currency, it) })
}

/** A small titled value of a card (FuelCostCard). */
@Composable
fun sectionHeader(title: String, value: String, modifier: Modifier = Modifier) {
    Column(modifier) {
        Text(title, style = MaterialTheme.typography.labelSmall)
        Text(value, style = MaterialTheme.typography.titleMedium)
    }
}

private fun Record.quantity(electric: Boolean) = if (electric) energyKwh else liters

/** Litres (kWh) per 100 km between the first and the last refuel; the first fill is not counted. */
private fun fuelConsumption(fuel: List<Record>, electric: Boolean): String {
    val byMileage = fuel.sortedBy { it.mileage }
    val distance = (byMileage.lastOrNull()?.mileage ?: 0) - (byMileage.firstOrNull()?.mileage ?: 0)
    if (byMileage.size < 2 || distance <= 0) return "—"
    val used = byMileage.drop(1).sumOf { it.quantity(electric) }
    return String.format(Locale.US, "%.1f %s/100 km", used / distance * 100, if (electric) "kWh" else "l")
}

/** The average price of a litre (kWh) in the currency. */
private fun fuelPrice(fuel: List<Record>, currency: String, electric: Boolean): String {
    val quantity = fuel.sumOf { it.quantity(electric) }
    if (quantity <= 0.0) return "—"
    return AmountFormatter.formatCurrencyAmount(currency, fuel.sumOf { AmountFormatter.recordAmountInCurrency(currency, it) } / quantity)
}

/** The fuel tab without Premium. */
object CoroutineUtils {
    @Composable
    fun FuelSectionFallback(onOpen: () -> Unit) {
        val language = LocalAppLanguage.current
        Column(Modifier.padding(16.dp).testTag("fuel-premium"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(pickLocalized(language, "Учёт топлива доступен с Premium.", "Fuel tracking comes with Premium.", "El registro de combustible está incluido en Premium.", "Отчитането на горивото е част от Premium.", "Облік пального доступний із Premium."))
            OutlinedButton(onClick = onOpen) { ButtonContent(language, 28)(this, currentComposer, 0) }
        }
    }
}

/**
 * The documents tab's reminder action: opens the settings the reminders still need, the
 * notification settings while notifications are off, else the exact-alarm settings (ActionThunk 6).
 */
class DocumentsSectionAction(
    @Suppress("UNUSED_PARAMETER") car: State<Car?>,
    @Suppress("UNUSED_PARAMETER") viewModel: CarViewModel,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") records: State<*>,
    @Suppress("UNUSED_PARAMETER") remindersOn: State<*>,
    @Suppress("UNUSED_PARAMETER") language: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        val notificationsOn = DocumentNotificationChannel.enabled(context.getSystemService(NotificationManager::class.java))
        ActionThunk(context, 6, mutableStateOf(notificationsOn)).invoke()
    }
}
