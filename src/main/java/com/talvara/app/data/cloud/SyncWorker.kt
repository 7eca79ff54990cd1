package com.talvara.app.data.cloud

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.talvara.app.GarageApplication
import java.util.concurrent.CancellationException

/**
 * The background sync SyncScheduler enqueues: the operations queued offline, then the legacy
 * records changed offline. Any failure asks WorkManager to retry with the request's backoff.
 */
class SyncWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val app = applicationContext as GarageApplication
        val cloud = app.cloudRepository
        val dao = app.database.dao()
        return try {
            // Nobody signed in: nothing to sync. A session still settling past the gate's wait
            // throws and is retried.
            val userId = cloud.awaitCurrentUserId() ?: return Result.success()
            // A failed operation stays queued for the next run.
            processPendingOperations(
                dao.pendingV2Operations(),
                { syncPendingOperation(it, dao, app.v2Repository, cloud, userId) },
                { deletePendingOperation(it, dao) },
            )
            val changes = LegacyRecordChanges(app.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE))
            if (changes.snapshot(userId).isNotEmpty()) {
                uploadDirtyLegacyRecords(userId, dao, cloud.fetchCars(userId), cloud, changes)
            }
            Result.success()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.w("GarageSync", generateSequence<Throwable>(error) { it.cause }.joinToString(" <- ") { mapError(it) })
            Result.retry()
        }
    }

    companion object {
        /** One error of a cause chain as a log line part, e.g. "IOException: timeout". */
        fun mapError(error: Throwable): String = "${error.javaClass.simpleName}: ${error.message}"
    }
}
