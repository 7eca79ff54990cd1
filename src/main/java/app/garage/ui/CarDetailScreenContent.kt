/*
 * Draws the car detail screen and wires its many state holders to the Scaffold, dialogs, sheets
 * and side effects. Each pass reads the current values of the MutableState fields and shows at
 * most the overlays whose flags are set. Callbacks are cached in the composer slot table and
 * rebuilt only when the view model, prefs or car they capture change. Three LaunchedEffect blocks
 * restart when their key values change and update the same shared state. Dialog callbacks write
 * back into those holders, and each write triggers a new pass that hides or shows the matching
 * overlay.
 */
package app.garage.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.garage.catalog.CatalogCarCallback
import app.garage.common.StaticAction
import app.garage.i18n.ExitBackHandler
import app.util.localized
import app.garage.records.RecordAccessErrorDialog
import app.garage.setup.PremiumUpsellDialog
import com.talvara.app.data.Car
import com.talvara.app.data.Record
import com.talvara.app.data.cloud.V2Repository
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import kotlin.reflect.KFunction
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import app.garage.ui.CarFormUi.CarForm as CarFormDialog
import app.garage.ui.render.AlertDialog
import app.garage.ui.render.LaunchedEffect
import app.garage.ui.render.Scaffold
import app.garage.ui.render.collectAsStateWithLifecycle
import app.garage.ui.render.rememberComposableLambda

/**
 * Holds every dependency and state holder the screen needs, and is invoked by the composer as the
 * body of a composable lambda. All MutableState fields are shared by reference with the effect and
 * callback objects built here, so a write from any of them is seen on the next pass. screenTitle's
 * value is compared with language codes such as "en" and "uk" and passed as the first argument to
 * localized. selectedCar carries the text for the error dialog, and languageCode flags the cloud
 * setup dialog.
 */
