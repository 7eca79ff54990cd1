package app.garage.ui

import com.talvara.app.data.cloud.SupabaseRepository
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

suspend fun verifyReport(viewModel: CloudSyncViewModel2, reportId: String, onResult: (SupabaseRepository.VerifiedReport) -> Unit) {
    // reportId is trimmed; any exception yields the fallback, and exceptions from onResult are
    // swallowed. A cancelled caller stops before onResult.
    val result = runCatching { viewModel.repository.verifyReport(reportId.trim()) }
    currentCoroutineContext().ensureActive()
    val fallback = SupabaseRepository.VerifiedReport(false, "", "", "", null, "", 0)
    val report = result.getOrDefault(fallback)
    runCatching { onResult(report) }
}
