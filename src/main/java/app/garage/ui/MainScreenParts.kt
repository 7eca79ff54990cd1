/*
 * Supplies the main screen's building blocks: launched-effect bodies that decide when the premium
 * upsell, the editor prompt and the premium refresh run, small callable objects that write Compose
 * state when a button is pressed, and composables for the tab bar, the add button, the dialogs and
 * the account sheet. Most objects receive the screen's MutableState holders and write them
 * directly, so the screen recomposes from those writes rather than from return values. Several
 * classes switch on an integer kind, id or branch fixed at construction, so one class serves
 * several call sites, and that number decides which state is cast and written. Plan activation
 * from the account sheet, the upsell and onboarding all funnels through activatePlan, which
 * launches on the view model's scope and reports back through PurchaseResultHandler.
 */
package app.garage.ui

import android.content.SharedPreferences
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.LocalGasStation
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.garage.setup.PremiumUpsellDialog
import app.ui.GarageScreens
import app.util.localizeCommon
import app.util.pickLocalized
import app.util.supportedCurrencies
import com.talvara.app.data.Car
import com.talvara.app.data.Record
import com.talvara.app.data.RecordAccessError
import com.talvara.app.data.cloud.Billing
import com.talvara.app.data.cloud.V2Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * The pieces CarDetailScreenContent (the main screen) calls, under the names it uses. Several are
 * the project's own classes under other names (typealiases); the rest are written from their call
 * sites. Composables take the compiled callers' trailing composer and flag words and ignore them.
 */

internal typealias ScreenBody = CarSelectionContent
typealias ScreenAction = ActionThunk
internal typealias CarFormCallback = SelectionLaunchHandler
internal typealias PendingCarCallback = CarSelectionHandler
typealias ClearStates = ResetStatePair
typealias PreferenceDismissAction = DismissTipAction

/** Remembers the index of the app entry the premium upsell was last opened for (CarSelectionCoroutine). */
class RecordDataSource {
    /**
     * Null until the upsell first opens, so the first eligible entry always passes
     * ScreenSyncEffect's check; afterwards it holds that entry's index, and any effect built on
     * the same source instance sees it.
     */
    @JvmField var lastIndex: Int? = null
}

/**
 * Opens the premium upsell (languageCode in the screen) once per app entry: only for a free user,
 * when the entry index is still the one this run started for and nothing else covers the screen;
 * on the history tab not while the swipe tip shows.
 */
class ScreenSyncEffect(
    private val source: RecordDataSource,
    private val entryIndex: Int,
    private val premium: State<Boolean>,
    private val openUpsell: MutableState<Boolean>,
    private val currentEntry: MutableIntState,
    private val uiState: State<app.garage.state.ScreenUiState>,
    private val onboarding: State<Boolean>,
    private val accountSheet: State<Boolean>,
    private val recordEditor: State<Boolean>,
    private val carForm: State<Boolean>,
    private val completeCar: State<Car?>,
    private val editCar: State<Car?>,
    private val busy: State<Boolean>,
    private val internetMessage: State<Boolean>,
    private val accessError: State<RecordAccessError?>,
    private val errorText: State<String?>,
    private val tab: MutableIntState,
    private val swipeTip: State<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Reads every state once when invoked, so each run decides from a snapshot; a later change in
     * any flag is only considered when the effect runs again.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A premium user never sees the upsell: the flag is forced off even if it was already
        // open, and lastIndex is left untouched.
        if (premium.value) {
            openUpsell.value = false
            return
        }
        // True only when no overlay, sheet, form, pending car, busy state, message or error is
        // showing. Tab 2 additionally needs the swipe tip hidden; on tabs 0, 1 and 3 the tip is
        // ignored. Example: tab 2 with swipeTip true gives false, so the upsell waits.
        val free = !uiState.value.overlayVisible && !onboarding.value && !accountSheet.value && !recordEditor.value &&
            !carForm.value && completeCar.value == null && editCar.value == null && !busy.value && !internetMessage.value &&
            accessError.value == null && errorText.value == null && (tab.intValue != 2 || !swipeTip.value)
        // Three gates: this run's entryIndex must still equal currentEntry, the screen must be
        // free, and the upsell must not already have opened for this entry. Example: entryIndex 3,
        // currentEntry 3, lastIndex null opens it; a rerun with lastIndex 3 does nothing, and a
        // run while currentEntry is -1 does nothing either.
        if (entryIndex == currentEntry.intValue && free && source.lastIndex != entryIndex) {
            // Recorded before the flag is raised, so any rerun for the same entry stops at the
            // check above.
            source.lastIndex = entryIndex
            openUpsell.value = true
        }
    }
}