class CarDetailScreenContent(
    val viewModel: CarViewModel,
    val screenId: Int,
    val dataSource: RecordDataSource,
    val uiState: State<app.garage.state.ScreenUiState>,
    val showInternetMessage: State<Boolean>,
    val syncAttempts: Int,
    val authManager: AccountDependencies,
    val prefs: SharedPreferences,
    val drawerState: app.garage.state.ScreenState,
    val mode: MutableIntState,
    val selectedTab: MutableState<Boolean>,
    val isSyncing: MutableState<Boolean>,
    val showSyncBanner: MutableState<Boolean>,
    val showCloudPrompt: MutableState<Boolean>,
    val isRecordOpen: MutableState<Boolean>,
    val hasCatalogCar: MutableState<Car?>,
    val pendingCar: MutableState<Car?>,
    val selectedCar: MutableState<String?>,
    val errorMessage: MutableState<Boolean>,
    val showReminder: MutableIntState,
    val languageCode: MutableState<Boolean>,
    val isDirty: MutableState<Boolean>,
    val screenTitle: MutableState<String>,
    val catalogCar: State<Car?>,
    val linkedCar: MutableState<Car?>,
    val currentRecord: MutableState<Record?>,
    val context: Context,
    val isOffline: State<List<Record>>,
    val cloudSyncEnabled: State<Boolean>,
    val lastSyncLabel: State<List<Record>>,
    val syncProgress: State<List<Car>>,
    val cloudCarMap: State<Map<String, V2Repository.UserCarV2>>,
    val hasPendingSync: State<Boolean>,
    val statusText: State<String?>,
    val expiryText: MutableState<String?>,
    val isPremium: State<Boolean>,
    val syncMessage: MutableState<String?>,
    val cloudError: MutableState<String?>,
    val showWarning: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    // Emits the whole screen in a fixed order: screen effect, Scaffold, then one replace group per
    // optional overlay. Because each group is always opened and closed, even when its condition is
    // false, slot positions stay stable when overlays appear or vanish. Group keys and call order
    // must stay unchanged, or remembered callbacks would be read from the wrong slots.
    @Suppress("UNCHECKED_CAST")
    @Composable fun Content(flags: Int) { val composer = currentComposer
        // When the caller reports no changed inputs and the composer is skipping, the previous
        // output is reused and nothing below runs.
        if ((flags and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The record access error flow is collected only while the lifecycle is at least started,
        // so the error dialog reacts to it without leaking a collector.
        val recordAccessErrorState = viewModel.recordAccessError.collectAsStateWithLifecycle(composer)
        // Any change in one of these values restarts the screen effect. The array is compared by
        // element, so flipping any single flag, such as isRecordOpen going from false to true,
        // cancels the running coroutine and launches a new one.
        val screenKeys = arrayOf<Any?>(
            screenId,
            mode.intValue,
            selectedTab.value,
            isSyncing.value,
            showSyncBanner.value,
            cloudPromptValue(showCloudPrompt),
            isRecordOpen.value,
            hasCatalogCar.value,
            pendingCar.value,
            showInternetMessage.value,
            recordAccessErrorState.value,
            selectedCar.value,
            errorMessage.value,
            showReminder.intValue,
            uiState.value.overlayVisible
        )
        // The same pattern is used throughout: read the remembered slot, rebuild the object if a
        // captured input changed or the slot is still empty, store it, then close the group.
        composer.startReplaceGroup(1132810202)
        // dataSource is compared by instance, while screenId is compared by value.
        val sourceChanged = composer.changedInstance(dataSource) or composer.changed(screenId)
        val screenChanged = composer.changed(uiState) or sourceChanged or composer.changed(showInternetMessage) or
            composer.changed(recordAccessErrorState)
        var screenEffect = composer.rememberedValue()
        // The effect object captures the state holders and recordAccessErrorState. It is rebuilt
        // when any of the checked inputs is a new instance, so the coroutine never keeps an
        // outdated data source or screen id.
        if (screenChanged || screenEffect === Composer.Empty) {
            screenEffect = ScreenSyncEffect(
                dataSource, screenId, selectedTab, languageCode, mode, uiState, isSyncing, showSyncBanner,
                showCloudPrompt, isRecordOpen, hasCatalogCar, pendingCar, isDirty, showInternetMessage,
                recordAccessErrorState, selectedCar, showReminder, errorMessage, null
            )
            composer.updateRememberedValue(screenEffect)
        }
        composer.endReplaceGroup()
        // The cached effect runs as a coroutine tied to this composition and is cancelled when the
        // screen leaves or when screenKeys change.
        LaunchedEffect(screenKeys, screenEffect as suspend CoroutineScope.() -> Unit, composer)

        // Read inside the composition so the Scaffold background follows the current theme.
        val background = MaterialTheme.colorScheme.background
        // Each composable slot is wrapped with a fixed key so it keeps its identity across passes
        // instead of being recreated.
        val bottomBar = rememberComposableLambda(-49455741, ScreenComposables(screenTitle, showReminder, 4), composer)
        val floatingButton = rememberComposableLambda(
            -318621119,
            ScreenFab(catalogCar, viewModel, linkedCar, isRecordOpen, currentRecord, showCloudPrompt, screenTitle),
            composer
        )
        // Only the bottom bar, the floating button, the container color and the content are
        // supplied. Every other Scaffold parameter is left at its default.
        Scaffold(
            null, null, bottomBar, null, floatingButton, 0, background, 0L, null,
            rememberComposableLambda(
                -128290695,
                ScreenBody(
                    viewModel, catalogCar, context, isOffline, cloudSyncEnabled, showReminder, lastSyncLabel,
                    syncProgress, showSyncBanner, linkedCar, isRecordOpen, hasCatalogCar, currentRecord,
                    showCloudPrompt, selectedTab, screenTitle
                ),
                composer
            ),
            composer, 805331328
        )

        // A non-null access error opens RecordAccessErrorDialog. Once the view model clears the
        // flow, the dialog disappears on the next pass.
        val recordAccessError = recordAccessErrorState.value
        composer.startReplaceGroup(1132906944)
        if (recordAccessError != null) {
            composer.startReplaceGroup(-649944832)
            val viewModelChanged = composer.changedInstance(viewModel)
            var dismissError = composer.rememberedValue()
            if (viewModelChanged || dismissError === Composer.Empty) {
                // This is a bound reference to the view model's dismissRecordAccessError. Caching
                // it means the dialog receives the same lambda instance on each pass until the
                // view model changes.
                dismissError = MethodReference(
                    0, viewModel, CarViewModel::class.java, "dismissRecordAccessError",
                    "dismissRecordAccessError()V", 0, 3
                )
                composer.updateRememberedValue(dismissError)
            }
            val dismissErrorFunction = dismissError as KFunction<*>
            composer.endReplaceGroup()
            val onDismissError = dismissErrorFunction as () -> Unit
            composer.startReplaceGroup(-649943850)
            val viewModelChangedAgain = composer.changedInstance(viewModel)
            var confirmError = composer.rememberedValue()
            if (viewModelChangedAgain || confirmError === Composer.Empty) {
                // The confirm action captures the view model and showSyncBanner, so confirming the
                // error dialog can change the sync banner flag as well as call the view model.
                confirmError = ScreenAction(viewModel, 2, showSyncBanner)
                composer.updateRememberedValue(confirmError)
            }
            val onConfirmError = confirmError as () -> Unit
            composer.endReplaceGroup()
            RecordAccessErrorDialog(recordAccessError, onDismissError, onConfirmError, composer, 0)
        }
        composer.endReplaceGroup()

        // These three values are the keys of the prompt effect. Only the record id is used, not
        // the whole record, so editing fields of the same record does not restart the effect.
        val cloudPromptShown = showCloudPrompt.value
        val record = currentRecord.value
        val recordId = record?.id
        val tabSelected = selectedTab.value
        composer.startReplaceGroup(1132912489)
        var promptEffect = composer.rememberedValue()
        // The effect is remembered once, with no change check, so it keeps the state holders
        // passed at the first composition.
        if (promptEffect === Composer.Empty) {
            promptEffect = RecordPromptEffect(showCloudPrompt, currentRecord, selectedTab, showSyncBanner, null)
            composer.updateRememberedValue(promptEffect)
        }
        composer.endReplaceGroup()
        // Restarts whenever the cloud prompt flag, the current record id or the selected tab
        // changes. A null record gives a null id, and that null is a valid key too.
        LaunchedEffect(cloudPromptShown, recordId, tabSelected, promptEffect as suspend CoroutineScope.() -> Unit, composer)

        composer.startReplaceGroup(1132916173)
        // The editor sheet needs both the prompt flag and a catalog car. A prompt raised while
        // catalogCar is null shows nothing.
        if (showCloudPrompt.value && catalogCar.value != null) {
            val car = catalogCar.value!!
            val editedRecord = currentRecord.value
            val tab = selectedTab.value
            // Cloud saving is offered only when the tab flag is false and at least two sync
            // attempts were made. With syncAttempts 2 and the tab flag false the result is true;
            // with 1, or with the tab flag true, it is false.
            val allowCloud = !selectedTab.value && syncAttempts >= 2
            composer.startReplaceGroup(1132919568)
            val viewModelChanged = composer.changedInstance(viewModel)
            var onSave = composer.rememberedValue()
            if (viewModelChanged || onSave === Composer.Empty) {
                // The save callback captures the view model, the selected car holder, the prompt
                // flag and the current record, and is rebuilt whenever the view model instance
                // changes.
                onSave = ViewModelCallback(viewModel, selectedCar, showCloudPrompt, currentRecord, 0)
                composer.updateRememberedValue(onSave)
            }
            val onSaveRecord = onSave as Function1<*, *>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1132924356)
            var onClose = composer.rememberedValue()
            if (onClose === Composer.Empty) {
                // Closing clears both the prompt flag and the current record, so the sheet and the
                // prompt effect's key change together.
                onClose = ClearStates(showCloudPrompt, currentRecord, 4)
                composer.updateRememberedValue(onClose)
            }
            val onCloseEditor = onClose as () -> Unit
            composer.endReplaceGroup()
            RecordEditorSheet(viewModel, car, editedRecord, tab, allowCloud, onSaveRecord, onCloseEditor, composer, 1572864)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(1132926472)
        // With isRecordOpen set, a null linkedCar opens the new car form, and a non-null one opens
        // the linked car sheet. Each branch uses its own replace group key so their slots never
        // mix.
        if (isRecordOpen.value) {
            if (linkedCar.value == null) {
                composer.startReplaceGroup(761018350)
                composer.startReplaceGroup(1132929560)
                val viewModelChanged = composer.changedInstance(viewModel)
                var onSubmit = composer.rememberedValue()
                if (viewModelChanged || onSubmit === Composer.Empty) {
                    // The submit and secondary callbacks share one type and differ only in the
                    // trailing selector, 0 or 1. Both capture isRecordOpen so that finishing
                    // either can close the form.
                    onSubmit = CarFormCallback(viewModel, isRecordOpen, 0)
                    composer.updateRememberedValue(onSubmit)
                }
                val onSubmitCar = onSubmit as Function1<*, *>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1132933239)
                var onDismiss = composer.rememberedValue()
                if (onDismiss === Composer.Empty) {
                    onDismiss = DismissState(isRecordOpen, 23)
                    composer.updateRememberedValue(onDismiss)
                }
                val onDismissForm = onDismiss as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1132935079)
                var onScan = composer.rememberedValue()
                if (onScan === Composer.Empty) {
                    // The scan action captures no screen state, so it is remembered once with no
                    // change check.
                    onScan = StaticAction(2)
                    composer.updateRememberedValue(onScan)
                }
                val onScanAction = onScan as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1132936407)
                val viewModelChangedAgain = composer.changedInstance(viewModel)
                var onSecondary = composer.rememberedValue()
                if (viewModelChangedAgain || onSecondary === Composer.Empty) {
                    onSecondary = CarFormCallback(viewModel, isRecordOpen, 1)
                    composer.updateRememberedValue(onSecondary)
                }
                val onSecondaryAction = onSecondary as Function1<*, *>
                composer.endReplaceGroup()
                // A new car form passes null for the title, cloud car, mileage, plate and country,
                // so the dialog falls back to its own defaults.
                CarFormDialog(
                    onSubmitCar, onDismissForm, null, null, null, null, null, null, onScanAction, onSecondaryAction,
                    null, composer, 100663344, 0, 1276
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(761419211)
                val linked = linkedCar.value
                val linkedForCloud = linkedCar.value
                // The map is keyed by the client id without its "v2-" prefix. "v2-abc" looks up
                // "abc", an id without that prefix is used as it is, and a null id finds no entry,
                // which gives null.
                val cloudCar = if (linkedForCloud != null) {
                    cloudCarMap.value[linkedForCloud.cloudClientId?.removePrefix("v2-")]
                } else {
                    null
                }
                composer.startReplaceGroup(1132945034)
                var onEdit = composer.rememberedValue()
                if (onEdit === Composer.Empty) {
                    // The edit action captures linkedCar, pendingCar and isRecordOpen, so it can
                    // move the car from the sheet into the pending edit form.
                    onEdit = EditLinkedCarAction(linkedCar, pendingCar, isRecordOpen, 4)
                    composer.updateRememberedValue(onEdit)
                }
                val onEditCar = onEdit as () -> Unit
                composer.endReplaceGroup()
                composer.startReplaceGroup(1132947600)
                val viewModelChanged = composer.changedInstance(viewModel)
                var onSave = composer.rememberedValue()
                if (viewModelChanged || onSave === Composer.Empty) {
                    // The save callback is rebuilt for a new view model instance. It captures
                    // isRecordOpen and linkedCar to close the sheet after saving.
                    onSave = ActionDispatcher(viewModel, isRecordOpen, linkedCar)
                    composer.updateRememberedValue(onSave)
                }
                val onSaveCar = onSave as Function1<*, *>
                composer.endReplaceGroup()
                composer.startReplaceGroup(1132950410)
                var onClose = composer.rememberedValue()
                if (onClose === Composer.Empty) {
                    // Closing clears both isRecordOpen and linkedCar, which hides the sheet and
                    // leaves nothing for the branch above to show.
                    onClose = ClearStates(isRecordOpen, linkedCar, 5)
                    composer.updateRememberedValue(onClose)
                }
                val onCloseSheet = onClose as () -> Unit
                composer.endReplaceGroup()
                LinkedCarSheet(linked, cloudCar, onEditCar, onSaveCar, onCloseSheet, composer, 24960)
                composer.endReplaceGroup()
            }
        }
        composer.endReplaceGroup()

        // A pending car opens the edit form prefilled from that car. Clearing pendingCar closes
        // it.
        val pending = pendingCar.value
        composer.startReplaceGroup(1132954066)
        if (pending != null) {
            // The dialog title is chosen by localized from the current value of screenTitle,
            // between the escaped text and the English one.
            val title = localized(
                screenTitle.value,
                "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0430\u0432\u0442\u043e\u043c\u043e\u0431\u0438\u043b\u044c \u0432 \u043a\u0430\u0442\u0430\u043b\u043e\u0433\u0435",
                "Edit vehicle from catalog"
            )
            val cloudCar = cloudCarMap.value[pending.cloudClientId?.removePrefix("v2-")]
            val mileage = pending.mileage
            val licensePlate = pending.licensePlate
            val plateCountryCode = pending.plateCountryCode
            composer.startReplaceGroup(-649885424)
            // The callbacks capture the pending car itself, so they are rebuilt whenever a
            // different car becomes pending. Submitting then always acts on the car being shown.
            val carChanged = composer.changedInstance(viewModel) or composer.changed(pending)
            var onSubmit = composer.rememberedValue()
            if (carChanged || onSubmit === Composer.Empty) {
                onSubmit = PendingCarCallback(viewModel, pending, pendingCar, 0)
                composer.updateRememberedValue(onSubmit)
            }
            val onSubmitCar = onSubmit as Function1<*, *>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-649875392)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === Composer.Empty) {
                // The integer passed to DismissState selects which action it performs. Here it is
                // paired with pendingCar, so dismissing ends the edit.
                onDismiss = DismissState(pendingCar, 24)
                composer.updateRememberedValue(onDismiss)
            }
            val onDismissForm = onDismiss as () -> Unit
            composer.endReplaceGroup()
            val mileageValue: Int? = mileage
            composer.startReplaceGroup(-649880922)
            var onScan = composer.rememberedValue()
            if (onScan === Composer.Empty) {
                onScan = StaticAction(2)
                composer.updateRememberedValue(onScan)
            }
            val onScanAction = onScan as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(-649879697)
            val carChangedAgain = composer.changedInstance(viewModel) or composer.changed(pending)
            var onSecondary = composer.rememberedValue()
            if (carChangedAgain || onSecondary === Composer.Empty) {
                onSecondary = PendingCarCallback(viewModel, pending, pendingCar, 1)
                composer.updateRememberedValue(onSecondary)
            }
            val onSecondaryAction = onSecondary as Function1<*, *>
            composer.endReplaceGroup()
            // Unlike the new car form, this one receives the title, the matching cloud car and the
            // car's mileage, plate and country code.
            CarFormDialog(
                onSubmitCar, onDismissForm, title, cloudCar, mileageValue, licensePlate, plateCountryCode, null,
                onScanAction, onSecondaryAction, null, composer, 100663344, 0, 1152
            )
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(1132980171)
        // A non-null hasCatalogCar opens a form to complete that car's details. Plate and country
        // fall back to "" when the car has none, while mileage stays nullable.
        if (hasCatalogCar.value != null) {
            val catalogEntry = hasCatalogCar.value
            val title = localized(
                screenTitle.value,
                "\u0423\u0442\u043e\u0447\u043d\u0438\u0442\u044c \u0430\u0432\u0442\u043e\u043c\u043e\u0431\u0438\u043b\u044c",
                "Complete vehicle profile"
            )
            val mileage = catalogEntry?.mileage
            // For example, a car with no plate passes "" here, so the field starts empty rather
            // than null.
            val licensePlate = catalogEntry?.licensePlate ?: ""
            val plateCountryCode = catalogEntry?.plateCountryCode ?: ""
            composer.startReplaceGroup(1132994539)
            // Rebuilt when the catalog entry or the view model changes, so the submitted data goes
            // to the entry being shown.
            val entryChanged = composer.changed(catalogEntry) or composer.changedInstance(viewModel)
            var onSubmit = composer.rememberedValue()
            if (entryChanged || onSubmit === Composer.Empty) {
                onSubmit = CatalogCarCallback(catalogEntry, 3, viewModel, hasCatalogCar)
                composer.updateRememberedValue(onSubmit)
            }
            val onSubmitCar = onSubmit as Function1<*, *>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1132997692)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === Composer.Empty) {
                // Dismiss and skip both work on hasCatalogCar but use different selectors, 25 and
                // 26, so the two buttons can act differently.
                onDismiss = DismissState(hasCatalogCar, 25)
                composer.updateRememberedValue(onDismiss)
            }
            val onDismissForm = onDismiss as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1132992892)
            var onSkip = composer.rememberedValue()
            if (onSkip === Composer.Empty) {
                onSkip = DismissState(hasCatalogCar, 26)
                composer.updateRememberedValue(onSkip)
            }
            val onSkipAction = onSkip as () -> Unit
            composer.endReplaceGroup()
            CarFormDialog(
                onSubmitCar, onDismissForm, title, null, mileage, licensePlate, plateCountryCode, onSkipAction,
                null, null, null, composer, 12582960, 0, 1800
            )
        }
        composer.endReplaceGroup()

        // Only whether statusText equals "success" is a key, so the effect restarts when the
        // status crosses into or out of success and not on other status text changes.
        val statusKeys = arrayOf<Any?>(
            hasPendingSync.value,
            screenId,
            showSyncBanner.value,
            statusText.value == "success"
        )
        composer.startReplaceGroup(1133005896)
        val statusChanged = composer.changedInstance(viewModel) or composer.changed(screenId)
        var statusEffect = composer.rememberedValue()
        // The status effect captures mode, selectedTab and expiryText, and is rebuilt when the
        // view model instance or screenId changes.
        if (statusChanged || statusEffect === Composer.Empty) {
            statusEffect = SyncStatusEffect(viewModel, screenId, mode, selectedTab, expiryText, null)
            composer.updateRememberedValue(statusEffect)
        }
        composer.endReplaceGroup()
        // Restarts whenever any element of statusKeys changes, cancelling the previous run.
        LaunchedEffect(statusKeys, statusEffect as suspend CoroutineScope.() -> Unit, composer)

        composer.startReplaceGroup(1133016286)
        // While showSyncBanner is set, the account sheet is shown with the cloud copy of the
        // catalog car, looked up with the same "v2-" prefix rule as above.
        if (showSyncBanner.value) {
            val car = catalogCar.value
            val cloudCar = if (car != null) {
                cloudCarMap.value[car.cloudClientId?.removePrefix("v2-")]
            } else {
                null
            }
            val premium = isPremium.value
            // The email is read from the account service on every pass, so the sheet shows the
            // account that is currently signed in.
            val email = authManager.accountService.currentUserEmail()
            composer.startReplaceGroup(1133022228)
            val authChanged = composer.changedInstance(authManager)
            var signOutReference = composer.rememberedValue()
            if (authChanged || signOutReference === Composer.Empty) {
                // A bound reference to the account manager's signOut, rebuilt only when the
                // authManager instance changes.
                signOutReference = MethodReference(
                    0, authManager, AccountDependencies::class.java, "signOut", "signOut()V", 0, 0
                )
                composer.updateRememberedValue(signOutReference)
            }
            val signOutFunction = signOutReference as KFunction<*>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1133023056)
            val viewModelChanged = composer.changedInstance(viewModel)
            var syncNowReference = composer.rememberedValue()
            if (viewModelChanged || syncNowReference === Composer.Empty) {
                // A bound reference to the view model's syncNow, which takes one boolean
                // parameter, later cast to a no-argument lambda for the sheet.
                syncNowReference = SyncNowReference(0, 0, CarViewModel::class.java, viewModel, "syncNow", "syncNow(Z)V")
                composer.updateRememberedValue(syncNowReference)
            }
            val onSyncNow = syncNowReference as () -> Unit
            composer.endReplaceGroup()
            val status = statusText.value
            val syncTab = selectedTab.value
            val expiry = expiryText.value
            val language = screenTitle.value
            // Subscription expiry label in the chosen language; null when the date can't be parsed.
            val expiryLabel = runCatching {
                // Any language other than uk, es, en or bg, including a null value, formats the
                // date with the Russian locale.
                val locale = when (language) {
                    "uk" -> Locale("uk")
                    "es" -> Locale("es")
                    "en" -> Locale.ENGLISH
                    "bg" -> Locale("bg")
                    else -> Locale("ru")
                }
                // The date is formatted in the device's default time zone.
                val format: DateFormat = SimpleDateFormat("dd MMM yyyy, HH:mm", locale)
                // A null expiry throws at the !! and an unparsable string throws in Instant.parse.
                // Both are caught by runCatching, so the sheet gets a null label instead of a
                // crash.
                val epochMillis = Instant.parse(expiry!!).toEpochMilli()
                val date = format.format(Date(epochMillis))
                // Only es and en have their own prefix. Every other language, including uk and bg,
                // uses the escaped prefix.
                val prefix = when (language) {
                    "es" -> "Activa hasta"
                    "en" -> "Active until"
                    else -> "\u0410\u043a\u0442\u0438\u0432\u043d\u0430 \u0434\u043e"
                }
                "$prefix: $date"
            }.getOrNull()
            val message = syncMessage.value
            val error = cloudError.value
            val sheetLanguage = screenTitle.value
            composer.startReplaceGroup(1133018713)
            var onClose = composer.rememberedValue()
            if (onClose === Composer.Empty) {
                // Closing the sheet only clears showSyncBanner.
                onClose = DismissState(showSyncBanner, 27)
                composer.updateRememberedValue(onClose)
            }
            val onCloseSheet = onClose as () -> Unit
            composer.endReplaceGroup()
            // signOut takes no parameters, so its reference can be called as a no-argument lambda.
            val onSignOut = signOutFunction as () -> Unit
            composer.startReplaceGroup(1133029026)
            val viewModelChangedRestore = composer.changedInstance(viewModel)
            var onRestore = composer.rememberedValue()
            if (viewModelChangedRestore || onRestore === Composer.Empty) {
                // The restore callback receives a value from the sheet and may write the tab flag,
                // the expiry text and the sync message.
                onRestore = ViewModelCallback(viewModel, selectedTab, expiryText, syncMessage, 1)
                composer.updateRememberedValue(onRestore)
            }
            val onRestoreAction = onRestore as Function1<*, *>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1133035542)
            val viewModelChangedSync = composer.changedInstance(viewModel)
            var onSync = composer.rememberedValue()
            if (viewModelChangedSync || onSync === Composer.Empty) {
                // The sync action captures screenTitle as well, so it can use the current language
                // when it writes syncMessage.
                onSync = SyncAction(viewModel, selectedTab, expiryText, screenTitle, syncMessage, 2)
                composer.updateRememberedValue(onSync)
            }
            val onSyncAction = onSync as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1133043930)
            val errorPrefsChanged = composer.changedInstance(prefs) or composer.changedInstance(viewModel)
            var onErrorChange = composer.rememberedValue()
            if (errorPrefsChanged || onErrorChange === Composer.Empty) {
                // Both preference callbacks share one type. Selector 0 acts on cloudError and
                // selector 1 on screenTitle, so prefs and state are changed together.
                onErrorChange = PreferenceCallback(prefs, viewModel, cloudError, 0)
                composer.updateRememberedValue(onErrorChange)
            }
            val onErrorChangeAction = onErrorChange as Function1<*, *>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1133047130)
            val languagePrefsChanged = composer.changedInstance(prefs) or composer.changedInstance(viewModel)
            var onLanguageChange = composer.rememberedValue()
            if (languagePrefsChanged || onLanguageChange === Composer.Empty) {
                onLanguageChange = PreferenceCallback(prefs, viewModel, screenTitle, 1)
                composer.updateRememberedValue(onLanguageChange)
            }
            val onLanguageChangeAction = onLanguageChange as Function1<*, *>
            composer.endReplaceGroup()
            // All values read above are passed as plain snapshots, so the sheet redraws whenever
            // this screen recomposes with new state.
            AccountSheet(
                cloudCar, onCloseSheet, email, onSignOut, onSyncNow, status, syncTab, expiryLabel, message,
                onRestoreAction, onSyncAction, error, sheetLanguage, onErrorChangeAction, onLanguageChangeAction,
                premium, composer, 48, 0
            )
        }
        composer.endReplaceGroup()

        // Back navigation is handled here only while no dialog or sheet is open.
        val noOverlayOpen = !languageCode.value && !isSyncing.value && !showSyncBanner.value &&
            !showCloudPrompt.value && !isRecordOpen.value && linkedCar.value == null &&
            pendingCar.value == null && hasCatalogCar.value == null && selectedCar.value == null &&
            !isDirty.value
        // drawerState is handed to the exit handler, which is enabled only while noOverlayOpen is
        // true.
        ExitBackHandler(drawerState, noOverlayOpen, composer, 0)

        composer.startReplaceGroup(1133058116)
        // The setup dialog needs all three conditions. For example, with screenId 3 it shows only
        // while mode is 3, languageCode is true and selectedTab is false.
        if (languageCode.value && !selectedTab.value && mode.intValue == screenId) {
            val warning = showWarning.value
            val message = syncMessage.value
            composer.startReplaceGroup(1133061339)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === Composer.Empty) {
                // Dismissing clears both languageCode and syncMessage, so the dialog closes and
                // does not show an old message next time.
                onDismiss = ClearStates(languageCode, syncMessage, 3)
                composer.updateRememberedValue(onDismiss)
            }
            val onDismissDialog = onDismiss as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1133066237)
            val viewModelChanged = composer.changedInstance(viewModel)
            var onConfirm = composer.rememberedValue()
            if (viewModelChanged || onConfirm === Composer.Empty) {
                // Confirming can update the warning, message, tab and expiry holders, and clear
                // languageCode to close the dialog.
                onConfirm = SyncSettingsCallback(viewModel, showWarning, syncMessage, selectedTab, expiryText, languageCode)
                composer.updateRememberedValue(onConfirm)
            }
            val onConfirmDialog = onConfirm as Function1<*, *>
            composer.endReplaceGroup()
            PremiumUpsellDialog(onDismissDialog, onConfirmDialog, warning, message, composer, 6, 0)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(1133079652)
        // The consent dialog is shown while isSyncing is set. Its callbacks are rebuilt when
        // prefs, or for confirm the view model too, is a different instance.
        if (isSyncing.value) {
            val tab = selectedTab.value
            composer.startReplaceGroup(1133081312)
            val prefsChanged = composer.changedInstance(prefs)
            var onDismiss = composer.rememberedValue()
            if (prefsChanged || onDismiss === Composer.Empty) {
                // Selectors 0 and 1 of this action pair prefs with isSyncing and with errorMessage
                // respectively.
                onDismiss = PreferenceDismissAction(prefs, isSyncing, 0)
                composer.updateRememberedValue(onDismiss)
            }
            val onDismissDialog = onDismiss as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1133084859)
            val settingsChanged = composer.changedInstance(viewModel) or composer.changedInstance(prefs)
            var onConfirm = composer.rememberedValue()
            if (settingsChanged || onConfirm === Composer.Empty) {
                // This confirm callback captures prefs and isSyncing, in contrast to the setup
                // dialog's version, which captures showWarning and languageCode.
                onConfirm = SyncSettingsCallback(viewModel, prefs, selectedTab, expiryText, syncMessage, isSyncing)
                composer.updateRememberedValue(onConfirm)
            }
            val onConfirmDialog = onConfirm as Function1<*, *>
            composer.endReplaceGroup()
            SyncConsentDialog(tab, onDismissDialog, onConfirmDialog, composer, 0)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(1133093740)
        // The reminder dialog needs showReminder to equal exactly 2 and the errorMessage flag to
        // be true.
        if (showReminder.intValue == 2 && errorMessage.value) {
            composer.startReplaceGroup(1133095754)
            val prefsChanged = composer.changedInstance(prefs)
            var onDismiss = composer.rememberedValue()
            if (prefsChanged || onDismiss === Composer.Empty) {
                onDismiss = PreferenceDismissAction(prefs, errorMessage, 1)
                composer.updateRememberedValue(onDismiss)
            }
            val onDismissDialog = onDismiss as () -> Unit
            composer.endReplaceGroup()
            ReminderDialog(onDismissDialog, composer, 0)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(1133099881)
        // A true showInternetMessage opens an AlertDialog whose dismiss request calls the view
        // model's dismissInternetMessage.
        if (showInternetMessage.value) {
            composer.startReplaceGroup(1133100927)
            val viewModelChanged = composer.changedInstance(viewModel)
            var dismissMessage = composer.rememberedValue()
            if (viewModelChanged || dismissMessage === Composer.Empty) {
                dismissMessage = MethodReference(
                    0, viewModel, CarViewModel::class.java, "dismissInternetMessage",
                    "dismissInternetMessage()V", 0, 1
                )
                composer.updateRememberedValue(dismissMessage)
            }
            val dismissMessageFunction = dismissMessage as KFunction<*>
            composer.endReplaceGroup()
            // The confirm button, title and text slots are cached composable lambdas. The title
            // and text both read screenTitle, so they follow the current language.
            AlertDialog(
                dismissMessageFunction as () -> Unit,
                rememberComposableLambda(1598496344, ScreenComposables(viewModel, 5, screenTitle), composer),
                null, null, null,
                rememberComposableLambda(1010548060, LocalizedText(screenTitle, 5), composer),
                rememberComposableLambda(1937302813, LocalizedText(screenTitle, 6), composer),
                null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1769520, 0, 16284
            )
        }
        composer.endReplaceGroup()

        // A non-null selectedCar is shown as the text of the error dialog. Dismissing it clears
        // selectedCar through selector 22.
        val error = selectedCar.value
        if (error != null) {
            composer.startReplaceGroup(-649729346)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === Composer.Empty) {
                onDismiss = DismissState(selectedCar, 22)
                composer.updateRememberedValue(onDismiss)
            }
            val onDismissError = onDismiss as () -> Unit
            composer.endReplaceGroup()
            ErrorDialog(error, onDismissError, composer, 48)
        }
    }

    // Called as a compiled composable lambda (GarageScreenContent): the body runs as a composable
    // lambda with the caller's composer. The caller builds a new screen object with its current
    // values on each pass, so the body is forced to run rather than skipped.
    private val content: @Composable () -> Unit = { Content(0) }

    override fun invoke(composer: Composer, changed: Int) {
        (content as ComposableLambda)(composer, changed or 1)
    }
}
