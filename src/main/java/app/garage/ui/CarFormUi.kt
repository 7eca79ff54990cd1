/*
 * Drives the add/edit car dialog: a step wizard over the stored car catalog, a hand-entry form for
 * unlisted cars, and a location prompt before a catalog car is submitted. CatalogViewModel
 * supplies the catalog as a StateFlow; CarForm keeps every wizard field in remembered state, which
 * CatalogSteps advances through steps 0 to 4 and DetailsSection edits at step 4. saveVehicle
 * receives pendingSelection and askLocation along with the submit callbacks, and the location
 * dialogs later submit whatever pendingSelection holds. Each submit path gets onSaved, which sets
 * sent and disables Save.
 */
package app.garage.ui

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.catalog.util.MappingFunction
import app.util.localizeCommon
import app.util.pickLocalized
import com.talvara.app.GarageApplication
import com.talvara.app.data.VehicleRegistration
import com.talvara.app.data.catalog.CatalogEngine
import com.talvara.app.data.catalog.CatalogEnvelope
import com.talvara.app.data.catalog.CatalogMake
import com.talvara.app.data.catalog.CatalogModel
import com.talvara.app.data.catalog.CatalogRepository
import com.talvara.app.data.catalog.RefreshResult
import com.talvara.app.data.cloud.V2Repository
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Alternate names for the same object and class; code using either name reaches the same
 * declarations.
 */
typealias CarFormHelpers = CarFormUi
typealias FuelOption = FuelChoice

/** The car catalog for the car form: the stored catalog at once, then a refresh from the server. */
class CatalogViewModel(private val repository: CatalogRepository) : ViewModel() {
    /**
     * Null until the first load finishes; CarForm shows its loading text while it stays null.
     */
    val catalog = MutableStateFlow<CatalogEnvelope?>(null)
    /**
     * The latest refresh outcome, null until the first refresh returns and overwritten by each
     * later one.
     */
    val refreshResult = MutableStateFlow<RefreshResult?>(null)

    /**
     * Loading starts as soon as the view model is made, so the stored catalog appears without
     * waiting for the network. refresh runs only after that load, so its null check sees the
     * loaded value.
     */
    init {
        viewModelScope.launch {
            // repository.load runs on the IO dispatcher; a null result leaves catalog null, and
            // refresh then tries another load.
            catalog.value = withContext(Dispatchers.IO) { repository.load() }
            refresh()
        }
    }

    fun refresh() {
        viewModelScope.launch {
            val result = repository.refresh()
            refreshResult.value = result
            // The store is read again only when the refresh reports new data or nothing was loaded
            // before; for example, an unchanged result with a catalog already loaded keeps the
            // current value and skips the disk read.
            if (result is RefreshResult.Updated || catalog.value == null) {
                // A null load keeps the previous catalog instead of clearing it, so a failed read
                // after an update never blanks the list.
                withContext(Dispatchers.IO) { repository.load() }?.let { catalog.value = it }
            }
        }
    }
}

/** The car form (catalog wizard, unlisted car, registration, location) and its helpers. */
object CarFormUi {
    /**
     * The wizard's fuel codes; createFuelOption has labels for exactly these four.
     */
    val fuelKeys = listOf("petrol", "diesel", "hybrid", "electric")
    /**
     * The transmission chips DetailsSection shows, in this order; translateTransmission also knows
     * single_speed, which gets no chip.
     */
    val transmissionKeys = listOf("manual", "automatic", "robot", "cvt")

    /** "Golf VII (2012–2020)"; a missing generation or year range is left out. */
    @JvmStatic
    fun buildModelLabel(model: CatalogModel): String {
        // Only year_from decides whether the parentheses appear: year_from 2012 with no year_to
        // gives " (2012–)", and without year_from the range is dropped even when year_to is set.
        val years = model.year_from?.let { from -> " ($from–${model.year_to ?: ""})" } ?: ""
        // listOfNotNull drops a null generation, so name "Golf", generation "VII" and years 2012
        // to 2020 give "Golf VII (2012–2020)", and without a generation "Golf (2012–2020)".
        return listOfNotNull(model.name, model.generation).joinToString(" ") + years
    }

