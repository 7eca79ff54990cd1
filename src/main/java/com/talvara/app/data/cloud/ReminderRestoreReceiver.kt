/*
 * Rebuilds document reminders when a broadcast arrives by running a forced reconcile on an IO
 * coroutine and logging any failure.
 */
package com.talvara.app.data.cloud

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ReminderRestoreReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // goAsync keeps the broadcast open after onReceive returns; the finally block finishes it
        // on success and on failure.
        val pending = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                ReminderScheduler(context).reconcile(force = true)
            } catch (failure: Throwable) {
                Log.w("DocumentReminders", "Reminder restore failed", failure)
            } finally {
                pending.finish()
            }
        }
    }
}
