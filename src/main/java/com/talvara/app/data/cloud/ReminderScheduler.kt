/*
 * Sets one wake-up alarm per document record, keyed by the owner id stored in garage_preferences.
 * scheduleInternal stores a fingerprint under "scheduled:<id>", so a reconcile that is not forced
 * can skip records whose alarm inputs are unchanged. cancel reads the owner back from that
 * fingerprint to rebuild the matching PendingIntent. reconcile is serialized by the companion
 * mutex. It loads reminder documents from Room, clears state for records that are gone, and
 * reschedules the rest. With no owner, cancelAll wipes every alarm, notification and stored key.
 */
package com.talvara.app.data.cloud

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.room.Room
import androidx.work.WorkManager
import com.talvara.app.data.GarageDatabase
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import migrations.GarageMigrations

class ReminderScheduler(private val context: Context) {

    private val alarms get() = context.getSystemService(AlarmManager::class.java)
    private val preferences get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Always forced, so an unchanged fingerprint still leads to cancel-and-set, unless an earlier
     * check returns first.
     */
    fun schedule(recordId: Long, title: String, dueDate: Long, enabled: Boolean) {
        scheduleInternal(recordId, dueDate, enabled, force = true)
    }

    /**
     * The checks run in order. Disabled or ownerless records cancel and dismiss. An already
     * delivered due date or a past due day cancels only the alarm. An unchanged fingerprint
     * without force returns. Anything else replaces the alarm.
     */
    private fun scheduleInternal(
        recordId: Long,
        dueDate: Long,
        enabled: Boolean,
        force: Boolean
    ) {
        val ownerId = context.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE)
            .getString("local_data_user_id", null)
        if (!enabled || ownerId == null) {
            cancel(recordId)
            return
        }
        // The reminder for this due date was already delivered.
        val delivered = preferences.getLong(deliveredKey(ownerId, recordId), Long.MIN_VALUE)
        // The match is on the exact value, so a record whose due date changed is scheduled again.
        // dismissNotification is false so the delivered notification stays visible.
        if (delivered == dueDate) {
            cancel(recordId, dismissNotification = false)
            return
        }
        // Null once today is past the due day in the default zone.
        val trigger = ReminderTime.next(dueDate, System.currentTimeMillis())
        if (trigger == null) {
            cancel(recordId, dismissNotification = false)
            return
        }
        val exact = canScheduleExactly()
        // Skip rescheduling when nothing relevant changed since the alarm was set.
        val fingerprint = listOf(
            ownerId,
            dueDate,
            TimeZone.getDefault().id,
            exact
        ).joinToString("|")
        if (
            !force &&
            preferences.getString(scheduledKey(recordId), null) == fingerprint
        ) {
            return
        }
        // Removes the old alarm, any shown notification and the stored fingerprint before the new
        // alarm is set.
        cancel(recordId)

