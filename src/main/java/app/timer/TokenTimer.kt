package app.timer

import androidx.work.impl.DefaultRunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

// Runs a delayed task for each scheduled token unless it is cancelled before the timeout.
class TokenTimer(
    private val scheduler: DefaultRunnableScheduler,
    val launcher: WorkLauncher
) {
    /**
     * Ninety minutes, i.e. 5,400,000 ms, between scheduling a token and its task running.
     */
    private val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    private val pending = mutableMapOf<StartStopToken, Runnable>()

    private val lock = Any()

    fun schedule(token: StartStopToken) {
        val task = DelayedTask(this, token)
        synchronized(lock) {
            // A token scheduled again replaces its earlier task, so one cancel removes it.
            pending.put(token, task)?.let { scheduler.handler.removeCallbacks(it) }
            scheduler.handler.postDelayed(task, timeoutMillis)
        }
    }

    fun cancel(token: StartStopToken) {
        synchronized(lock) {
            // Only a token still pending has its task removed from the handler, so a repeated or
            // late cancel does nothing.
            pending.remove(token)
        }?.let {
            scheduler.handler.removeCallbacks(it)
        }
    }
}
