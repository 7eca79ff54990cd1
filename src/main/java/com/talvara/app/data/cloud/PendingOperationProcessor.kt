/*
 * Executes and then acknowledges each pending operation in order, carrying on past failures and
 * rethrowing only the last one once all have been tried.
 */
package com.talvara.app.data.cloud

import com.talvara.app.data.PendingV2Operation
import java.util.concurrent.CancellationException

suspend fun processPendingOperations(
    operations: List<PendingV2Operation>,
    execute: suspend (PendingV2Operation) -> Unit,
    acknowledge: suspend (PendingV2Operation) -> Unit
) {
    var failure: Exception? = null
    operations.forEach { operation ->
        try {
            execute(operation)
            acknowledge(operation)
        } catch (error: CancellationException) {
            // Cancellation is rethrown at once instead of being recorded, so the remaining
            // operations are skipped.
            throw error
        } catch (error: Exception) {
            failure = error
        }
    }
    failure?.let { throw it }
}