/**
 * The editor-prompt effect (keys: the prompt, the record id and the premium flag), FuelRecordReset:
 * a free user's fuel record closes the editor, and the account sheet (with Premium) opens.
 */
class RecordPromptEffect(
    private val prompt: MutableState<Boolean>,
    private val record: MutableState<Record?>,
    private val premium: MutableState<Boolean>,
    private val accountSheet: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The account-sheet holder is cast to a nullable-Boolean holder only to match
     * FuelRecordReset's parameter type; generics are erased, so the cast does no runtime check.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) = FuelRecordReset(prompt, record, premium, accountSheet as MutableState<Boolean?>)
}

/**
 * Refreshes the premium status when the screen starts, the account sheet opens or a sync succeeds
 * (RateRefreshJob): the entry index is -1 while it loads, then this entry's, which lets the premium
 * upsell open once.
 */
class SyncStatusEffect(
    private val viewModel: CarViewModel,
    private val entryIndex: Int,
    private val currentEntry: MutableIntState,
    private val premium: MutableState<Boolean>,
    private val expiry: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Hands over the entry index and the current-entry holder that ScreenSyncEffect later
     * compares, so the refresh controls when the upsell may open.
     */
    override suspend fun invoke(scope: CoroutineScope) = rateRefreshJob(viewModel, entryIndex, currentEntry, premium, expiry)
}

/** Bound references to view-model methods (SwitchFunction0 0, 1, 3), usable as () -> Unit. */
class MethodReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        // kind picks both the method and the receiver cast: 0 needs a GarageViewModel bound, 1 and
        // every other value a CarViewModel; a mismatched receiver throws ClassCastException.
        return when (kind) {
            0 -> (boundReceiver as GarageViewModel).signOut()
            // Any kind besides 0 and 1 lands here, including the 3 named in the class comment.
            1 -> (boundReceiver as CarViewModel).dismissInternetMessage()
            else -> (boundReceiver as CarViewModel).dismissRecordAccessError()
        }
    }
}

/** The account sheet's "sync now": the view model's syncNow(Boolean) as () -> Unit. */
class SyncNowReference(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    /**
     * Always passes true. The arity, name and signature arguments are kept by
     * FunctionReferenceImpl for the reference's equality and description; invoke does not use
     * them.
     */
    override fun invoke(): Any? = (boundReceiver as CarViewModel).syncNow(true)
}

/** One-shot writes that close a dialog or sheet (ResetFlagAction 22–27). */
class DismissState(private val state: MutableState<*>, private val id: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The write depends only on id, so id must match the holder's type: 23 or 27 for a Boolean
        // flag, any other id for a nullable holder.
        when (id) {
            23, 27 -> (state as MutableState<Boolean>).value = false
            else -> (state as MutableState<Any?>).value = null
        }
    }
}

/** The linked-car sheet's edit: its car goes to the catalog edit form (ComputeRatioAction 4). */
class EditLinkedCarAction(
    private val linkedCar: MutableState<Car?>,
    private val pendingCar: MutableState<Car?>,
    private val sheetOpen: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") id: Int,
) : () -> Unit {
    /**
     * Order matters: the car is copied into pendingCar before linkedCar is cleared, otherwise the
     * form would receive null.
     */
    override fun invoke() {
        pendingCar.value = linkedCar.value
        // The sheet closes in the same call, so the linked-car sheet and the edit form are not
        // both open.
        sheetOpen.value = false
        linkedCar.value = null
    }
}

/** Whether the record editor prompt is up. */
fun cloudPromptValue(state: MutableState<Boolean>): Boolean = state.value

/**
 * Two composable slots of the main screen (BranchingComposeLambda 4 and 5): the bottom navigation
 * bar (language, page) and the "Internet required" dialog's button (view model, language).
 */
