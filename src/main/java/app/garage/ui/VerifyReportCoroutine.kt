package app.garage.ui

import com.talvara.app.data.cloud.SupabaseRepository

suspend fun verifyReport(viewModel: CloudSyncViewModel2, reportId: String, onResult: (SupabaseRepository.VerifiedReport) -> Unit) {
    // reportId is trimmed; any exception, cancellation included, yields the fallback, and
    // exceptions from onResult are swallowed.
    val result = runCatching { viewModel.repository.verifyReport(reportId.trim()) }
    val fallback = SupabaseRepository.VerifiedReport(false, "", "", "", null, "", 0)
    val report = result.getOrDefault(fallback)
    runCatching { onResult(report) }
}
