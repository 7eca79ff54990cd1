/*
 * Keeps one notification channel for document reminders and migrates an older channel into it. On
 * first creation, ensure copies the old channel's importance, lights, vibration, badge, visibility
 * and Do Not Disturb bypass. The old channel's sound is kept only if the user appears to have
 * chosen it; otherwise the bundled sound is used. The old channel is deleted only when none of
 * this app's posted notifications still use it. enabled checks the new channel first and falls
 * back to the old one.
 */
package com.talvara.app.data.cloud

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.talvara.app.R
import app.util.localizeCommon

object DocumentNotificationChannel {
    const val ID = "document_reminders_sound_v1"

    private const val LEGACY_ID = "document_reminders"

    /**
     * Needs app-wide notifications on and the found channel not set to IMPORTANCE_NONE; if neither
     * channel exists yet, it counts as enabled.
     */
    fun enabled(manager: NotificationManager): Boolean =
        manager.areNotificationsEnabled() &&
            (manager.getNotificationChannel(ID) ?: manager.getNotificationChannel(LEGACY_ID))
                .let { it == null || it.importance != NotificationManager.IMPORTANCE_NONE }

    fun ensure(context: Context, language: String): NotificationChannel {
        val manager = context.getSystemService(NotificationManager::class.java)
        // An existing channel is returned untouched, so the migration below runs only once; a
        // legacy channel left by it is removed once no posted notification still uses it.
        manager.getNotificationChannel(ID)?.let { return it.also { removeUnusedLegacy(manager) } }
        val old = manager.getNotificationChannel(LEGACY_ID)
        val defaultAudio = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // The old sound counts as user-chosen if it was silenced (null), flagged by the system on
        // API 30+, or differs from the default notification URI; && binds before ||, so the API
        // check guards only hasUserSetSound.
        val userChangedOldSound = old != null &&
            (
                old.sound == null ||
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && old.hasUserSetSound() ||
                    old.sound != Settings.System.DEFAULT_NOTIFICATION_URI
                )
        // Carry the legacy channel's settings over, keeping a sound the user picked.
        val channel = NotificationChannel(
            ID,
            localizeCommon(language, "Документы", "Documents"),
            old?.importance ?: NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            // A kept user sound also keeps its own audio attributes, falling back to the defaults
            // if it has none; the bundled sound always gets the defaults.
            setSound(
                if (userChangedOldSound) old?.sound else sound(context),
                if (userChangedOldSound && old != null) old.audioAttributes ?: defaultAudio else defaultAudio,
            )
            if (old != null) {
                description = old.description
                group = old.group
                lockscreenVisibility = old.lockscreenVisibility
                setShowBadge(old.canShowBadge())
                enableLights(old.shouldShowLights())
                lightColor = old.lightColor
                old.vibrationPattern?.let(::setVibrationPattern)
                enableVibration(old.shouldVibrate())
                setBypassDnd(old.canBypassDnd())
            }
        }
        manager.createNotificationChannel(channel)
        removeUnusedLegacy(manager)
        // Reads the channel back so the caller gets the copy as the manager stores it.
        return manager.getNotificationChannel(ID)
    }

    /** The legacy channel is only removed once no posted notification still uses it. */
    private fun removeUnusedLegacy(manager: NotificationManager) {
        // activeNotifications lists only this app's posted notifications, so a reminder still
        // showing on the old channel keeps it alive until a later call.
        if (manager.getNotificationChannel(LEGACY_ID) != null && manager.activeNotifications.none { it.notification.channelId == LEGACY_ID }) {
            manager.deleteNotificationChannel(LEGACY_ID)
        }
    }

    /**
     * Builds the URI from the resource's entry name, which points to the bundled notification
     * sound.
     */
    fun sound(context: Context): Uri =
        Uri.parse("android.resource://${context.packageName}/raw/${context.resources.getResourceEntryName(R.raw.garage_notification)}")
}
