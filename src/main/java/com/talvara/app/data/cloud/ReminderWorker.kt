/*
 * Runs one reminder delivery as background work and reports success, or failure when delivery
 * throws anything other than cancellation.
 */
package com.talvara.app.data.cloud

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException

class ReminderWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = try {
        // Missing input keys fall back to 0 for record_id and due_date and to an empty owner, so
        // delivery still runs with those values.
        ReminderDelivery.deliver(
            context = applicationContext,
            recordId = inputData.getLong("record_id", 0L),
            owner = inputData.getString("owner").orEmpty(),
            dueDate = inputData.getLong("due_date", 0L),
        )
        Result.success()
    } catch (err: CancellationException) {
        // Cancellation is rethrown so WorkManager sees the stop rather than a failed result.
        throw err
    } catch (_: Exception) {
        Result.failure()
    }
}