    /** The fuel choice for a catalog fuel code in the language; null for an unknown code. */
    @JvmStatic
    fun createFuelOption(code: String, language: String?): FuelChoice? {
        // A null language is passed on to pickLocalized as an empty string.
        val lang = language.orEmpty()
        // An unknown code returns null from inside the when, so the mapNotNull in CatalogSteps
        // drops fuel types that have no label here.
        val label = when (code) {
            "petrol" -> pickLocalized(lang, "Бензин", "Petrol", "Gasolina", "Бензин", "Бензин")
            "diesel" -> pickLocalized(lang, "Дизель", "Diesel", "Diésel", "Дизел", "Дизель")
            "hybrid" -> pickLocalized(lang, "Гибрид", "Hybrid", "Híbrido", "Хибрид", "Гібрид")
            "electric" -> pickLocalized(lang, "Электро", "Electric", "Eléctrico", "Електрически", "Електро")
            else -> return null
        }
        // The key keeps the catalog code, which step 3 compares with each engine's fuel_type; the
        // label is only displayed.
        return FuelChoice(code, label)
    }

    /**
     * Maps a transmission code to its label; an unknown code comes back unchanged and is shown as
     * it is.
     */
    @JvmStatic
    fun translateTransmission(code: String, language: String): String = when (code) {
        "manual" -> pickLocalized(language, "Механика", "Manual", "Manual", "Ръчна", "Механіка")
        "automatic" -> pickLocalized(language, "Автомат", "Automatic", "Automática", "Автоматична", "Автомат")
        "robot" -> pickLocalized(language, "Робот", "Robotized", "Robotizada", "Роботизирана", "Робот")
        "cvt" -> pickLocalized(language, "Вариатор", "CVT", "CVT", "Вариатор", "Варіатор")
        "single_speed" -> pickLocalized(language, "Одноступенчатая", "Single speed", "Una velocidad", "Едноскоростна", "Одноступінчаста")
        else -> code
    }

    /** Hands a finished selection to the form's caller, then tells the form it was sent. */
    @JvmStatic
    fun dispatchResult(onSaved: () -> Unit, onSuccess: (CatalogCarSelection) -> Unit, selection: CatalogCarSelection) {
        // onSuccess runs first, so the caller has the selection before onSaved marks the form as
        // sent and disables Save.
        onSuccess(selection)
        onSaved()
    }

    /**
     * Writes the step through intValue, which recomposes CatalogSteps on the new step.
     */
    @JvmStatic
    fun setIntValue(value: Int, state: MutableIntState) {
        state.intValue = value
    }

    /**
     * Does exactly what setIntValue does, under a second name.
     */
    @JvmStatic
    fun setIntState(value: Int, state: MutableIntState) = setIntValue(value, state)

