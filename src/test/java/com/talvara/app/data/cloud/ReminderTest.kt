/*
 * Tests document reminders under Robolectric. The scheduler arms an exact alarm for noon seven
 * days before the due date. A fired alarm is delivered only while its owner is signed in, and at
 * most once per due date. A boot broadcast re-arms alarms from the stored documents alone. The
 * signed-in owner is the "local_data_user_id" preference, which signIn writes directly, and every
 * test starts signed in as owner-a with exact alarms allowed.
 */
package com.talvara.app.data.cloud

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talvara.app.GarageApplication
import com.talvara.app.data.Record
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** Document-expiry reminders: the alarm, its notification for the owner only, and re-arming after a reboot. */
@RunWith(AndroidJUnit4::class)
class ReminderTest {
    private val app = ApplicationProvider.getApplicationContext<GarageApplication>()
    /**
     * Getters, so that each use shadows the current system service.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val zone = ZoneId.systemDefault()

    @Before
    fun setUp() {
        // Sets up test WorkManager, which the reminder code may rely on.
        initTestWorkManager(app)
        // With exact alarms allowed, the scheduler arms an exact alarm, which the first test
        // checks through WINDOW_EXACT.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        signIn("owner-a")
    }

    private fun signIn(owner: String) =
        app.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE).edit().putString("local_data_user_id", owner).commit()

    /**
     * Epoch milliseconds for the given hour of a day in the system zone.
     */
    private fun millis(day: LocalDate, hour: Int) = day.atTime(hour, 0).atZone(zone).toInstant().toEpochMilli()

    private fun document(dueDate: Long) = runBlocking {
        app.database.dao().insertRecord(Record(carId = 1, kind = "document", title = "Insurance", dueDate = dueDate, reminderEnabled = true))
    }

    /** Runs the main looper until [done] holds; receivers finish their work on Dispatchers.IO. */
    private fun awaitUntil(done: () -> Boolean) {
        // Up to 100 rounds of 100 ms, about ten seconds, before failing.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
        error("timed out")
    }

    @Test
    fun aDocumentWithItsReminderOnArmsAnAlarmAtNoonSevenDaysBeforeItsDueDate() {
        val due = LocalDate.now(zone).plusDays(30)
        // The due date is 30 days ahead at 09:00. The alarm lands at 12:00 on day 23 (30 − 7),
        // whatever the due hour is.
        app.reminderScheduler.schedule(5, "Insurance", millis(due, 9), enabled = true)
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(millis(due.minusDays(7), 12), alarm.triggerAtMs)
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.windowLengthMs)

        // Scheduling the same id with enabled false cancels its alarm.
        app.reminderScheduler.schedule(5, "Insurance", millis(due, 9), enabled = false)
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun theAlarmNotifiesItsOwnerOnlyAndOncePerDueDate() {
        // Inside the final week the alarm fires at once.
        val dueDate = millis(LocalDate.now(zone).plusDays(3), 9)
        // The document is stored so that delivery can find it by id.
        val id = document(dueDate)
        app.reminderScheduler.schedule(id, "Insurance", dueDate, enabled = true)
        val alarm = alarms.scheduledAlarms.single()

        signIn("owner-b")
        // owner-b is signed in, so delivering for owner-a posts nothing.
        runBlocking { ReminderDelivery.deliverDue(app, "owner-a") }
        assertTrue(notifications.allNotifications.isEmpty())

        signIn("owner-a")
        alarms.fireAlarm(alarm)
        // The notification is tagged "document:" plus owner and record id, with id 0.
        awaitUntil { notifications.getNotification("document:owner-a:$id", 0) != null }
        val notification = notifications.getNotification("document:owner-a:$id", 0)
        assertEquals(DocumentNotificationChannel.ID to "Insurance", notification.channelId to notification.extras.getString("android.title"))
        assertEquals(1, notifications.allNotifications.size)
        // Delivered for this due date: scheduling again arms nothing and keeps the notification.
        app.reminderScheduler.schedule(id, "Insurance", dueDate, enabled = true)
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun aRebootArmsTheRemindersAgain() {
        val due = LocalDate.now(zone).plusDays(20)
        document(millis(due, 9))
        // Storing a document does not schedule it. Only the boot broadcast arms an alarm.
        assertNull(alarms.peekNextScheduledAlarm())

        // setPackage addresses the broadcast to the app itself.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        awaitUntil { alarms.scheduledAlarms.isNotEmpty() }
        // The due date is 20 days ahead, so the alarm is for noon on day 13.
        assertEquals(millis(due.minusDays(7), 12), alarms.scheduledAlarms.single().triggerAtMs)
    }
}