class ScreenComposables {
    /**
     * 4 selects the navigation bar; every other value selects the dialog button.
     */
    private val branch: Int
    /**
     * Typed Any? because the two constructors type it differently; invoke casts it to MutableState
     * in both branches.
     */
    private val primary: Any?
    private val secondary: Any?

    constructor(primary: MutableState<*>, secondary: Any?, branch: Int) {
        this.branch = branch
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Stores the same three fields as the first constructor, only in a different argument order; a
     * primary that is not a MutableState fails the cast in invoke.
     */
    constructor(secondary: Any?, branch: Int, primary: Any?) {
        this.branch = branch
        this.primary = primary
        this.secondary = secondary
    }

    @Composable
    operator fun invoke() {
        when (branch) {
            // Horizontal and bottom system-bar insets keep the bar clear of the system navigation
            // area; primary is the language holder and secondary the page holder.
            4 -> NavigationBar(
                containerColor = MaterialTheme.colorScheme.surface,
                tonalElevation = 3.dp,
                windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom),
            ) {
                MainTabItems(primary as MutableState<*>, secondary as MutableIntState)
            }
            else -> {
                // In this branch secondary must be the CarViewModel and primary a language holder
                // that contains a String.
                val viewModel = secondary as CarViewModel
                // remember keyed on the view model keeps one bound reference across
                // recompositions, so onClick stays the same object until the view model changes.
                Button(onClick = remember(viewModel) { viewModel::dismissInternetMessage }) {
                    Text(localizeCommon((primary as MutableState<*>).value as String, "Понятно", "OK"))
                }
            }
        }
    }
}

/** The four tabs: garage 0, fuel 1, history 2, documents 3. */
@Composable
fun RowScope.MainTabItems(language: MutableState<*>, page: MutableIntState) {
    // The holder must contain a String; any other value fails the cast.
    val lang = language.value as String
    // List order fixes the page numbers: a tab's position is the index written to page and used in
    // its "tab-N" test tag.
    val tabs = listOf<Pair<String, ImageVector>>(
        localizeCommon(lang, "Гараж", "Garage") to Icons.Filled.DirectionsCar,
        localizeCommon(lang, "Топливо", "Fuel") to Icons.Filled.LocalGasStation,
        localizeCommon(lang, "История", "History") to Icons.Filled.History,
        localizeCommon(lang, "Документы", "Documents") to Icons.Filled.Description,
    )
    // A tap only writes page; the highlight follows because selected reads page.intValue, and that
    // read recomposes the item when page changes.
    tabs.forEachIndexed { index, tab ->
        NavigationBarItem(
            selected = page.intValue == index,
            onClick = { page.intValue = index },
            icon = { Icon(tab.second, contentDescription = null) },
            label = { Text(tab.first) },
            modifier = Modifier.testTag("tab-$index"),
        )
    }
}

/** The add button: a car while none is selected, else a record (AddFloatingButtonContent, AddRecordContent 1). */
class ScreenFab(
    private val selectedCar: State<Car?>,
    @Suppress("UNUSED_PARAMETER") viewModel: CarViewModel,
    private val linkedCar: MutableState<Car?>,
    private val carFormOpen: MutableState<Boolean>,
    private val record: MutableState<*>,
    private val editorOpen: MutableState<Boolean>,
    private val language: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // Read once per composition; onClick captures this value, so a tap acts on the car
        // selection as of the last recomposition.
        val noCar = selectedCar.value == null
        // With no selected car the button adds a car, otherwise it adds a record; the label
        // follows the same noCar value.
        ExtendedFloatingActionButton(
            onClick = {
                @Suppress("UNCHECKED_CAST")
                if (noCar) {
                    // linkedCar is cleared before the form opens, so no linked car is carried into
                    // it.
                    linkedCar.value = null
                    carFormOpen.value = true
                } else {
                    (record as MutableState<Any?>).value = null
                    // The record is nulled first, so the editor opens with no record to edit.
                    editorOpen.value = true
                }
            },
            icon = { Icon(Icons.Filled.Add, contentDescription = null) },
            text = { Text(if (noCar) localizeCommon(language.value, "Добавить авто", "Add car") else localizeCommon(language.value, "Добавить запись", "Add record")) },
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier.testTag("main-fab"),
        )
    }
}

