/*
 * Offers two pieces of report UI. A full-width button starts sharing the car's maintenance report
 * in the view model's coroutine scope, passing the records, the mileage logs current at the click,
 * and the UI language. A verification section keeps the typed code and the server's answer in
 * remembered state, and pre-fills the code from the "pending_verify_token" preference. It passes
 * both states to SettingsBannerContent and prints the answer once that state is non-null.
 */
package app.garage.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util.pickLocalized
import com.talvara.app.GarageApplication
import com.talvara.app.data.Car
import com.talvara.app.data.Record
import com.talvara.app.data.cloud.SupabaseRepository
import kotlinx.coroutines.launch

/** "Export maintenance to PDF": shares the car's maintenance report (shareMaintenanceReport). */
@Composable
fun MaintenanceReportButton(viewModel: CarViewModel, car: Car, records: List<Record>) {
    // Both locals are read during composition because the onClick lambda is not composable and
    // cannot read them itself.
    val language = LocalAppLanguage.current
    val context = LocalContext.current
    // The job runs in viewModelScope, so it goes on if this button leaves composition, and
    // mileageLogs is read at the click, not at composition.
    OutlinedButton(
        onClick = { viewModel.viewModelScope.launch { viewModel.shareMaintenanceReport(context, car, records, viewModel.mileageLogs.value, language) } },
        modifier = Modifier.fillMaxWidth().testTag("share-report"),
    ) { ButtonContent(language, 10)(this, currentComposer, 0) }
}

/**
 * Report verification in the account sheet: the code from a PDF (a pending verification link's
 * token, if one waits), the Verify button (SettingsBannerContent) and the server's answer.
 */
@Composable
fun ReportVerificationSection(language: String) {
    val viewModel: CloudSyncViewModel = viewModel(factory = CloudSyncViewModel.factory(LocalContext.current.applicationContext as GarageApplication))
    // The preference is read only when the state is first remembered, and a missing token gives an
    // empty field.
    val code = remember { mutableStateOf(viewModel.preferences.getString("pending_verify_token", null).orEmpty()) }
    val result = remember { mutableStateOf<SupabaseRepository.VerifiedReport?>(null) }
    ReportVerificationContent(language)(currentComposer, 0)
    OutlinedTextField(
        code.value, { code.value = it }, Modifier.fillMaxWidth().testTag("verify-code"),
        label = { SearchFieldContent(language, 7)(currentComposer, 0) }, singleLine = true,
    )
    SettingsBannerContent(viewModel.preferences, viewModel, code, result, language)(currentComposer, 0)
    // A null result, the starting value, shows no answer line.
    result.value?.let { report ->
        Text(
            if (report.valid) {
                // For example, name A, model B, no mileage, 3 records and fingerprint F give
                // "Report is authentic: A B, — km, 3 · F" in English.
                pickLocalized(language, "Отчёт подлинный", "Report is authentic", "Informe auténtico", "Отчетът е автентичен", "Звіт справжній") +
                    ": ${report.car_name} ${report.car_model}, ${report.mileage ?: "—"} km, ${report.record_count} · ${report.fingerprint}"
            } else {
                pickLocalized(language, "Отчёт не найден", "Report not found", "Informe no encontrado", "Отчетът не е намерен", "Звіт не знайдено")
            },
            Modifier.testTag("verify-result"),
        )
    }
}
