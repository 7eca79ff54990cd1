package app.timer

import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken

// Stops the token's work once its time limit has passed.
class DelayedTask(private val timer: TokenTimer, private val token: StartStopToken) : Runnable {
    override fun run() {
        timer.launcher.stopWork(token, WorkInfo.STOP_REASON_TIMEOUT)
    }
}