/** The "Internet required" dialog's title (5) and text (6) (FormFieldContent 5 and 6). */
class LocalizedText(private val language: MutableState<String>, private val kind: Int) {
    @Composable
    operator fun invoke() {
        // Any kind other than 5 shows the body text, not only 6.
        if (kind == 5) {
            Text(localizeCommon(language.value, "Нужен интернет", "Internet required"))
        } else {
            // pickLocalized receives five translations in the same order at every call in this
            // file; localizeCommon takes only the first two.
            Text(
                pickLocalized(
                    language.value,
                    "Для этого действия нужен интернет. Подключитесь к сети и повторите попытку.",
                    "This action needs an internet connection. Connect and try again.",
                    "Esta acción requiere conexión a Internet. Conéctate y vuelve a intentarlo.",
                    "За това действие е нужна интернет връзка. Свържете се и опитайте отново.",
                    "Для цієї дії потрібен інтернет. Підключіться до мережі та спробуйте ще раз.",
                ),
            )
        }
    }
}

/** Record save from the editor (0) and plan activation from the account sheet (1). */
class ViewModelCallback(
    private val viewModel: CarViewModel,
    private val first: MutableState<*>,
    private val second: MutableState<*>,
    private val third: MutableState<*>,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // kind 0 leaves first unused: second is the editor-open flag and third the edited record,
        // both cleared after saving.
        if (kind == 0) {
            // The editor closes as soon as saveRecord returns, whatever the save turns out to be.
            viewModel.saveRecord(value as com.talvara.app.data.Record)
            (second as MutableState<Boolean>).value = false
            (third as MutableState<Any?>).value = null
        } else {
            // Every other kind: value is the plan id, and first, second and third are premium,
            // expiry and message, in activatePlan's order.
            activatePlan(viewModel, value as String, first as MutableState<Boolean>, second as MutableState<String?>, third as MutableState<String?>)
        }
    }
}

/**
 * Activates a plan (SubscriptionActivationLambda); PurchaseResultHandler writes the premium flag,
 * expiry and message (branch 0 for the account sheet, 1 for the upsell and onboarding).
 */
internal fun activatePlan(
    viewModel: CarViewModel,
    plan: String,
    premium: MutableState<Boolean>,
    expiry: MutableState<String?>,
    message: MutableState<String?>,
    onDone: (() -> Unit)? = null,
) {
    // The branch comes only from whether onDone was given: a null onDone yields 0, any callback
    // yields 1.
    val onResult = PurchaseResultHandler(premium, expiry, message, if (onDone == null) 0 else 1)
    // Runs as a coroutine in viewModelScope, so it is not tied to the composable's lifetime, but
    // it is cancelled when the view model is cleared.
    viewModel.viewModelScope.launch(block = SubscriptionActivationLambda(viewModel, { ok, error, until ->
        onResult.invoke(ok, error, until)
        // onDone runs only on success, after the result handler has written its state, so a failed
        // activation leaves its dialog open.
        if (ok) onDone?.invoke()
    }, plan))
}

/** Plan activation from the upsell (captures its warning and dialog flags) or from onboarding (prefs). */
class SyncSettingsCallback(
    private val viewModel: CarViewModel,
    private val first: Any?,
    private val second: MutableState<*>,
    private val third: MutableState<*>,
    private val fourth: MutableState<*>,
    private val dialog: MutableState<Boolean>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // value must be a String plan id.
        val plan = value as String
        // first's runtime type tells the two callers apart: SharedPreferences means onboarding;
        // anything else must be the upsell's Boolean warning flag.
        if (first is SharedPreferences) {
            // Onboarding: finishing it with a plan also marks onboarding done.
            first.edit().putBoolean("onboarding_completed", true).apply()
            // The onboarding caller orders its holders as premium, expiry, message.
            activatePlan(viewModel, plan, second as MutableState<Boolean>, third as MutableState<String?>, fourth as MutableState<String?>) { dialog.value = false }
        } else {
            (first as MutableState<Boolean>).value = false
            // The upsell caller orders them differently: third is premium, fourth is expiry and
            // second is message; its warning flag is cleared before activation starts.
            activatePlan(viewModel, plan, third as MutableState<Boolean>, fourth as MutableState<String?>, second as MutableState<String?>) { dialog.value = false }
        }
    }
}

