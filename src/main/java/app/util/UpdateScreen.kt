package app.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.garage.ui.ActionButtonContent
import app.garage.ui.ButtonContent
import app.garage.ui.LocalAppLanguage
import app.garage.ui.SearchFieldContent
import app.garage.update.UpdateStatus
import app.garage.update.UpdateError
import app.garage.update.UpdateState
import app.update.UpdateViewModel
import java.util.Locale

@Composable
private operator fun ButtonContent.invoke(scope: RowScope) = invoke(scope, currentComposer, 0)

/** An update label of ActionButtonContent (5 download, 6 install, 7 retry, 9 later, 0 close, 10 check). */
@Composable
private fun RowScope.UpdateLabel(language: String, variant: Int) = with(ActionButtonContent(language, variant)) { invoke() }

/**
 * The app-update section: "App update" with the available or the installed version, an Update
 * button that opens the update dialog while there is something to show, and Check for updates.
 */
@Composable
fun UpdateScreen(viewModel: UpdateViewModel = viewModel(factory = UpdateViewModel.Factory)) {
    val language = LocalAppLanguage.current
    val state = viewModel.state.collectAsState()
    val dialog = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth()) {
        ListItem(
            headlineContent = { SearchFieldContent(language, 19)(currentComposer, 0) },
            supportingContent = { UpdateVersionText(language, viewModel, state) },
            leadingContent = { Icon(Icons.Filled.SystemUpdate, contentDescription = null) },
            modifier = Modifier.testTag("app-update"),
            trailingContent = { UpdateButton(state.value, { dialog.value = true }, language) },
        )
        val busy = state.value.status == UpdateStatus.CHECKING || state.value.status == UpdateStatus.DOWNLOADING
        OutlinedButton(
            onClick = { viewModel.refresh(true) },
            modifier = Modifier.padding(horizontal = 12.dp).testTag("check-app-update"),
            enabled = !busy,
        ) { UpdateLabel(language, 10) }
    }
    if (dialog.value) {
        UpdateDialogContent(state.value, { dialog.value = false }, viewModel::download, viewModel::install) {
            if (state.value.release != null && state.value.error == UpdateError.DOWNLOAD) viewModel.download() else viewModel.refresh(true)
        }
    }
}

/** The update dialog: release, progress or result, error, and the step the status allows. */
@Composable
fun UpdateDialogContent(
    state: UpdateState,
    onDismiss: () -> Unit,
    onDownload: () -> Unit,
    onInstall: () -> Unit,
    onRetry: () -> Unit,
) {
    val language = LocalAppLanguage.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { SearchFieldContent(language, 19)(currentComposer, 0) },
        text = { UpdateDialogBody(language, state) },
        confirmButton = {
            when (state.status) {
                UpdateStatus.AVAILABLE -> TextButton(onClick = onDownload, modifier = Modifier.testTag("update-download")) { UpdateLabel(language, 5) }
                UpdateStatus.READY -> TextButton(onClick = onInstall, modifier = Modifier.testTag("update-install")) { UpdateLabel(language, 6) }
                UpdateStatus.ERROR -> TextButton(onClick = onRetry, modifier = Modifier.testTag("update-retry")) { UpdateLabel(language, 7) }
                else -> Unit
            }
        },
        dismissButton = {
            val later = state.status == UpdateStatus.AVAILABLE || state.status == UpdateStatus.READY
            TextButton(onClick = onDismiss) { UpdateLabel(language, if (later) 9 else 0) }
        },
    )
}

/** Update while a release, a download or an error is there to show. */
@Composable
private fun UpdateButton(state: UpdateState, onClick: () -> Unit, language: String) {
    if (state.status in listOf(UpdateStatus.AVAILABLE, UpdateStatus.READY, UpdateStatus.DOWNLOADING, UpdateStatus.ERROR)) {
        TextButton(onClick = onClick) {
            ButtonContent(language, 9)(this)
        }
    }
}

/** "Version X is available", or the app name and the installed version. */
@Composable
private fun UpdateVersionText(language: String, viewModel: UpdateViewModel, state: State<UpdateState>) {
    Text(state.value.release?.let {
        language.pickLocalized(
            "\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u0430 \u0432\u0435\u0440\u0441\u0438\u044f ${it.versionName}",
            "Version ${it.versionName} is available",
            "Versi\u00f3n ${it.versionName} disponible",
            "\u041d\u0430\u043b\u0438\u0447\u043d\u0430 \u0435 \u0432\u0435\u0440\u0441\u0438\u044f ${it.versionName}",
            "\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u0430 \u0432\u0435\u0440\u0441\u0456\u044f ${it.versionName}",
        )
    } ?: "AutoKeeply ${viewModel.repository.installedName()}")
}