    /**
     * The add/edit car form. The catalog wizard goes make → model → fuel → engine → details; an
     * unlisted car (onCustom) is entered by hand. A cloud car prefills the form. Trailing
     * parameters are the compiled callers' composer and flag words (unused here).
     */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    internal fun CarForm(
        onSubmitCar: Function1<*, *>,
        onDismiss: () -> Unit,
        title: String?,
        cloudCar: V2Repository.UserCarV2?,
        mileage: Int?,
        licensePlate: String?,
        plateCountryCode: String?,
        onSkip: (() -> Unit)?,
        onUnlisted: (() -> Unit)?,
        onCustomCar: Function1<*, *>?,
        catalogViewModel: CatalogViewModel?,
        composer: Composer? = null,
        changed: Int = 0,
        changed1: Int = 0,
        defaults: Int = 0,
    ) {
        // The callbacks arrive untyped and these casts are unchecked, so a caller passing a
        // function with another parameter type fails only when it is invoked with a selection.
        @Suppress("UNCHECKED_CAST") val onSubmit = onSubmitCar as (CatalogCarSelection) -> Unit
        @Suppress("UNCHECKED_CAST") val onCustom = onCustomCar as ((CustomCarSelection) -> Unit)?
        val language = LocalAppLanguage.current
        val context = LocalContext.current
        // A passed view model is used as is; otherwise one is taken from the surrounding
        // ViewModelStoreOwner, so reopening the form under the same owner reuses the catalog
        // already loaded.
        val catalogSource = catalogViewModel ?: viewModel {
            CatalogViewModel((context.applicationContext as GarageApplication).catalogRepository)
        }
        val catalog by catalogSource.catalog.collectAsState()
        // A random id remembered for the form's lifetime and passed to both save paths, so
        // repeated saves from one open form carry the same id.
        val requestId = remember { UUID.randomUUID().toString() }
        // Step 0 is make, 1 model, 2 fuel, 3 engine and 4 details; CatalogSteps and the Save
        // condition both read it.
        val step = remember { mutableIntStateOf(0) }
        // One search text shared by the make, model and engine steps; picking a model or an
        // engine, and pressing Back, clear it.
        val query = remember { mutableStateOf("") }
        val make = remember { mutableStateOf<CatalogMake?>(null) }
        val model = remember { mutableStateOf<CatalogModel?>(null) }
        val fuel = remember { mutableStateOf<FuelOption?>(null) }
        val engine = remember { mutableStateOf<CatalogEngine?>(null) }
        val transmission = remember { mutableStateOf("manual") }
        val year = remember { mutableStateOf("") }
        val lpg = remember { mutableStateOf(false) }
        // Prefilled from mileage; initial values are read only on the first composition, so later
        // changes of mileage, licensePlate or plateCountryCode do not reach a form that is already
        // open.
        val odometer = remember { mutableStateOf(mileage?.toString() ?: "") }
        val plate = remember { mutableStateOf(licensePlate.orEmpty()) }
        val plateCountry = remember { mutableStateOf(plateCountryCode.orEmpty()) }
        // A cloud car marked is_custom opens straight into the unlisted form, but only when
        // onCustom is given.
        val unlisted = remember { mutableStateOf(cloudCar?.is_custom == true) }
        // The selection waiting for a location answer; the prompt's Skip and the manual location
        // dialog submit from it.
        val pendingSelection = remember { mutableStateOf<CatalogCarSelection?>(null) }
        // Handed to saveVehicle; the location prompt below is shown while it is true.
        val askLocation = remember { mutableStateOf(false) }
        val manualLocation = remember { mutableStateOf(false) }
        val sent = remember { mutableStateOf(false) }
        // Passed to every submit path; once sent is set, Save stays disabled for the rest of this
        // form's life.
        val onSaved = { sent.value = true }
        // Prefills the wizard from the cloud car once the catalog is there.
        val catalogState = remember { mutableStateOf<CatalogEnvelope?>(null) }
        // Written on every composition, so the matcher, which is remembered only once, reads the
        // current catalog through this state instead of the value seen on the first composition.
        catalogState.value = catalog
        // Keyed on catalog and cloudCar, so the match runs again when the catalog arrives or
        // changes after a refresh; the block itself is remembered once, with the first language
        // and mileage.
        LaunchedEffect(catalog, cloudCar, block = remember {
            CarCatalogMatcher(cloudCar, language, mileage, catalogState, make, model, fuel, engine, transmission, year, odometer, lpg, step, null)
        } as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        // Granted: the pending car is sent (the save reads the location); refused: the manual form.
        val locationLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(), GarageListContent(pendingSelection, onSaved, onSubmit, manualLocation),
        )
        // usePlatformDefaultWidth false lets the surface set its own width, 94 percent of the
        // window.
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Surface(Modifier.fillMaxWidth(0.94f).testTag("car-form"), shape = MaterialTheme.shapes.large) {
                Column(
                    Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Both conditions are needed: without onCustom the unlisted form could not
                    // submit, so the catalog wizard is shown even for an is_custom car.
                    if (unlisted.value && onCustom != null) {
                        UnlistedCarForm(language, requestId, cloudCar, mileage, licensePlate, plateCountryCode, onCustom)
                    } else {
                        // A title from the caller replaces the default add-vehicle heading.
                        Text(
                            title ?: pickLocalized(language, "Добавить автомобиль", "Add vehicle", "Añadir vehículo", "Добавяне на автомобил", "Додати автомобіль"),
                            style = MaterialTheme.typography.titleLarge,
                        )
                        val loaded = catalog
                        // Until the first load completes, only the loading text shows here; the
                        // buttons below still render.
                        if (loaded == null) {
                            Text(pickLocalized(language, "Каталог загружается…", "Loading the catalog…", "Cargando el catálogo…", "Каталогът се зарежда…", "Каталог завантажується…"))
                        } else {
                            CatalogSteps(language, loaded, step, query, make, model, fuel, engine)
                        }
                        // Save shows only at the last step with make, model and engine picked; the
                        // !! on engine below relies on this check.
                        if (step.intValue == 4 && make.value != null && model.value != null && engine.value != null) {
                            // The chosen fuel's key is used first; the engine's fuel_type is used
                            // only when no fuel is set.
                            DetailsSection(language, fuel.value?.key ?: engine.value!!.fuel_type, year, odometer, lpg, transmission, plate, plateCountry)
                            // A non-blank plate whose country comes back null keeps Save disabled;
                            // an empty plate needs no country.
                            val country = VehicleRegistration.country(plate.value, plateCountry.value)
                            Button(
                                onClick = {
                                    saveVehicle(
                                        requestId, make, model, fuel, engine, transmission, year, lpg, odometer, plate,
                                        plateCountry, context, onSaved, onSubmit, pendingSelection, askLocation,
                                    )
                                },
                                enabled = !sent.value && (plate.value.isBlank() || country != null),
                                modifier = Modifier.fillMaxWidth().testTag("car-form-save"),
                            ) { ButtonContent(language, 5)(this, currentComposer, 0) }
                        }
                        // Back is hidden on the first step, so this button never moves step below
                        // 0.
                        if (step.intValue > 0) {
                            // Going back one step also clears the search, so the previous list
                            // shows unfiltered; the earlier choices stay set.
                            TextButton(onClick = { setIntValue(step.intValue - 1, step); query.value = "" }) {
                                Text(pickLocalized(language, "Назад", "Back", "Atrás", "Назад", "Назад"))
                            }
                        }
                        if (onCustom != null) {
                            // The caller is told about the switch first; the form then swaps to
                            // the unlisted form on the next composition.
                            TextButton(onClick = { onUnlisted?.invoke(); unlisted.value = true }, modifier = Modifier.testTag("car-form-unlisted")) {
                                ButtonContent(language, 0)(this, currentComposer, 0)
                            }
                        }
                        // Skip shows only when the caller gives onSkip, and it leaves the form's
                        // own state untouched.
                        if (onSkip != null) {
                            TextButton(onClick = onSkip) { ButtonContent(language, 4)(this, currentComposer, 0) }
                        }
                    }
                    // Cancel sits outside both branches, so it shows in the wizard and in the
                    // unlisted form alike.
                    TextButton(onClick = onDismiss) { ButtonContent(language, 20)(this, currentComposer, 0) }
                }
            }
        }
        // Shown above the form dialog while askLocation is set; each of its buttons clears
        // askLocation first, and dismissing it clears only askLocation and leaves the pending
        // selection unsent.
        if (askLocation.value) {
            AlertDialog(
                onDismissRequest = { askLocation.value = false },
                title = { LabelContent(language, 8)(currentComposer, 0) },
                text = { LabelContent(language, 9)(currentComposer, 0) },
                confirmButton = {
                    Button(onClick = {
                        askLocation.value = false
                        locationLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
                    }) { ButtonContent(language, 1)(this, currentComposer, 0) }
                },
                dismissButton = {
                    Column {
                        // Manual entry keeps the pending selection in place for
                        // ManualLocationDialog, which receives it along with the typed fields.
                        TextButton(onClick = { askLocation.value = false; manualLocation.value = true }, modifier = Modifier.testTag("location-manual")) {
                            LabelContent(language, 4)(currentComposer, 0)
                        }
                        // Skip submits the pending selection without any location and then clears
                        // it; if nothing is pending, it only closes the prompt.
                        TextButton(onClick = {
                            askLocation.value = false
                            pendingSelection.value?.let { dispatchResult(onSaved, onSubmit, it) }
                            pendingSelection.value = null
                        }, modifier = Modifier.testTag("location-skip")) { ButtonContent(language, 2)(this, currentComposer, 0) }
                    }
                },
            )
        }
        // Stays composed while manualLocation is set; the permission launcher's result handler
        // also receives manualLocation.
        if (manualLocation.value) {
            // Gets the same pendingSelection, onSaved and onSubmit as the other submit paths.
            ManualLocationDialog(language, pendingSelection, manualLocation, onSaved, onSubmit)
        }
    }

    /**
     * Renders the body of the current wizard step; each choice writes its state and advances step,
     * which recomposes this with the next list.
     */
    @Composable
    private fun CatalogSteps(
        language: String,
        catalog: CatalogEnvelope,
        step: MutableIntState,
        query: MutableState<String>,
        make: MutableState<CatalogMake?>,
        model: MutableState<CatalogModel?>,
        fuel: MutableState<FuelOption?>,
        engine: MutableState<CatalogEngine?>,
    ) {
        // Trimmed once, so a query made only of spaces shows the full list in every searchable
        // step.
        val search = query.value.trim()
        // Only steps 0 to 3 offer choices; any other step shows a one-line summary of make, model
        // and engine joined by dots.
        when (step.intValue) {
            0 -> {
                SearchField(query, LabelContent(language, 3))
                // Makes are sorted by the string MappingFunction(13) yields, which is also passed
                // to the list as its last argument, and then filtered by the make's name.
                val makes = catalog.makes.sortedBy { MappingFunction(13)(it) as String }
                    .filter { search.isEmpty() || it.name.contains(search, ignoreCase = true) }
                // A chip per make (keyed by its external key); a new make clears what belonged to the old one.
                LazyColumn(
                    Modifier.heightIn(max = 360.dp),
                    content = GarageListContent(makes, MappingFunction(12), GarageListContent(make, model, query, step, 2), MappingFunction(13)),
                )
            }
            // Only models of the picked make are listed, sorted by two keys and filtered by name
            // like the makes.
            1 -> {
                // Every searchable step uses the same SearchField and differs only in its label.
                SearchField(query, LabelContent(language, 1))
                catalog.models.filter { it.make_id == make.value?.id }
                    .sortedWith(compareBy({ MappingFunction(7)(it) as String }, { MappingFunction(8)(it) as Int }))
                    .filter { search.isEmpty() || it.name.contains(search, ignoreCase = true) }
                    .forEach { item ->
                        OptionRow(MappingFunction(15)(item) as String, "model-${item.external_key}") {
                            // Picking a model clears fuel and engine, so an engine of the previous
                            // model can never reach step 4 with the new model.
                            model.value = item
                            fuel.value = null
                            engine.value = null
                            query.value = ""
                            setIntValue(2, step)
                        }
                    }
            }
            // Fuel has no search: there is one button per distinct fuel type among the model's
            // engines, so engines with petrol, petrol and diesel give two buttons.
            2 -> catalog.engines.filter { it.model_id == model.value?.id }.map { it.fuel_type }.distinct()
                .mapNotNull { createFuelOption(it, language) }
                .forEach { option ->
                    OptionRow(option.label, "fuel-${option.key}") {
                        // The previous engine stays set, but within the wizard step 4 is reached
                        // again only by picking an engine in step 3, which replaces it.
                        fuel.value = option
                        setIntValue(3, step)
                    }
                }
            3 -> {
                SearchField(query, LabelContent(language, 2))
                // Engines must match both the picked model and the chosen fuel's key.
                catalog.engines.filter { it.model_id == model.value?.id && it.fuel_type == fuel.value?.key }
                    .sortedBy { MappingFunction(10)(it) as Int }
                    .filter { search.isEmpty() || it.name.contains(search, ignoreCase = true) }
                    .forEach { item ->
                        OptionRow(MappingFunction(17)(item) as String, "engine-${item.external_key}") {
                            // The query is cleared, so going back from the details step to the
                            // engines shows them unfiltered.
                            engine.value = item
                            query.value = ""
                            setIntValue(4, step)
                        }
                    }
            }
            else -> Text(
                listOfNotNull(make.value?.name, model.value?.let(::buildModelLabel), engine.value?.let { MappingFunction(17)(it) as String })
                    .joinToString(" · "),
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }

    @Composable
    private fun SearchField(query: MutableState<String>, label: LabelContent) {
        // Writes straight into the shared query, which CatalogSteps trims and filters by when it
        // recomposes.
        OutlinedTextField(
            query.value, { query.value = it }, Modifier.fillMaxWidth().testTag("catalog-search"),
            label = { label(currentComposer, 0) }, singleLine = true,
        )
    }

    /**
     * A full-width outlined button for each choice in the model, fuel and engine steps.
     */
    @Composable
    private fun OptionRow(text: String, tag: String, onClick: () -> Unit) {
        // The test tag carries the item's external key, as in "model-" plus the key, so tests can
        // pick an item by its key.
        OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth().testTag(tag)) { Text(text) }
    }

    /** Year, mileage, LPG (petrol and hybrid only), transmission (none for electric), plate and its country. */
    @Composable
    private fun DetailsSection(
        language: String,
        fuelKey: String,
        year: MutableState<String>,
        odometer: MutableState<String>,
        lpg: MutableState<Boolean>,
        transmission: MutableState<String>,
        plate: MutableState<String>,
        plateCountry: MutableState<String>,
    ) {
        // StateUpdateLambda receives the field's state and a number that selects its update; the
        // cast to a String callback is unchecked.
        OutlinedTextField(
            year.value, StateUpdateLambda(year, 18) as (String) -> Unit, Modifier.fillMaxWidth().testTag("car-form-year"),
            label = { LabelContent(language, 16)(currentComposer, 0) }, singleLine = true,
        )
        OutlinedTextField(
            odometer.value, StateUpdateLambda(odometer, 23) as (String) -> Unit, Modifier.fillMaxWidth().testTag("car-form-mileage"),
            label = { LabelContent(language, 17)(currentComposer, 0) }, singleLine = true,
        )
        // LPG applies only to petrol and hybrid; for other fuels the chip is hidden, but lpg keeps
        // its last value.
        if (fuelKey == "petrol" || fuelKey == "hybrid") {
            FilterChip(
                selected = lpg.value, onClick = { lpg.value = !lpg.value },
                label = { LabelContent(language, 18)(currentComposer, 0) }, modifier = Modifier.testTag("car-form-lpg"),
            )
        }
        // Electric cars get no transmission chips, yet transmission keeps its value, which is
        // manual by default.
        if (fuelKey != "electric") {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                transmissionKeys.forEach { key ->
                    FilterChip(
                        selected = transmission.value == key, onClick = { transmission.value = key },
                        label = { Text(translateTransmission(key, language)) }, modifier = Modifier.testTag("transmission-$key"),
                    )
                }
            }
        }
        // The plate field reports through the two lambdas, which write into this form's state; the
        // Save check reads the same values.
        app.garage.components.RegistrationPlateField(plate.value, plateCountry.value, { plate.value = it }, { plateCountry.value = it })
    }

    @Composable
    private fun ManualLocationDialog(
        language: String,
        pendingSelection: MutableState<CatalogCarSelection?>,
        visible: MutableState<Boolean>,
        onSaved: () -> Unit,
        onSubmit: (CatalogCarSelection) -> Unit,
    ) {
        // These fields are remembered inside the dialog, so closing and reopening it starts them
        // empty again.
        val countryCode = remember { mutableStateOf("") }
        val region = remember { mutableStateOf("") }
        val city = remember { mutableStateOf("") }
        // The dialog has no dismiss button; tapping outside only clears visible and leaves
        // pendingSelection unsent.
        AlertDialog(
            onDismissRequest = { visible.value = false },
            title = { LabelContent(language, 4)(currentComposer, 0) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        pickLocalized(
                            language,
                            "Можно указать только страну, регион и город. Точные координаты не сохраняются.",
                            "You can enter only the country, region and city. Exact coordinates are not stored.",
                            "Puedes indicar solo el país, la región y la ciudad. No se guardan las coordenadas exactas.",
                            "Можете да посочите само държава, регион и град. Точните координати не се съхраняват.",
                            "Можна вказати лише країну, регіон і місто. Точні координати не зберігаються.",
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Each field gets its own StateUpdateLambda; on save, all three states go to
                    // VehicleFormSubmitAction together with the pending selection.
                    OutlinedTextField(countryCode.value, StateUpdateLambda(countryCode, 14) as (String) -> Unit, Modifier.fillMaxWidth().testTag("location-country"), label = { LabelContent(language, 5)(currentComposer, 0) }, singleLine = true)
                    OutlinedTextField(region.value, StateUpdateLambda(region, 15) as (String) -> Unit, Modifier.fillMaxWidth().testTag("location-region"), label = { LabelContent(language, 6)(currentComposer, 0) }, singleLine = true)
                    OutlinedTextField(city.value, StateUpdateLambda(city, 16) as (String) -> Unit, Modifier.fillMaxWidth().testTag("location-city"), label = { LabelContent(language, 7)(currentComposer, 0) }, singleLine = true)
                }
            },
            confirmButton = {
                Button(
                    onClick = VehicleFormSubmitAction(pendingSelection, visible, countryCode, region, city, onSaved, onSubmit),
                    modifier = Modifier.testTag("location-save"),
                ) { ButtonContent(language, 3)(this, currentComposer, 0) }
            },
        )
    }

    /** The unlisted car: AddUnlistedCarSheet, sent as a CustomCarSelection (BuildRegistrationAction). */
    @Composable
    private fun UnlistedCarForm(
        language: String,
        requestId: String,
        cloudCar: V2Repository.UserCarV2?,
        mileage: Int?,
        licensePlate: String?,
        plateCountryCode: String?,
        onCustom: (CustomCarSelection) -> Unit,
    ) {
        // Prefilled from the cloud car's custom fields; without a cloud car the fields start as
        // empty text, petrol, manual and no LPG.
        val make = remember { mutableStateOf(cloudCar?.custom_make.orEmpty()) }
        val model = remember { mutableStateOf(cloudCar?.custom_model.orEmpty()) }
        val engineName = remember { mutableStateOf(cloudCar?.custom_engine.orEmpty()) }
        val plate = remember { mutableStateOf(licensePlate.orEmpty()) }
        val plateCountry = remember { mutableStateOf(plateCountryCode.orEmpty()) }
        val fuelType = remember { mutableStateOf(cloudCar?.fuel_type ?: "petrol") }
        val transmission = remember { mutableStateOf(cloudCar?.transmission_type ?: "manual") }
        val lpg = remember { mutableStateOf(cloudCar?.has_lpg ?: false) }
        val year = remember { mutableStateOf(cloudCar?.car_year?.toString().orEmpty()) }
        // The passed mileage is used before the cloud car's odometer; with neither, the field
        // starts empty.
        val odometer = remember { mutableStateOf((mileage ?: cloudCar?.current_odometer_km)?.toString().orEmpty()) }
        Column {
            // The sheet gets the state holders to edit and a callback that builds and sends the
            // selection from them.
            AddUnlistedCarSheet(
                language,
                {
                    // A new action is made and run on each call, with the sheet's argument and all
                    // of the form's state holders.
                    BuildRegistrationAction(
                        onCustom, it, make, model, engineName, fuelType, transmission, year, lpg, odometer, plate, plateCountry,
                    )()
                },
                requestId, make, model, engineName, plate, plateCountry, fuelType, transmission, lpg, year, odometer,
            )
        }
    }
}

/**
 * Builds the CatalogCarSelection from the wizard (VehicleSaveAction's rules); without the
 * location permission the selection waits for the location dialog.
 */
internal fun saveVehicle(
    requestId: String,
    makeState: MutableState<CatalogMake?>,
    modelState: MutableState<CatalogModel?>,
    trimState: MutableState<FuelOption?>,
    engineState: MutableState<CatalogEngine?>,
    transmissionState: MutableState<String>,
    yearState: MutableState<String>,
    lpgState: MutableState<Boolean>,
    mileageState: MutableState<String>,
    plateState: MutableState<String>,
    countryState: MutableState<String>,
    context: android.content.Context,
    onSaved: () -> Unit,
    onSuccess: (CatalogCarSelection) -> Unit,
    pendingRegistration: MutableState<CatalogCarSelection?>,
    permissionRequested: MutableState<Boolean>,
) = vehicleSaveAction(
    requestId, makeState, modelState, trimState, engineState, transmissionState, yearState, lpgState, mileageState,
    plateState, countryState, context, onSaved, onSuccess, pendingRegistration, permissionRequested,
)

/** Language-picked texts shared by the main-screen parts. */
internal fun carTexts(language: String, ru: String, en: String) = localizeCommon(language, ru, en)
