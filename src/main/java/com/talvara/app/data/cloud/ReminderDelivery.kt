package com.talvara.app.data.cloud

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import app.util.defaultLanguage
import app.util.localizeCommon
import app.util.toLocale
import com.talvara.app.GarageApplication
import com.talvara.app.data.Record
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Posts the reminder of a document for the owner that armed it, once per due date, and remembers
 * it in ReminderScheduler's preferences under its delivered:<owner>:<record> key.
 */
object ReminderDelivery {
    /** Every document of the owner whose reminder time has come and whose due day has not passed. */
    suspend fun deliverDue(context: Context, owner: String) {
        val now = System.currentTimeMillis()
        documents(context, owner).forEach { document ->
            val dueDate = document.dueDate ?: return@forEach
            if (ReminderTime.target(dueDate) <= now && ReminderTime.next(dueDate, now) != null) {
                post(context, owner, document, dueDate)
            }
        }
    }

    /** One document, only while its reminder is still on for the same due date. */
    suspend fun deliver(context: Context, recordId: Long, owner: String, dueDate: Long) {
        documents(context, owner)
            .firstOrNull { it.id == recordId && it.dueDate == dueDate }
            ?.let { post(context, owner, it, dueDate) }
    }

    /** Empty unless the owner is the user the local data belongs to. */
    private suspend fun documents(context: Context, owner: String): List<Record> {
        val localOwner = context.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE)
            .getString("local_data_user_id", null)
        if (owner.isEmpty() || owner != localOwner) return emptyList()
        return (context.applicationContext as GarageApplication).database.dao().reminderDocuments()
    }

    private fun post(context: Context, owner: String, document: Record, dueDate: Long) {
        val reminders = context.getSharedPreferences("document_reminders_v2", Context.MODE_PRIVATE)
        val deliveredKey = "delivered:$owner:${document.id}"
        if (reminders.getLong(deliveredKey, Long.MIN_VALUE) == dueDate) return
        val language = context.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE)
            .getString("language", defaultLanguage()) ?: defaultLanguage()
        val channel = DocumentNotificationChannel.ensure(context, language)
        val date = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(toLocale(language))
            .format(Instant.ofEpochMilli(dueDate).atZone(ZoneId.systemDefault()))
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) }
        val notification = Notification.Builder(context, channel.id)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(document.title)
            .setContentText(localizeCommon(language, "Истекает $date", "Expires on $date", "Vence el $date", "Изтича на $date", "Спливає $date"))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        context.getSystemService(NotificationManager::class.java).notify("document:$owner:${document.id}", 0, notification)
        reminders.edit().putLong(deliveredKey, dueDate).apply()
    }
}