/** The account sheet's "Restore purchases": billing's active purchase, written by PurchaseStateHandler. */
class SyncAction(
    @Suppress("UNUSED_PARAMETER") viewModel: CarViewModel,
    private val premium: MutableState<Boolean>,
    private val expiry: MutableState<String?>,
    private val language: MutableState<String>,
    private val message: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    /**
     * When Billing.service() is null nothing happens: the handler is never called, and premium,
     * expiry and message keep their values.
     */
    override fun invoke() {
        // A new handler is built on each press and captures the current holders.
        val onResult = PurchaseStateHandler(premium, expiry, language, message)
        Billing.service()?.restore { active, until -> onResult.invoke(active, until) }
    }
}

/** Currency (0) and language (1) choices: stored in prefs and shown at once. */
class PreferenceCallback(
    private val preferences: SharedPreferences,
    @Suppress("UNUSED_PARAMETER") viewModel: CarViewModel,
    private val state: MutableState<*>,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // value must be a String.
        val text = value as String
        // kind 0 writes the "currency" key and every other kind the "language" key. apply() stores
        // the value asynchronously, while the state is written at once, so the screen updates
        // before the value reaches storage.
        preferences.edit().putString(if (kind == 0) "currency" else "language", text).apply()
        (state as MutableState<Any?>).value = text
    }
}

/** The generic error dialog. */
@Composable
fun ErrorDialog(text: String, onDismiss: () -> Unit, @Suppress("UNUSED_PARAMETER") composer: Composer?, @Suppress("UNUSED_PARAMETER") changed: Int) {
    // Both a tap outside and the confirm button call onDismiss, so the caller clears its error in
    // one place.
    val language = LocalAppLanguage.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { ButtonContent(language, 20)(this, androidx.compose.runtime.currentComposer, 0) } },
        text = { Text(text, modifier = Modifier.testTag("error-dialog-text")) },
    )
}

/** The history swipe tip. */
@Composable
fun ReminderDialog(onDismiss: () -> Unit, @Suppress("UNUSED_PARAMETER") composer: Composer?, @Suppress("UNUSED_PARAMETER") changed: Int) {
    val language = LocalAppLanguage.current
    // There is no dismiss button; both ways out, the button and a tap outside, call the same
    // onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss, modifier = Modifier.testTag("swipe-tip-ok")) { Text(localizeCommon(language, "Понятно", "Got it")) } },
        title = { Text(localizeCommon(language, "Подсказка", "Tip")) },
        text = {
            Text(
                pickLocalized(
                    language,
                    "Проведите по записи влево, чтобы удалить её.",
                    "Swipe a record to the left to delete it.",
                    "Desliza un registro a la izquierda para eliminarlo.",
                    "Плъзнете запис наляво, за да го изтриете.",
                    "Проведіть по запису вліво, щоб видалити його.",
                ),
            )
        },
    )
}

/**
 * The onboarding carousel (PlanPickerContent): what the app keeps, maintenance, Premium; on the last
 * page a free user tries Premium (onConfirm with the plan) or goes on free.
 */
@Composable
fun SyncConsentDialog(
    premium: Boolean,
    onDismiss: () -> Unit,
    onConfirm: Function1<*, *>,
    @Suppress("UNUSED_PARAMETER") composer: Composer?,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) {
    val language = LocalAppLanguage.current
    // The carousel page is kept here across recompositions and restarts at 0 each time the dialog
    // enters composition.
    val page = remember { mutableIntStateOf(0) }
    Dialog(onDismissRequest = onDismiss) {
        // Titles and bodies are parallel lists, so index i of each forms page i. The confirm
        // lambda always passes the plan "month".
        PlanPickerContent(
            listOf(
                pickLocalized(language, "Добро пожаловать", "Welcome", "Bienvenido", "Добре дошли", "Ласкаво просимо"),
                pickLocalized(language, "Обслуживание", "Maintenance", "Mantenimiento", "Поддръжка", "Обслуговування"),
                "Premium",
            ),
            listOf(
                pickLocalized(
                    language,
                    "Записывайте обслуживание, топливо, документы и расходы своих автомобилей.",
                    "Keep your vehicles' service, fuel, documents and expenses.",
                    "Registra el mantenimiento, el combustible, los documentos y los gastos de tus vehículos.",
                    "Записвайте обслужването, горивото, документите и разходите на автомобилите си.",
                    "Записуйте обслуговування, пальне, документи та витрати своїх автомобілів.",
                ),
                pickLocalized(
                    language,
                    "Следите за интервалами обслуживания и сроками документов.",
                    "Follow service intervals and document expiry dates.",
                    "Sigue los intervalos de mantenimiento y el vencimiento de los documentos.",
                    "Следете интервалите за обслужване и сроковете на документите.",
                    "Стежте за інтервалами обслуговування та термінами документів.",
                ),
                pickLocalized(language, "Топливо, документы, расходы, отчёты и неограниченные интервалы обслуживания.", "Fuel, documents, expenses, reports and unlimited service intervals.", "Combustible, documentos, gastos, informes e intervalos de servicio ilimitados.", "Гориво, документи, разходи, отчети и неограничени интервали за обслужване.", "Пальне, документи, витрати, звіти та необмежені інтервали обслуговування."),
            ),
            premium,
            { @Suppress("UNCHECKED_CAST") (onConfirm as (Any?) -> Unit)("month") },
            onDismiss,
            page,
            language,
        )
    }
}