        // PendingIntent matching ignores extras, so the data URI alone identifies this alarm, and
        // cancel can rebuild it with the default due date 0.
        val intent = alarm(ownerId, recordId, dueDate)
        try {
            // From API 31, without exact-alarm permission, an inexact idle-allowed alarm is used
            // instead.
            if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !alarms.canScheduleExactAlarms()
            ) {
                alarms.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    trigger,
                    intent
                )
            } else {
                alarms.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    trigger,
                    intent
                )
            }
        } catch (_: SecurityException) {
            // If the exact call still throws SecurityException, the inexact variant is used.
            alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, intent)
        }
        // The fingerprint is stored only after an alarm was set, so a throwing setter leaves no
        // fingerprint.
        preferences.edit().putString(
            scheduledKey(recordId),
            fingerprint
        ).apply()
    }

    /**
     * Cancels every record that has a fingerprint; this needs the stored owner, so it must run
     * before the clear below.
     */
    fun cancelAll() {
        preferences.all.keys
            .filter { it.startsWith("scheduled:") }
            .mapNotNull { key ->
                key.substringAfter(':').toLongOrNull()
            }
            .forEach { recordId ->
                cancel(recordId)
            }
        // Dismisses notifications for delivered keys, taking the owner from between "delivered:"
        // and the last field, and the record id from the last field.
        preferences.all.keys
            .filter { it.startsWith("delivered:") }
            .forEach { key ->
                val recordId = key.substringAfterLast(':')
                val owner = key
                    .substringAfter("delivered:")
                    .substringBefore(':')
                context.getSystemService(NotificationManager::class.java)
                    .cancel("document:$owner:$recordId", 0)
            }
        // Cancels all WorkManager work of the app, then empties this preferences file.
        WorkManager.getInstance(context).cancelAllWork()
        preferences.edit().clear().apply()
    }
    /**
     * The mutex is in the companion, so calls from separate instances also run one at a time.
     */
    suspend fun reconcile(force: Boolean = false) = withContext(Dispatchers.IO) {
        mutex.withLock {
            val ownerId = context.getSharedPreferences(
                "garage_preferences",
                Context.MODE_PRIVATE
            ).getString("local_data_user_id", null)
            if (ownerId == null) {
                cancelAll()
                return@withLock
            }
            // A fresh Room instance is built with all migrations for each call and closed after
            // the query.
            val database = Room.databaseBuilder(
                context,
                GarageDatabase::class.java,
                "garage.db"
            )
                .addMigrations(*GarageMigrations.ALL)
                .build()
            val documents = try {
                // Not cancelled midway: a close while the query still opens the database deadlocks Room.
                withContext(NonCancellable) { database.dao().reminderDocuments() }
            } finally {
                database.close()
            }
            // The signed-in user may have changed while the documents were loading.
            val currentOwner = context.getSharedPreferences(
                "garage_preferences",
                Context.MODE_PRIVATE
            ).getString("local_data_user_id", null)
            // If the owner changed meanwhile, the call returns without touching any alarm or key.
            if (currentOwner != ownerId) return@withLock

            WorkManager.getInstance(context).cancelAllWork()
            val active = documents.mapTo(mutableSetOf()) { it.id }
            // Alarms for records that are no longer returned are cancelled.
            preferences.all.keys
                .filter { it.startsWith("scheduled:") }
                .mapNotNull { key -> key.substringAfter(':').toLongOrNull() }
                .filterNot { it in active }
                .forEach { cancel(it) }
            // Delivered markers are dropped when their record id is unparseable or absent, each
            // with its own apply.
            preferences.all.keys
                .filter { it.startsWith("delivered:") }
                .filter { key ->
                    val recordId = key.substringAfterLast(':').toLongOrNull()
                    recordId == null || recordId !in active
                }
                .forEach { key -> preferences.edit().remove(key).apply() }

            documents.forEach { document ->
                val dueDate = document.dueDate ?: return@forEach
                // With force false, records with a matching fingerprint keep their existing alarm.
                scheduleInternal(
                    document.id,
                    dueDate,
                    document.reminderEnabled,
                    force = force
                )
            }
        }
    }

    /**
     * Fire-and-forget on the shared companion scope; failures are only logged.
     */
    fun reconcileAsync() {
        scope.launch {
            try {
                reconcile(force = true)
            } catch (failure: Throwable) {
                Log.w("DocumentReminders", "Could not restore reminders", failure)
            }
        }
    }

    /**
     * The alarm is cancelled only when a fingerprint exists, because its owner is needed to
     * rebuild the PendingIntent. The delivered marker is left in place.
     */
    fun cancel(recordId: Long, dismissNotification: Boolean = true) {
        WorkManager.getInstance(context).cancelUniqueWork("$WORK_PREFIX$recordId")
        preferences.getString(scheduledKey(recordId), null)
            ?.substringBefore('|')
            ?.let { ownerId ->
                alarms.cancel(alarm(ownerId, recordId))
                if (dismissNotification) {
                    context.getSystemService(NotificationManager::class.java)
                        .cancel(
                            "document:$ownerId:$recordId",
                            0
                        )
                }
            }
        // Also dismisses the notification under the current owner, which covers records without a
        // fingerprint.
        if (dismissNotification) {
            val ownerId = context.getSharedPreferences(
                "garage_preferences",
                Context.MODE_PRIVATE
            ).getString("local_data_user_id", null)
            if (ownerId != null) {
                context.getSystemService(NotificationManager::class.java)
                    .cancel(
                        "document:$ownerId:$recordId",
                        0
                    )
            }
        }
        preferences.edit().remove(scheduledKey(recordId)).apply()
    }

    /**
     * Always true below API 31.
     */
    fun canScheduleExactly(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            alarms.canScheduleExactAlarms()

    /**
     * Every alarm uses request code 0 and differs only by its URI, one per owner and record.
     * FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
     */
    private fun alarm(ownerId: String, recordId: Long, dueDate: Long = 0L): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, DocumentReminderReceiver::class.java)
                .setData(
                    Uri.Builder()
                        .scheme("autokeeply-reminder")
                        .authority("document")
                        .appendPath(ownerId)
                        .appendPath(recordId.toString())
                        .build()
                )
                .putExtra("record_id", recordId)
                .putExtra("owner", ownerId)
                .putExtra("due_date", dueDate),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * The mutex and scope are static, so they are shared by every ReminderScheduler instance.
     */
    companion object {
        private const val PREFERENCES = "document_reminders_v2"
        private const val WORK_PREFIX = "document_reminder_"
        private fun scheduledKey(recordId: Long) = "scheduled:$recordId"
        private fun deliveredKey(ownerId: String, recordId: Long) =
            "delivered:$ownerId:$recordId"
        private val scope =
            CoroutineScope(SupervisorJob() + Dispatchers.IO)
        private val mutex = Mutex()
    }
}
