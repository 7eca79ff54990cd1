/*
 * Renders the add/edit form for a vehicle record as one scrolling Compose column, reading and
 * writing MutableState objects passed in by the caller; besides the scroll position it holds no
 * remembered state. serviceTypeState picks one of four record types (0 service, 1 fuel, 2
 * documents, 3 expenses), and a when block shows that type's fields. The service type adds a
 * section choice in serviceTypeIndex and a catalog picker fed by servicesState, with reloads
 * started through controller.loadServiceCatalog. The total fields share amountState,
 * baseAmountState and exchangeRateState: when the chosen currency differs from currencyCode, a
 * rate card and a second base-currency total appear, and typing the rate or the base total can
 * change exchangeRateState. On each recomposition the numeric inputs are checked, and that result,
 * with plan limits and the title rule, enables the submit button, which passes the states to
 * ServiceRecordSubmitter and invokes it.
 */
package app.garage.ui

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talvara.app.data.Car
import com.talvara.app.data.DecimalInput
import com.talvara.app.data.Record
import com.talvara.app.data.cloud.V2Repository
import app.util.localize
import app.util.localizeAll
import app.garage.ui.ServiceTranslations.localizeGroupTitle as localizedCategoryName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/**
 * Content of the record editor: record type tabs, date and currency pickers,
 * the service catalog picker and the fields of the selected record type.
 */