/**
 * The account sheet (PremiumSheetContent): account, premium status, the paywall (the plan dialog:
 * billing's purchase, then the plan's activation), restore and manage, feedback, currency and
 * language, the sync row, sign-out, account deletion and the legal links; the hearts easter egg.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountSheet(
    car: V2Repository.UserCarV2?,
    onClose: () -> Unit,
    email: String?,
    onSignOut: () -> Unit,
    onSyncNow: () -> Unit,
    status: String?,
    premium: Boolean,
    expiryLabel: String?,
    message: String?,
    onActivate: Function1<*, *>,
    onRestore: () -> Unit,
    currency: String?,
    language: String,
    onCurrency: Function1<*, *>,
    onLanguage: Function1<*, *>,
    syncing: Boolean,
    @Suppress("UNUSED_PARAMETER") composer: Composer?,
    @Suppress("UNUSED_PARAMETER") changed: Int,
    @Suppress("UNUSED_PARAMETER") changed1: Int,
) {
    // Taken from viewModel(), so this sheet shares the GarageViewModel that other viewModel()
    // calls in the same ViewModelStoreOwner receive.
    val account: GarageViewModel = viewModel()
    val context = LocalContext.current
    // The paywall, feedback and easter-egg flags live only while the sheet is in composition;
    // reopening the sheet starts them false and the feedback text empty.
    val showPaywall = remember { mutableStateOf(false) }
    val showFeedback = remember { mutableStateOf(false) }
    val feedbackText = remember { mutableStateOf("") }
    val easterEgg = remember { mutableStateOf(false) }
    // collectAsState recomposes the sheet whenever the deletion flag or the error flow emits.
    val deleting by account.isDeleting.collectAsState()
    val deleteMessage by account.errorFlow.collectAsState()
    // Arguments are positional and must match premiumSheetContent's parameter order. The manage
    // action is wrapped in runCatching, so a failed startActivity is dropped. A null email shows
    // "—" and a null status becomes "idle". The syncing and status holders are created anew on
    // every recomposition, unlike the remembered ones, so they always carry the latest arguments.
    @Suppress("UNCHECKED_CAST")
    val sheet = premiumSheetContent(
        pickLocalized(language, "Личный кабинет", "Account", "Cuenta", "Акаунт", "Особистий кабінет"), false, premium, message,
        onRestore, { runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(MANAGE_SUBSCRIPTIONS_URL + context.packageName))) } },
        car, account, language, onSyncNow, onSignOut, email ?: "—",
        pickLocalized(language, "Статус подписки", "Subscription status", "Estado de la suscripción", "Статус на абонамента", "Статус підписки"),
        "Premium", pickLocalized(language, "Бесплатный план", "Free plan", "Plan gratuito", "Безплатен план", "Безкоштовний план"), expiryLabel.orEmpty(),
        showPaywall,
        pickLocalized(
            language,
            "Подписка продлевается автоматически; отменить её можно в магазине приложений.",
            "The subscription renews automatically; you can cancel it in the app store.",
            "La suscripción se renueva automáticamente; puedes cancelarla en la tienda de aplicaciones.",
            "Абонаментът се подновява автоматично; можете да го откажете в магазина за приложения.",
            "Підписка поновлюється автоматично; скасувати її можна в магазині застосунків.",
        ),
        showFeedback, feedbackText, remember { supportedCurrencies() }, remember { mutableStateOf("") }, remember { mutableStateOf(false) },
        "${pickLocalized(language, "Валюта", "Currency", "Moneda", "Валута", "Валюта")}: $currency",
        { (onCurrency as (String) -> Unit)(it.currencyCode) }, remember { mutableStateOf(false) },
        "${pickLocalized(language, "Язык", "Language", "Idioma", "Език", "Мова")}: ${language.uppercase()}",
        { (onLanguage as (String) -> Unit)(it) }, mutableStateOf(syncing), mutableStateOf(status ?: "idle"),
        remember { mutableIntStateOf(0) }, easterEgg,
    )
    // Both parts use weight(1f, fill = false), so neither takes more space than it needs; the
    // second scrolls when its content is taller than the space it gets.
    ModalBottomSheet(onDismissRequest = onClose, modifier = Modifier.testTag("account-sheet")) {
        Box(Modifier.weight(1f, fill = false)) {
            Column { sheet() }
            // The overlay matches the Box's size and clears easterEgg itself, which removes it on
            // the next recomposition.
            if (easterEgg.value) Box(Modifier.matchParentSize()) { HeartsOverlay { easterEgg.value = false } }
        }
        Column(Modifier.padding(horizontal = 20.dp).weight(1f, fill = false).verticalScroll(rememberScrollState())) {
            ReportVerificationSection(language)
            app.util.UpdateScreen()
            // Account deletion runs through ActionCallback kind 3, built on each press with
            // onClose.
            GarageScreens.DeleteAccountSection(deleting, deleteMessage) { ActionCallback(account, language, onClose, 3).invoke() }
            GarageScreens.LegalAnchorSelector()
        }
    }
    if (showPaywall.value) {
        // Choosing a plan closes the paywall, starts the billing purchase and then calls
        // onActivate immediately, without waiting for a purchase result; when Billing.service() is
        // null the purchase is skipped but activation still runs.
        PremiumUpsellDialog({ showPaywall.value = false }, { plan: Any? ->
            showPaywall.value = false
            Billing.service()?.purchase(plan as String)
            @Suppress("UNCHECKED_CAST") (onActivate as (Any?) -> Unit)(plan)
        }, false, null, null, 0, 0)
    }
    // The dialog shares feedbackText with the sheet, so typed text survives closing and reopening
    // while the sheet stays in composition.
    if (showFeedback.value) FeedbackDialog(feedbackText, language) { showFeedback.value = false }
}

/** Where the store manages the app's subscription. */
private const val MANAGE_SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions?package="