@Composable
private fun UpdateDialogBody(language: String, state: UpdateState) {
    val release = state.release
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (release != null) {
            // Locale.US keeps the decimal point a dot whatever the device locale. Example:
            // 5,242,880 bytes / 1,048,576 = 5.0 MB.
            Text(String.format(Locale.US, "AutoKeeply ${release.versionName} · %.1f MB", release.sizeBytes.toDouble() / (1024.0 * 1024.0)))
            // Notes are looked up by the language code. A missing or blank entry shows
            // nothing rather than an empty line.
            val notes = release.notes[language]
            if (!notes.isNullOrBlank()) {
                Text(notes)
            }
        }
        // Branches on enum declaration order, so reordering that enum silently changes
        // which indicator or text appears. Ordinals 0 and 3 add nothing here.
        when (state.status.ordinal) {
            1 -> {
                CircularProgressIndicator()
            }
            2 -> {
                Text(
                    pickLocalized(language, "Установлена последняя версия.",
                    "You have the latest version.", "Tienes la última versión.", "Имате най-новата версия.", "Встановлено останню версію."))
            }
            // Progress is read inside the lambda, so only the indicator's drawing follows
            // download progress.
            4 -> {
                LinearProgressIndicator(progress = { state.progress }, modifier = Modifier.fillMaxWidth())
                Text(
                    pickLocalized(language, "Загружаем обновление…",
                    "Downloading the update…", "Descargando la actualización…", "Изтегляне на актуализацията…", "Завантажуємо оновлення…"))
            }
            5 -> {
                Text(
                    pickLocalized(language, "Обновление загружено и проверено. Android попросит подтвердить установку. Если потребуется, разрешите AutoKeeply устанавливать обновления.",
                    "The update has been downloaded and verified. Android will ask you to confirm installation. If needed, allow AutoKeeply to install updates.",
                    "La actualización está descargada y verificada. Android pedirá confirmar la instalación. Si es necesario, permite que AutoKeeply instale actualizaciones.",
                    "Актуализацията е изтеглена и проверена. Android ще поиска потвърждение за инсталиране. Ако е необходимо, разрешете на AutoKeeply да инсталира актуализации.",
                    "Оновлення завантажено й перевірено. Android попросить підтвердити встановлення. За потреби дозвольте AutoKeeply встановлювати оновлення."))
            }
        }
        val error = state.error
        if (error != null) {
            // Relies on the error enum's declaration order too. Any ordinal past 3 throws
            // during composition, so adding a constant needs a matching branch.
            val message = when (error.ordinal) {
                0 -> pickLocalized(language, "Не удалось проверить обновления. Проверьте интернет и повторите позже.",
                    "Could not check for updates. Check your connection and try again later.",
                    "No se pudieron buscar actualizaciones. Revisa la conexión e inténtalo más tarde.", "Проверката за актуализации е неуспешна. Проверете връзката си и опитайте по-късно.",
                    "Не вдалося перевірити оновлення. Перевірте інтернет і повторіть пізніше.")
                1 -> pickLocalized(language, "Не удалось загрузить или проверить обновление. Повторите загрузку.",
                    "The update could not be downloaded or verified. Try downloading it again.",
                    "No se pudo descargar o verificar la actualización. Vuelve a descargarla.", "Актуализацията не може да бъде изтеглена или проверена. Опитайте да я изтеглите отново.",
                    "Не вдалося завантажити або перевірити оновлення. Повторіть завантаження.")
                2 -> pickLocalized(language, "Не удалось открыть установку. Повторите попытку.",
                    "Could not open the installer. Try again.",
                    "No se pudo abrir el instalador. Inténtalo de nuevo.", "Инсталаторът не може да бъде отворен. Опитайте отново.",
                    "Не вдалося відкрити встановлення. Повторіть спробу.")
                3 -> pickLocalized(language, "Чтобы продолжить, разрешите установку обновлений от AutoKeeply.",
                    "Allow installations from AutoKeeply to continue.",
                    "Permite las instalaciones de AutoKeeply para continuar.", "Разрешете инсталирането от AutoKeeply, за да продължите.",
                    "Щоб продовжити, дозвольте встановлення від AutoKeeply.")
                else -> throw NoWhenBranchMatchedException()
            }
            Text(message, color = MaterialTheme.colorScheme.error)
        }
    }
}
