/*
 * Handles a reminder broadcast by delivering due reminders for the owner in the intent, on the IO
 * dispatcher and off the main thread.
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

class DocumentReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // goAsync keeps the broadcast alive past onReceive; finish in the finally block releases
        // it even when delivery throws.
        val pending = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                val owner = intent.getStringExtra("owner").orEmpty()
                runCatching { ReminderDelivery.deliverDue(context, owner) }
                    .onFailure { failure -> Log.w("DocumentReminders", "Reminder delivery failed", failure) }
            } finally {
                pending.finish()
            }
        }
    }
}
