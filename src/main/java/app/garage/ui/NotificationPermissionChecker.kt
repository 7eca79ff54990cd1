package app.garage.ui

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import kotlinx.coroutines.launch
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

/**
 * Whether document notifications are on and exact alarms allowed, checked again each time the app
 * comes back to the front (as after the settings screen).
 */
@Composable
internal fun rememberReminderAccess(): Pair<State<Boolean>, State<Boolean>> {
    val context = LocalContext.current
    val notifications = remember { mutableStateOf(true) }
    val exactAlarms = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        scope.launch { NotificationPermissionChecker(context.getSystemService(NotificationManager::class.java), context, notifications, exactAlarms) }
    }
    return notifications to exactAlarms
}

/**
 * Under a document's reminder switch: the prompt for what reminders still lack, notifications
 * first, then exact alarms, with its button to that settings screen (PromptComposableLambda 1,
 * ActionThunk 6).
 */
@Composable
fun NotificationPermissionRequest() {
    val context = LocalContext.current
    val (notifications, exactAlarms) = rememberReminderAccess()
    if (notifications.value && exactAlarms.value) return
    // false asks for notifications, true for exact alarms.
    val exactPrompt = remember { mutableStateOf(false) }
    exactPrompt.value = notifications.value
    val openSettings = remember(context) { ActionThunk(context, 6, exactPrompt) }
    Column(Modifier.testTag("reminder-permission")) {
        PromptComposableLambda(1, LocalAppLanguage.current, openSettings, exactPrompt.value).invoke(this, currentComposer, 0)
    }
}