/** The feedback dialog: the text goes out through the apps that send text (a chooser). */
@Composable
private fun FeedbackDialog(text: MutableState<String>, language: String, onClose: () -> Unit) {
    // Send is enabled only for non-blank text; the chooser lets the user pick the receiving app,
    // and the dialog closes as soon as the chooser is started.
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(localizeCommon(language, "Отправить отзыв", "Send feedback")) },
        text = { OutlinedTextField(text.value, { text.value = it }, Modifier.testTag("feedback-text"), minLines = 3) },
        confirmButton = {
            TextButton(onClick = {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.value)
                context.startActivity(Intent.createChooser(send, null))
                onClose()
            }, enabled = text.value.isNotBlank()) { Text(localizeCommon(language, "Отправить", "Send")) }
        },
        dismissButton = { TextButton(onClick = onClose) { ButtonContent(language, 24)(this, androidx.compose.runtime.currentComposer, 0) } },
    )
}

/** Shown while a trial plan is active. */
@Composable
fun PremiumTrialBanner() {
    // Reads the language from LocalAppLanguage, so it follows the composition's language without
    // taking a parameter.
    Text(localizeCommon(LocalAppLanguage.current, "Пробный период активен", "Trial active"), color = MaterialTheme.colorScheme.primary)
}

/** A cloud car's name as the sheet's car card shows it: make and model. */
val V2Repository.UserCarV2.name: String
    get() = "${make_name ?: custom_make.orEmpty()} ${model_name ?: custom_model.orEmpty()}".trim()