@Composable
internal fun RecordEditorScreen(
    record: Record?,
    isPremium: Boolean,
    language: String,
    context: Context,
    currencyCode: String,
    hasVehicle: Boolean,
    controller: CarViewModel,
    car: Car?,
    isFreePlan: Boolean,
    tabs: List<String>,
    isElectric: Boolean,
    currencySymbol: String,
    onSelect: (Record) -> Unit,
    serviceTypeState: MutableIntState,
    dateState: MutableState<Long?>,
    currencyQueryState: MutableState<String>,
    currencyMenuExpanded: MutableState<Boolean>,
    selectedCurrencyState: MutableState<String>,
    currencies: ArrayList<String>,
    rateInputState: MutableState<String>,
    exchangeRateState: MutableState<Double>,
    amountEditedState: MutableState<Boolean>,
    baseAmountEditedState: MutableState<Boolean>,
    serviceTypeIndex: MutableIntState,
    selectedServicesState: MutableState<Set<V2Repository.ServiceItemRow>>,
    titleState: MutableState<String>,
    servicesState: MutableState<List<V2Repository.ServiceItemRow>>,
    manualEntryState: MutableState<Boolean>,
    catalogLoadingState: MutableState<Boolean>,
    catalogErrorState: MutableState<Boolean>,
    searchQueryState: MutableState<String>,
    expandedCategoriesState: MutableState<Set<Long>>,
    amountState: MutableState<String>,
    baseAmountState: MutableState<String>,
    scope: CoroutineScope,
    partsCostState: MutableState<String>,
    calculationJobState: MutableState<Job?>,
    laborCostState: MutableState<String>,
    mileageState: MutableState<String>,
    intervalState: MutableState<String>,
    fuelMenuExpanded: MutableState<Boolean>,
    selectedFuelState: MutableState<String>,
    energyState: MutableState<String>,
    unitPriceState: MutableState<String>,
    litersState: MutableState<String>,
    dueDateState: MutableState<Long?>,
    reminderEnabledState: MutableState<Boolean>,
) {
    // Scrolls vertically so the whole form can be reached; imePadding and navigationBarsPadding
    // add insets so the lower fields are not drawn under the on-screen keyboard or the navigation
    // bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .navigationBarsPadding()
            .padding(horizontal = 20.dp, vertical = 8.dp),
    ) {
        // A null record means a new entry is being created, and any non-null record puts the
        // screen in edit mode, which also locks the tabs and changes the submit label. This
        // heading reads LocalLanguage.current rather than the language parameter.
        Text(
            text = if (record == null) {
                localize(
                    LocalLanguage.current,
                    "\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c",
                    "Add record",
                )
            } else {
                localize(
                    LocalLanguage.current,
                    "\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c",
                    "Edit record",
                )
            },
            style = MaterialTheme.typography.headlineSmall,
        )
        // The tab order fixes the meaning of serviceTypeState: 0 service, 1 fuel, 2 documents, 3
        // expenses, the same indexes the when block and the validation below test. Tabs are
        // enabled only while creating, so an existing record cannot change its type here.
        TabRow(selectedTabIndex = serviceTypeState.intValue) {
            listOf(
                localize(language, "Обслуживание", "Service"),
                localize(language, "Заправка", "Fuel"),
                localize(language, "Документы", "Documents"),
                localize(language, "Расходы", "Expenses"),
            ).forEachIndexed { index, label ->
                Tab(
                    selected = serviceTypeState.intValue == index,
                    onClick = { serviceTypeState.intValue = index },
                    enabled = record == null,
                    text = { Text(label) },
                )
            }
        }
        // The plan notice appears only for a new record without premium; editing an existing
        // record hides it even on the free plan.
        if (!isPremium && record == null) {
            Text(
                text = localizeAll(
                    language,
                    "\u0411\u0435\u0437 Premium \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u043e\u0431\u0441\u043b\u0443\u0436\u0438\u0432\u0430\u043d\u0438\u0435 \u0438 \u0434\u043e \u0434\u0432\u0443\u0445 \u0430\u043a\u0442\u0438\u0432\u043d\u044b\u0445 \u0438\u043d\u0442\u0435\u0440\u0432\u0430\u043b\u043e\u0432 \u0437\u0430\u043c\u0435\u043d\u044b.",
                    "The free plan includes service records and up to two active replacement intervals.",
                    "El plan gratuito incluye mantenimiento y hasta dos intervalos de sustituci\u00f3n activos.",
                    "\u0411\u0435\u0437\u043f\u043b\u0430\u0442\u043d\u0438\u044f\u0442 \u043f\u043b\u0430\u043d \u0432\u043a\u043b\u044e\u0447\u0432\u0430 \u043e\u0431\u0441\u043b\u0443\u0436\u0432\u0430\u043d\u0435 \u0438 \u0434\u043e \u0434\u0432\u0430 \u0430\u043a\u0442\u0438\u0432\u043d\u0438 \u0438\u043d\u0442\u0435\u0440\u0432\u0430\u043b\u0430 \u0437\u0430 \u0441\u043c\u044f\u043d\u0430.",
                    "\u0411\u0435\u0437 Premium \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0435 \u043e\u0431\u0441\u043b\u0443\u0433\u043e\u0432\u0443\u0432\u0430\u043d\u043d\u044f \u0442\u0430 \u0434\u043e \u0434\u0432\u043e\u0445 \u0430\u043a\u0442\u0438\u0432\u043d\u0438\u0445 \u0456\u043d\u0442\u0435\u0440\u0432\u0430\u043b\u0456\u0432 \u0437\u0430\u043c\u0456\u043d\u0438.",
                ),
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.secondary,
            )
        }
        Spacer(Modifier.height(12.dp))
        // Each click builds a fresh DatePickerDialog. The Calendar starts at the current moment,
        // or at dateState when it is set, so the dialog opens on the stored day.
        OutlinedButton(
            onClick = {
                val calendar = Calendar.getInstance()
                dateState.value?.let { calendar.timeInMillis = it }
                DatePickerDialog(
                    context,
                    { _, year, month, day ->
                        calendar.set(year, month, day)
                        // calendar.set(year, month, day) changes only the date fields, so the
                        // stored millis keep the time of day from the seed: the earlier value's
                        // time, or the moment of the click when no date was set. The month is
                        // zero-based as in Calendar and is passed through unchanged.
                        dateState.value = calendar.timeInMillis
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                ).show()
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Formats with DateFormat.getDateInstance(), the default date style of the default
            // locale; with no date yet, the label ends right after the colon.
            Text(
                localize(language, "Дата", "Date") + ": " +
                    (dateState.value?.let { DateFormat.getDateInstance().format(Date(it)) } ?: "")
            )
        }
        // The Box anchors the DropdownMenu to the currency button so the menu opens over it.
        Box(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)) {
            // Opening the menu first clears the previous search, so the list starts unfiltered
            // each time.
            OutlinedButton(
                onClick = {
                    currencyQueryState.value = ""
                    currencyMenuExpanded.value = true
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(localize(language, "Валюта", "Currency") + ": " + selectedCurrencyState.value)
            }
            // heightIn caps the menu at 500 dp, however many currency codes match.
            DropdownMenu(
                expanded = currencyMenuExpanded.value,
                onDismissRequest = { currencyMenuExpanded.value = false },
                modifier = Modifier.heightIn(max = 500.dp),
            ) {
                OutlinedTextField(
                    value = currencyQueryState.value,
                    onValueChange = { currencyQueryState.value = it },
                    placeholder = { Text(localize(language, "Поиск", "Search")) },
                    singleLine = true,
                )
                // Case-insensitive substring match on the trimmed query, and a blank query keeps
                // the whole list. For example, "us" keeps "USD" but drops "EUR". Picking a code
                // stores it and closes the menu.
                currencies
                    .filter { it.contains(currencyQueryState.value.trim(), ignoreCase = true) }
                    .forEach { code ->
                        DropdownMenuItem(
                            text = { Text(code) },
                            onClick = {
                                selectedCurrencyState.value = code
                                currencyMenuExpanded.value = false
                            },
                        )
                    }
            }
        }
        // A foreign currency needs an exchange rate to the base currency.
        if (selectedCurrencyState.value != currencyCode) {
            // The rate card appears only while the chosen currency differs from currencyCode, the
            // code the second total field is labelled with.
            Card(
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
            ) {
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Prints exchangeRateState with Double's default string form and no rounding,
                    // so a rate of 92.5 shows as 92.5.
                    Text("1 ${selectedCurrencyState.value} = ${exchangeRateState.value} $currencyCode")
                    // rateInputState keeps the raw text, so partial input such as "-" stays
                    // visible, while exchangeRateState changes only when the text parses as a
                    // Double. A successful parse clears both edited flags. Zero or negative rates
                    // are stored, but they fail the rate check at the bottom and so disable
                    // submit.
                    FormField(localize(language, "Курс", "Rate"), rateInputState.value, numeric = true) { input ->
                        rateInputState.value = input
                        val rate = input.toDoubleOrNull()
                        if (rate != null) {
                            exchangeRateState.value = rate
                            amountEditedState.value = false
                            baseAmountEditedState.value = false
                        }
                    }
                }
            }
        }
        // The section chooser is shown for service records only. The list order below fixes
        // serviceTypeIndex: 0 scheduled service, 1 breakdown, 2 diagnostics, the same indexes the
        // manual title label switches on.
        if (serviceTypeState.intValue == 0) {
            Text(
                text = localizeAll(
                    language,
                    "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0440\u0430\u0437\u0434\u0435\u043b \u043e\u0431\u0441\u043b\u0443\u0436\u0438\u0432\u0430\u043d\u0438\u044f",
                    "Choose a service section",
                    "Elige una secci\u00f3n de mantenimiento",
                    "\u0418\u0437\u0431\u0435\u0440\u0435\u0442\u0435 \u0440\u0430\u0437\u0434\u0435\u043b \u0437\u0430 \u043e\u0431\u0441\u043b\u0443\u0436\u0432\u0430\u043d\u0435",
                    "\u0412\u0438\u0431\u0435\u0440\u0456\u0442\u044c \u0440\u043e\u0437\u0434\u0456\u043b \u043e\u0431\u0441\u043b\u0443\u0433\u043e\u0432\u0443\u0432\u0430\u043d\u043d\u044f",
                ),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Column(
                modifier = Modifier.padding(bottom = 10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                listOf(
                    localizeAll(
                        language,
                        "\u0422\u0435\u0445\u043e\u0431\u0441\u043b\u0443\u0436\u0438\u0432\u0430\u043d\u0438\u0435",
                        "Scheduled service",
                        "Mantenimiento programado",
                        "\u041f\u043b\u0430\u043d\u043e\u0432\u043e \u043e\u0431\u0441\u043b\u0443\u0436\u0432\u0430\u043d\u0435",
                        "\u041f\u043b\u0430\u043d\u043e\u0432\u0435 \u043e\u0431\u0441\u043b\u0443\u0433\u043e\u0432\u0443\u0432\u0430\u043d\u043d\u044f",
                    ),
                    localizeAll(
                        language,
                        "\u041f\u043e\u043b\u043e\u043c\u043a\u0430",
                        "Breakdown",
                        "Aver\u00eda",
                        "\u041f\u043e\u0432\u0440\u0435\u0434\u0430",
                        "\u041f\u043e\u043b\u043e\u043c\u043a\u0430",
                    ),
                    localizeAll(
                        language,
                        "\u0414\u0438\u0430\u0433\u043d\u043e\u0441\u0442\u0438\u043a\u0430",
                        "Diagnostics",
                        "Diagn\u00f3stico",
                        "\u0414\u0438\u0430\u0433\u043d\u043e\u0441\u0442\u0438\u043a\u0430",
                        "\u0414\u0456\u0430\u0433\u043d\u043e\u0441\u0442\u0438\u043a\u0430",
                    ),
                ).forEachIndexed { index, sectionTitle ->
                    Card(
                        modifier = Modifier.fillMaxWidth().clickable {
                            // Switching section clears the chosen services and the title, because
                            // the catalog list is filtered by section and the title is built from
                            // the chosen rows; kept picks could belong to rows the new section no
                            // longer shows. Clicking the section that is already selected clears
                            // them too.
                            serviceTypeIndex.intValue = index
                            selectedServicesState.value = emptySet()
                            titleState.value = ""
                        },
                        colors = CardDefaults.cardColors(
                            containerColor = if (serviceTypeIndex.intValue == index) {
                                // The selected section is drawn with primaryContainer and
                                // semi-bold text; the others use surfaceVariant.
                                MaterialTheme.colorScheme.primaryContainer
                            } else {
                                MaterialTheme.colorScheme.surfaceVariant
                            },
                        ),
                    ) {
                        Text(
                            text = sectionTitle,
                            modifier = Modifier.padding(14.dp),
                            fontWeight = if (serviceTypeIndex.intValue == index) FontWeight.SemiBold else FontWeight.Normal,
                        )
                    }
                }
            }
        }
        // Catalog not loaded yet: progress, status and a way out to manual entry.
        if (serviceTypeState.intValue == 0 && hasVehicle && servicesState.value.isEmpty() && !manualEntryState.value) {
            // The progress bar shows only while catalogLoadingState is true. The message below
            // shows the loading text whenever catalogErrorState is false, including before any
            // load has started.
            if (catalogLoadingState.value) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp))
            }
            Text(
                if (catalogErrorState.value) {
                    localizeAll(
                        language,
                        "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u043a\u0430\u0442\u0430\u043b\u043e\u0433 \u0440\u0430\u0431\u043e\u0442. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0443.",
                        "Could not load the service catalog. Try again.",
                        "No se pudo cargar el cat\u00e1logo de servicios. Int\u00e9ntalo de nuevo.",
                        "\u041a\u0430\u0442\u0430\u043b\u043e\u0433\u044a\u0442 \u0441 \u0443\u0441\u043b\u0443\u0433\u0438 \u043d\u0435 \u0441\u0435 \u0437\u0430\u0440\u0435\u0434\u0438. \u041e\u043f\u0438\u0442\u0430\u0439\u0442\u0435 \u043e\u0442\u043d\u043e\u0432\u043e.",
                        "\u041d\u0435 \u0432\u0434\u0430\u043b\u043e\u0441\u044f \u0437\u0430\u0432\u0430\u043d\u0442\u0430\u0436\u0438\u0442\u0438 \u043a\u0430\u0442\u0430\u043b\u043e\u0433 \u0440\u043e\u0431\u0456\u0442. \u0421\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0449\u0435 \u0440\u0430\u0437.",
                    )
                } else {
                    localizeAll(
                        language,
                        "\u0417\u0430\u0433\u0440\u0443\u0436\u0430\u0435\u043c \u043a\u0430\u0442\u0430\u043b\u043e\u0433 \u0440\u0430\u0431\u043e\u0442\u2026",
                        "Loading service catalog\u2026",
                        "Cargando cat\u00e1logo de servicios\u2026",
                        "\u0417\u0430\u0440\u0435\u0436\u0434\u0430\u043d\u0435 \u043d\u0430 \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0430 \u0441 \u0443\u0441\u043b\u0443\u0433\u0438\u2026",
                        "\u0417\u0430\u0432\u0430\u043d\u0442\u0430\u0436\u0443\u0454\u043c\u043e \u043a\u0430\u0442\u0430\u043b\u043e\u0433 \u0440\u043e\u0431\u0456\u0442\u2026",
                    )
                }
            )
            // Retry asks the controller to load the catalog for car. The button is disabled while
            // catalogLoadingState is true, so it cannot start a second load from here during one.
            OutlinedButton(
                onClick = { controller.loadServiceCatalog(car) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !catalogLoadingState.value,
            ) {
                Text(localize(language, "Повторить", "Retry"))
            }
            // Switching to manual entry hides this block. The when block below then shows a
            // free-text title field instead of the catalog warning.
            TextButton(
                onClick = { manualEntryState.value = true },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(localize(language, "Ввести вручную", "Enter manually"))
            }
        }
        // The catalog picker, or in manual mode a button back to it, is shown once servicesState
        // holds rows. With no vehicle the whole catalog path is skipped and the title is typed by
        // hand.
        if (serviceTypeState.intValue == 0 && hasVehicle && servicesState.value.isNotEmpty()) {
            // Only rows that belongsToSection accepts for the current section index are offered.
            // The title rebuilt on each tap uses this same list, so it can never name a row from
            // another section.
            val sectionRows = servicesState.value.filter { belongsToSection(it, serviceTypeIndex.intValue) }
            if (!manualEntryState.value) {
                // Trimmed so leading or trailing spaces do not stop a title from matching.
                val query = searchQueryState.value.trim()
                // Rows grouped by category; a category stays only if some row matches the search.
                val groups = sectionRows
                    .groupBy { it.category_id }
                    .mapNotNull { (categoryId, rows) ->
                        val matching = rows.filter { row ->
                            query.isBlank() ||
                                ServiceTranslations.localizeItemTitle(row.external_key, row.name, language).contains(query, ignoreCase = true) ||
                                row.category_name.contains(query, ignoreCase = true) ||
                                localizedCategoryName(row.category_name, language).contains(query, ignoreCase = true)
                        }
                        // A row matches on its localized item title, its raw category name or its
                        // localized category name. Categories with no match are dropped, so every
                        // kept group has at least one row, and the groups are then ordered by
                        // numeric category id. For example, if rows in categories 7 and 2 both
                        // match "oil", group 2 comes first.
                        if (matching.isEmpty()) null else categoryId.toLong() to matching
                    }
                    .sortedWith(compareBy { it.first })
                Column(
                    modifier = Modifier.padding(bottom = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text(
                        text = localizeAll(
                            language,
                            "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0440\u0430\u0431\u043e\u0442\u044b",
                            "Choose services",
                            "Selecciona servicios",
                            "\u0418\u0437\u0431\u0435\u0440\u0435\u0442\u0435 \u0443\u0441\u043b\u0443\u0433\u0438",
                            "\u0412\u0438\u0431\u0435\u0440\u0456\u0442\u044c \u0440\u043e\u0431\u043e\u0442\u0438",
                        ),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The raw text is stored; trimming and filtering happen when the groups are
                    // recomputed on the next recomposition.
                    OutlinedTextField(
                        value = searchQueryState.value,
                        onValueChange = { searchQueryState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(localize(language, "Поиск", "Search")) },
                        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                        singleLine = true,
                    )
                    // No groups means either no rows in this section or a search with no match;
                    // both cases show the same message.
                    if (groups.isEmpty()) {
                        Text(
                            text = localizeAll(
                                language,
                                "\u041d\u0438\u0447\u0435\u0433\u043e \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u043e",
                                "No services found",
                                "No se encontraron servicios",
                                "\u041d\u044f\u043c\u0430 \u043d\u0430\u043c\u0435\u0440\u0435\u043d\u0438 \u0443\u0441\u043b\u0443\u0433\u0438",
                                "\u0420\u043e\u0431\u0456\u0442 \u043d\u0435 \u0437\u043d\u0430\u0439\u0434\u0435\u043d\u043e",
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                    for ((categoryId, rows) in groups) {
                        // While searching, every matching category is shown expanded.
                        val expanded = searchQueryState.value.isNotBlank() ||
                            expandedCategoriesState.value.contains(categoryId)
                        // Without a search, whether a card is open depends only on
                        // expandedCategoriesState, keyed by the same Long id used for grouping.
                        Card(
                            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                        ) {
                            Column {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // Toggles this category by assigning a new set instead
                                            // of mutating the old one, so the state sees a changed
                                            // value and recomposes. During a search the header
                                            // still toggles the stored set, but the card stays
                                            // open until the search is cleared.
                                            expandedCategoriesState.value =
                                                if (categoryId in expandedCategoriesState.value) {
                                                    expandedCategoriesState.value - categoryId
                                                } else {
                                                    expandedCategoriesState.value + categoryId
                                                }
                                        }
                                        .padding(12.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // The header uses the first row's category name, which always
                                    // exists because empty groups were removed above.
                                    Text(
                                        text = localizedCategoryName(rows.first().category_name, language),
                                        modifier = Modifier.weight(1f),
                                        fontWeight = FontWeight.SemiBold,
                                    )
                                    // The indicator follows the computed expanded flag, so during
                                    // a search it shows the open form even for categories not in
                                    // the stored set.
                                    Text(if (expanded) "\u2212" else "+")
                                }
                                if (expanded) {
                                    rows.forEach { row ->
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .clickable {
                                                    // Tapping a row toggles it in the selected set,
                                                    // again by assigning a new set so the change is
                                                    // observed.
                                                    val selected = selectedServicesState.value
                                                    val updated = if (row in selected) selected - row else selected + row
                                                    selectedServicesState.value = updated
                                                    // The title is rebuilt from sectionRows in catalog
                                                    // order, not tap order, and joined with
                                                    // joinToString's default ", " separator. For
                                                    // example, tapping C and then A, where A comes
                                                    // before C in the list, gives "A, C". Any title
                                                    // typed earlier in manual mode is overwritten.
                                                    titleState.value = sectionRows
                                                        .filter { it in updated }
                                                        .joinToString { ServiceTranslations.localizeItemTitle(it.external_key, it.name, language) }
                                                }
                                                .padding(horizontal = 12.dp),
                                            verticalAlignment = Alignment.CenterVertically,
                                        ) {
                                            // onCheckedChange is null, so the checkbox only shows
                                            // state; the clickable row does the toggling.
                                            Checkbox(checked = row in selectedServicesState.value, onCheckedChange = null)
                                            Text(ServiceTranslations.localizeItemTitle(row.external_key, row.name, language))
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Leaving the catalog clears the selection but keeps titleState, so names
                    // built from earlier picks carry over into the manual title field.
                    OutlinedButton(
                        onClick = {
                            manualEntryState.value = true
                            selectedServicesState.value = emptySet()
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(localize(language, "Ввести вручную", "Enter manually"))
                    }
                }
            } else {
                // Returning to the catalog does not restore the selection that was cleared when
                // manual mode started.
                OutlinedButton(
                    onClick = { manualEntryState.value = false },
                    modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                ) {
                    Text(localize(language, "Выбрать из каталога", "Choose from catalog"))
                }
            }
        }
        // Fields for each record type; indexes outside 0..3 show nothing.
        when (serviceTypeState.intValue) {
            0 -> {
                val sectionRows = servicesState.value.filter { belongsToSection(it, serviceTypeIndex.intValue) }
                // In catalog mode the title comes from the selections, so a warning takes the
                // place of the title field while none are picked. The warning itself does not
                // block submit; the button checks titleState.
                if (hasVehicle && !manualEntryState.value) {
                    if (selectedServicesState.value.isEmpty()) {
                        Text(
                            text = localizeAll(
                                language,
                                "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0445\u043e\u0442\u044f \u0431\u044b \u043e\u0434\u043d\u0443 \u0440\u0430\u0431\u043e\u0442\u0443",
                                "Choose at least one service",
                                "Selecciona al menos un servicio",
                                "\u0418\u0437\u0431\u0435\u0440\u0435\u0442\u0435 \u043f\u043e\u043d\u0435 \u0435\u0434\u043d\u0430 \u0443\u0441\u043b\u0443\u0433\u0430",
                                "\u0412\u0438\u0431\u0435\u0440\u0456\u0442\u044c \u0445\u043e\u0447\u0430 \u0431 \u043e\u0434\u043d\u0443 \u0440\u043e\u0431\u043e\u0442\u0443",
                            ),
                            color = MaterialTheme.colorScheme.error,
                        )
                    }
                } else {
                    // With no vehicle, or in manual mode, the title is typed directly. Its label
                    // follows the section: 1 breakdown, 2 diagnostics, anything else scheduled
                    // service.
                    FormField(
                        localizeAll(
                            language,
                            when (serviceTypeIndex.intValue) {
                                1 -> "\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043f\u043e\u043b\u043e\u043c\u043a\u0438"
                                2 -> "\u0412\u0438\u0434 \u0434\u0438\u0430\u0433\u043d\u043e\u0441\u0442\u0438\u043a\u0438"
                                else -> "\u0412\u0438\u0434 \u0440\u0430\u0431\u043e\u0442"
                            },
                            when (serviceTypeIndex.intValue) {
                                1 -> "Breakdown type"
                                2 -> "Diagnostic type"
                                else -> "Service type"
                            },
                            when (serviceTypeIndex.intValue) {
                                1 -> "Nombre de la aver\u00eda"
                                2 -> "Tipo de diagn\u00f3stico"
                                else -> "Tipo de servicio"
                            },
                            when (serviceTypeIndex.intValue) {
                                1 -> "\u0412\u0438\u0434 \u043d\u0430 \u043f\u043e\u0432\u0440\u0435\u0434\u0430\u0442\u0430"
                                2 -> "\u0412\u0438\u0434 \u0434\u0438\u0430\u0433\u043d\u043e\u0441\u0442\u0438\u043a\u0430"
                                else -> "\u0412\u0438\u0434 \u0443\u0441\u043b\u0443\u0433\u0430"
                            },
                            when (serviceTypeIndex.intValue) {
                                1 -> "\u041d\u0430\u0437\u0432\u0430 \u043f\u043e\u043b\u043e\u043c\u043a\u0438"
                                2 -> "\u0412\u0438\u0434 \u0434\u0456\u0430\u0433\u043d\u043e\u0441\u0442\u0438\u043a\u0438"
                                else -> "\u0412\u0438\u0434 \u0440\u043e\u0431\u0456\u0442"
                            },
                        ),
                        titleState.value,
                    ) { titleState.value = it }
                }
                // In the same currency one total is enough; otherwise a second field for the base
                // currency sits beside it in a row.
                if (selectedCurrencyState.value == currencyCode) {
                    FormField(
                        "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} (${selectedCurrencyState.value})",
                        amountState.value,
                        numeric = true,
                    ) { input ->
                        amountState.value = input
                        // Typing the total sets amountEditedState; this function sets the flag but
                        // never reads it.
                        amountEditedState.value = true
                    }
                } else {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        FormField(
                            "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} (${selectedCurrencyState.value})",
                            amountState.value,
                            numeric = true,
                            modifier = Modifier.weight(1f),
                        ) { input ->
                            amountState.value = input
                            amountEditedState.value = true
                        }
                        FormField(
                            "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} ($currencyCode)",
                            baseAmountState.value,
                            numeric = true,
                            modifier = Modifier.weight(1f),
                        ) { input ->
                            baseAmountState.value = input
                            // Typing the base total flips the flags the other way: the total no
                            // longer counts as edited, and the base total does.
                            amountEditedState.value = false
                            baseAmountEditedState.value = true
                            val amount = amountState.value.toDoubleOrNull()
                            val base = input.toDoubleOrNull()
                            // The rate is derived as base divided by the foreign total, only when
                            // both parse and the total is positive, which also rules out division
                            // by zero. For example, a total of 100 and a base of 9250 give a rate
                            // of 92.5. The foreign total itself is left unchanged.
                            if (amount != null && base != null && amount > 0.0) {
                                exchangeRateState.value = base / amount
                            }
                        }
                    }
                }
                // The parts and labor split appears only with a vehicle; either field's
                // onCalculate writes their sum into the total.
                if (hasVehicle) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        FormField(
                            localize(language, "\u0417\u0430\u043f\u0447\u0430\u0441\u0442\u0438", "Parts"),
                            partsCostState.value,
                            numeric = true,
                            modifier = Modifier.weight(1f),
                            onCalculate = {
                                calculationJobState.value?.cancel()
                                calculationJobState.value = scope.launch {
                                    // Any job started by an earlier onCalculate is cancelled
                                    // before a new one is launched in scope. Blank or unparsable
                                    // parts or labor count as 0, so parts "1200" with empty labor
                                    // writes "1200.0", Double's string form.
                                    val parts = partsCostState.value.toDoubleOrNull() ?: 0.0
                                    val labor = laborCostState.value.toDoubleOrNull() ?: 0.0
                                    // The sum is written without touching amountEditedState,
                                    // unlike typing into the total field.
                                    amountState.value = (parts + labor).toString()
                                }
                            },
                        ) { partsCostState.value = it }
                        FormField(
                            localize(language, "\u0420\u0430\u0431\u043e\u0442\u0430", "Labor"),
                            laborCostState.value,
                            numeric = true,
                            modifier = Modifier.weight(1f),
                            onCalculate = {
                                calculationJobState.value?.cancel()
                                calculationJobState.value = scope.launch {
                                    // The same sum as for parts, so onCalculate on either field
                                    // produces the same total.
                                    val parts = partsCostState.value.toDoubleOrNull() ?: 0.0
                                    val labor = laborCostState.value.toDoubleOrNull() ?: 0.0
                                    amountState.value = (parts + labor).toString()
                                }
                            },
                        ) { laborCostState.value = it }
                    }
                }
                // Mileage feeds the validity check below, which accepts only whole numbers from 0
                // to 50,000,000.
                FormField(
                    localize(
                        LocalLanguage.current,
                        "\u0422\u0435\u043a\u0443\u0449\u0438\u0439 \u043f\u0440\u043e\u0431\u0435\u0433",
                        "Current mileage",
                    ),
                    mileageState.value,
                    numeric = true,
                ) { mileageState.value = it }
                // The interval is locked on the free plan. If it already holds text, the submit
                // button stays disabled for service records.
                FormField(
                    localize(
                        LocalLanguage.current,
                        "\u0418\u043d\u0442\u0435\u0440\u0432\u0430\u043b \u0434\u043e \u0437\u0430\u043c\u0435\u043d\u044b (\u043a\u043c)",
                        "Interval to replacement (km)",
                    ),
                    intervalState.value,
                    numeric = true,
                    enabled = !isFreePlan,
                ) { intervalState.value = it }
                if (isFreePlan) {
                    Text(
                        text = localize(
                            LocalLanguage.current,
                            "\u041b\u0438\u043c\u0438\u0442 \u0431\u0435\u0441\u043f\u043b\u0430\u0442\u043d\u043e\u0433\u043e \u0440\u0435\u0436\u0438\u043c\u0430: 2 \u0437\u0430\u043f\u0438\u0441\u0438 \u0441 \u0438\u043d\u0442\u0435\u0440\u0432\u0430\u043b\u043e\u043c.",
                            "Free plan limit: two interval services.",
                        ),
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            1 -> {
                // The fuel selector appears only when tabs offers more than one option; otherwise
                // selectedFuelState keeps whatever value it already holds.
                if (tabs.size > 1) {
                    Box {
                        OutlinedButton(
                            onClick = { fuelMenuExpanded.value = true },
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text(selectedFuelState.value)
                        }
                        DropdownMenu(
                            expanded = fuelMenuExpanded.value,
                            onDismissRequest = { fuelMenuExpanded.value = false },
                        ) {
                            tabs.forEach { option ->
                                DropdownMenuItem(
                                    text = { Text(option) },
                                    onClick = {
                                        selectedFuelState.value = option
                                        fuelMenuExpanded.value = false
                                    },
                                )
                            }
                        }
                    }
                }
                FormField(
                    localize(LocalLanguage.current, "\u041f\u0440\u043e\u0431\u0435\u0433", "Mileage"),
                    mileageState.value,
                    numeric = true,
                ) { mileageState.value = it }
                // Electric cars enter energy in kWh, and other cars enter liters; the refuel
                // quantity check at the bottom reads whichever of the two applies.
                if (isElectric) {
                    FormField(
                        localize(
                            LocalLanguage.current,
                            "\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u043a\u0412\u0442\u22c5\u0447",
                            "Energy (kWh)",
                        ),
                        energyState.value,
                        numeric = true,
                    ) { energyState.value = it }
                    FormField(
                        localize(
                            LocalLanguage.current,
                            "\u0426\u0435\u043d\u0430 \u0437\u0430 \u043a\u0412\u0442\u22c5\u0447",
                            "Price per kWh",
                        ),
                        unitPriceState.value,
                        numeric = true,
                    ) { input ->
                        unitPriceState.value = input
                        // Editing the unit price recomputes the total as energy times price when
                        // both parse; editing energy alone does not. For example, 40 kWh at 0.25
                        // writes "10.0" and marks the total as edited.
                        val quantity = energyState.value.toDoubleOrNull()
                        val price = input.toDoubleOrNull()
                        if (quantity != null && price != null) {
                            amountState.value = (quantity * price).toString()
                            amountEditedState.value = true
                        }
                    }
                    // The total follows the same one-or-two field currency layout as the other
                    // tabs.
                    if (selectedCurrencyState.value == currencyCode) {
                        FormField(
                            "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} (${selectedCurrencyState.value})",
                            currencySymbol,
                            numeric = true,
                            onCalculate = {
                                val quantity = energyState.value.toDoubleOrNull()
                                val price = unitPriceState.value.toDoubleOrNull()
                                if (quantity != null && price != null) {
                                    // onCalculate recomputes the same product from the stored
                                    // energy and price and leaves amountEditedState as it was.
                                    amountState.value = (quantity * price).toString()
                                }
                            },
                        ) { amountState.value = it }
                    } else {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            FormField(
                                "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} (${selectedCurrencyState.value})",
                                currencySymbol,
                                numeric = true,
                                modifier = Modifier.weight(1f),
                                onCalculate = {
                                    val quantity = energyState.value.toDoubleOrNull()
                                    val price = unitPriceState.value.toDoubleOrNull()
                                    if (quantity != null && price != null) {
                                        amountState.value = (quantity * price).toString()
                                    }
                                },
                            ) { input ->
                                amountState.value = input
                                amountEditedState.value = true
                            }
                            FormField(
                                "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} ($currencyCode)",
                                baseAmountState.value,
                                numeric = true,
                                modifier = Modifier.weight(1f),
                            ) { input ->
                                baseAmountState.value = input
                                // Editing the base total here derives the exchange rate exactly as
                                // on the service tab, under the same positive-total guard.
                                amountEditedState.value = false
                                baseAmountEditedState.value = true
                                val amount = amountState.value.toDoubleOrNull()
                                val base = input.toDoubleOrNull()
                                if (amount != null && base != null && amount > 0.0) {
                                    exchangeRateState.value = base / amount
                                }
                            }
                        }
                    }
                } else {
                    // Liquid fuel uses liters and price per liter in one row.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        FormField(
                            localize(LocalLanguage.current, "\u041b\u0438\u0442\u0440\u044b", "Liters"),
                            litersState.value,
                            numeric = true,
                            modifier = Modifier.weight(1f),
                        ) { litersState.value = it }
                        FormField(
                            localize(
                                LocalLanguage.current,
                                "\u0426\u0435\u043d\u0430/\u043b\u0438\u0442\u0440",
                                "Price/liter",
                            ),
                            unitPriceState.value,
                            numeric = true,
                            modifier = Modifier.weight(1f),
                        ) { input ->
                            unitPriceState.value = input
                            // Editing the price sets the total to liters times price when both
                            // parse; for example, 40 at 1.5 gives "60.0". A non-numeric price
                            // leaves the previous total in place.
                            val quantity = litersState.value.toDoubleOrNull()
                            val price = input.toDoubleOrNull()
                            if (quantity != null && price != null) {
                                amountState.value = (quantity * price).toString()
                                amountEditedState.value = true
                            }
                        }
                    }
                    if (selectedCurrencyState.value == currencyCode) {
                        FormField(
                            "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} (${selectedCurrencyState.value})",
                            currencySymbol,
                            numeric = true,
                            onCalculate = {
                                val quantity = litersState.value.toDoubleOrNull()
                                val price = unitPriceState.value.toDoubleOrNull()
                                if (quantity != null && price != null) {
                                    // onCalculate repeats the liters times price product without
                                    // changing amountEditedState.
                                    amountState.value = (quantity * price).toString()
                                }
                            },
                        ) { amountState.value = it }
                    } else {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            FormField(
                                "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} (${selectedCurrencyState.value})",
                                currencySymbol,
                                numeric = true,
                                modifier = Modifier.weight(1f),
                                onCalculate = {
                                    val quantity = litersState.value.toDoubleOrNull()
                                    val price = unitPriceState.value.toDoubleOrNull()
                                    if (quantity != null && price != null) {
                                        amountState.value = (quantity * price).toString()
                                    }
                                },
                            ) { input ->
                                amountState.value = input
                                amountEditedState.value = true
                            }
                            FormField(
                                "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} ($currencyCode)",
                                baseAmountState.value,
                                numeric = true,
                                modifier = Modifier.weight(1f),
                            ) { input ->
                                baseAmountState.value = input
                                amountEditedState.value = false
                                baseAmountEditedState.value = true
                                val amount = amountState.value.toDoubleOrNull()
                                val base = input.toDoubleOrNull()
                                if (amount != null && base != null && amount > 0.0) {
                                    exchangeRateState.value = base / amount
                                }
                            }
                        }
                    }
                }
            }
            // Documents have a name, a total, an expiry date and an optional reminder. No mileage
            // field is shown here, but the mileage check at the bottom still applies.
            2 -> {
                FormField(
                    localize(
                        LocalLanguage.current,
                        "\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u0430",
                        "Document name",
                    ),
                    titleState.value,
                ) { titleState.value = it }
                if (selectedCurrencyState.value == currencyCode) {
                    FormField(
                        "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} (${selectedCurrencyState.value})",
                        amountState.value,
                        numeric = true,
                    ) { input ->
                        amountState.value = input
                        amountEditedState.value = true
                    }
                } else {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        FormField(
                            "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} (${selectedCurrencyState.value})",
                            amountState.value,
                            numeric = true,
                            modifier = Modifier.weight(1f),
                        ) { input ->
                            amountState.value = input
                            amountEditedState.value = true
                        }
                        FormField(
                            "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} ($currencyCode)",
                            baseAmountState.value,
                            numeric = true,
                            modifier = Modifier.weight(1f),
                        ) { input ->
                            baseAmountState.value = input
                            amountEditedState.value = false
                            baseAmountEditedState.value = true
                            val amount = amountState.value.toDoubleOrNull()
                            val base = input.toDoubleOrNull()
                            if (amount != null && base != null && amount > 0.0) {
                                exchangeRateState.value = base / amount
                            }
                        }
                    }
                }
                // The expiry picker works like the record date picker but writes dueDateState, so
                // the two dates are independent.
                OutlinedButton(
                    onClick = {
                        val calendar = Calendar.getInstance()
                        dueDateState.value?.let { calendar.timeInMillis = it }
                        DatePickerDialog(
                            context,
                            { _, year, month, day ->
                                calendar.set(year, month, day)
                                dueDateState.value = calendar.timeInMillis
                            },
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH),
                        ).show()
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                ) {
                    // With no expiry date the button asks the user to set one; otherwise it shows
                    // the formatted date.
                    Text(
                        dueDateState.value?.let {
                            localize(language, "Действует до", "Valid until") + ": " +
                                DateFormat.getDateInstance().format(Date(it))
                        } ?: localize(language, "Указать срок действия", "Set expiry date")
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = localizeAll(
                            language,
                            "\u041d\u0430\u043f\u043e\u043c\u043d\u0438\u0442\u044c \u0437\u0430 7 \u0434\u043d\u0435\u0439, \u0432 12:00",
                            "Remind 7 days before, at 12:00",
                            "Avisar 7 d\u00edas antes, a las 12:00",
                            "\u041d\u0430\u043f\u043e\u043c\u043d\u044f\u043d\u0435 7 \u0434\u043d\u0438 \u043f\u043e-\u0440\u0430\u043d\u043e, \u0432 12:00",
                            "\u041d\u0430\u0433\u0430\u0434\u0430\u0442\u0438 \u0437\u0430 7 \u0434\u043d\u0456\u0432, \u043e 12:00",
                        ),
                        modifier = Modifier.weight(1f),
                    )
                    // The switch can be changed only when an expiry date exists. Disabling it does
                    // not reset reminderEnabledState, and nothing in this form clears dueDateState
                    // once it is set.
                    Switch(
                        checked = reminderEnabledState.value,
                        onCheckedChange = { reminderEnabledState.value = it },
                        enabled = dueDateState.value != null,
                    )
                }
                // NotificationPermissionRequest stays in the composition only while the reminder
                // is on, so it leaves when the switch is turned off.
                if (reminderEnabledState.value) {
                    NotificationPermissionRequest()
                }
            }
            // Expenses have a free-text name plus the shared currency total fields.
            3 -> {
                FormField(
                    localizeAll(
                        language,
                        "\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u0440\u0430\u0441\u0445\u043e\u0434\u0430",
                        "Expense name",
                        "Nombre del gasto",
                        "\u0418\u043c\u0435 \u043d\u0430 \u0440\u0430\u0437\u0445\u043e\u0434\u0430",
                        "\u041d\u0430\u0437\u0432\u0430 \u0432\u0438\u0442\u0440\u0430\u0442\u0438",
                    ),
                    titleState.value,
                ) { titleState.value = it }
                if (selectedCurrencyState.value == currencyCode) {
                    FormField(
                        "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} (${selectedCurrencyState.value})",
                        amountState.value,
                        numeric = true,
                    ) { input ->
                        amountState.value = input
                        amountEditedState.value = true
                    }
                } else {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        FormField(
                            "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} (${selectedCurrencyState.value})",
                            amountState.value,
                            numeric = true,
                            modifier = Modifier.weight(1f),
                        ) { input ->
                            amountState.value = input
                            amountEditedState.value = true
                        }
                        FormField(
                            "${localize(language, "\u0421\u0443\u043c\u043c\u0430", "Total")} ($currencyCode)",
                            baseAmountState.value,
                            numeric = true,
                            modifier = Modifier.weight(1f),
                        ) { input ->
                            baseAmountState.value = input
                            amountEditedState.value = false
                            baseAmountEditedState.value = true
                            val amount = amountState.value.toDoubleOrNull()
                            val base = input.toDoubleOrNull()
                            if (amount != null && base != null && amount > 0.0) {
                                exchangeRateState.value = base / amount
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
        // All numeric inputs must be valid non-negative decimals, mileage and interval in range,
        // and the exchange rate finite and positive.
        val amounts = listOf(
            amountState.value,
            partsCostState.value,
            laborCostState.value,
            unitPriceState.value,
            litersState.value,
            energyState.value,
        )
        // Parsed as Int, so decimals such as "12.5", blanks and values beyond Int range give null
        // and fail the check.
        val mileage = mileageState.value.toIntOrNull()
        // The amounts list covers the fields of every tab, so a bad value left in a hidden tab's
        // field still disables submit. The mileage rule applies on all tabs, including documents
        // and expenses, which show no mileage field. The interval rule applies only to service
        // records: blank is allowed, otherwise 1 to 50,000,000, so "0" fails. abs(rate) <=
        // Double.MAX_VALUE is false for infinity and NaN, so only a finite rate above zero passes.
        val formValid = amounts.all { DecimalInput.validNonNegative(it) } &&
            mileage != null && mileage in 0..50_000_000 &&
            (
                serviceTypeState.intValue != 0 || intervalState.value.isBlank() ||
                    intervalState.value.toIntOrNull().let { it != null && it in 1..50_000_000 }
                ) &&
            abs(exchangeRateState.value) <= Double.MAX_VALUE && exchangeRateState.value > 0.0
        // A refuel needs a positive quantity of energy or fuel.
        val quantityValid = if (serviceTypeState.intValue == 1) {
            // The refuel quantity comes from energy for electric cars and from liters otherwise;
            // "0", blank or non-numeric text fails. Other record types skip this check.
            val quantity = (if (isElectric) energyState.value else litersState.value).toDoubleOrNull()
            quantity != null && abs(quantity) <= Double.MAX_VALUE && quantity > 0.0
        } else {
            true
        }
        // Pressing the button builds a ServiceRecordSubmitter from the current states and invokes
        // it at once; the selected rows are passed as a new set of their ids in a fresh
        // MutableState. Since && binds tighter than ||, the button is disabled when any of these
        // holds: a fuel record without premium, a service record on the free plan with an
        // interval, an invalid form, an invalid quantity, or a blank title on tab 0, the only tab
        // in 0..3 left by the three != tests.
        Button(
            onClick = {
                ServiceRecordSubmitter(
                    onSelect, record, car!!, isElectric, currencyCode, serviceTypeIndex, serviceTypeState, selectedFuelState,
                    titleState, dateState, amountState, mileageState, litersState, unitPriceState, energyState, partsCostState,
                    laborCostState, mutableStateOf(selectedServicesState.value.map { it.id }.toSet()), dueDateState,
                    intervalState, reminderEnabledState, selectedCurrencyState, exchangeRateState,
                ).invoke()
            },
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            enabled = !(
                !isPremium && serviceTypeState.intValue == 1 ||
                    serviceTypeState.intValue == 0 && isFreePlan && intervalState.value.isNotBlank() ||
                    !formValid ||
                    !quantityValid ||
                    titleState.value.isBlank() &&
                    serviceTypeState.intValue != 1 &&
                    serviceTypeState.intValue != 2 &&
                    serviceTypeState.intValue != 3
                ),
        ) {
            // The label matches the heading: Add for a new record, Save when editing, read through
            // LocalLanguage.current.
            Text(
                if (record == null) {
                    localize(LocalLanguage.current, "Добавить", "Add")
                } else {
                    localize(LocalLanguage.current, "Сохранить", "Save")
                }
            )
        }
    }
}
