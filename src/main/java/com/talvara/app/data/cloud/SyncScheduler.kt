/*
 * Schedules, observes and cancels a single uniquely named sync job that WorkManager runs with
 * SyncWorker. enqueue adds a request that needs a network connection and uses exponential backoff,
 * state reports the state of the first work under that name, and cancel stops the job and clears
 * finished records.
 */
package com.talvara.app.data.cloud

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.concurrent.TimeUnit

class SyncScheduler(
    context: Context,
) {
    private val workManager = WorkManager.getInstance(context)

    fun enqueue() {
        val request = OneTimeWorkRequestBuilder<SyncWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                30,
                TimeUnit.SECONDS,
            )
            .build()

        // APPEND_OR_REPLACE chains the new request after unfinished work, or starts a new chain if
        // the earlier work failed or was cancelled.
        workManager.enqueueUniqueWork(
            WORK_NAME,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            request,
        )
    }

    fun state(): Flow<WorkInfo.State?> =
        workManager
            .getWorkInfosForUniqueWorkFlow(WORK_NAME)
            .map { infos -> infos.firstOrNull()?.state }

    fun cancel() {
        workManager.cancelUniqueWork(WORK_NAME)
        // Remove records of finished work.
        workManager.pruneWork()
    }

    private companion object {
        const val WORK_NAME = "garage_supabase_sync"
    }
}
