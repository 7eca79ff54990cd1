package app.garage.ui

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import com.talvara.app.data.cloud.DocumentNotificationChannel

/**
 * Publishes whether the document notification channel is enabled and whether
 * exact alarms may be scheduled. Below API 31 exact alarms are always allowed.
 */
private suspend fun NotificationPermissionChecker(notificationManager: NotificationManager?, context: Context, channelEnabledState: MutableState<Boolean>, exactAlarmState: MutableState<Boolean>) {
    // A null notificationManager throws here, before either state is written.
    val channelManager = DocumentNotificationChannel.enabled(notificationManager!!)
    channelEnabledState.value = channelManager
    // canScheduleExactAlarms exists only from API 31, so the short-circuit skips the call on older
    // versions.
    val alarmState = Build.VERSION.SDK_INT < 31 || context.getSystemService(AlarmManager::class.java).canScheduleExactAlarms()
    exactAlarmState.value = alarmState
}
