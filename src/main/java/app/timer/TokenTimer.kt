package app.timer

import androidx.work.impl.WorkLauncher as TimerListener
import androidx.work.impl.DefaultRunnableScheduler as RunnableScheduler
import androidx.work.impl.StartStopToken as TimerToken
import java.util.concurrent.TimeUnit

// Runs a delayed task for each scheduled token unless it is cancelled before the timeout.
class TokenTimer(
    private val scheduler: RunnableScheduler,
    val callback: TimerListener
) {
    /**
     * Ninety minutes, i.e. 5,400,000 ms, between scheduling a token and its task running.
     */
    private val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    private val pending = mutableMapOf<TimerToken, Runnable>()

    private val lock = Any()

    fun schedule(token: TimerToken) {
        val task = DelayedTask(this, token)
        synchronized(lock) {
            // A token scheduled again replaces its earlier task, so one cancel removes it.
            pending.put(token, task)?.let { scheduler.handler.removeCallbacks(it) }
            scheduler.handler.postDelayed(task, timeoutMillis)
        }
    }

    fun cancel(token: TimerToken) {
        synchronized(lock) {
            // Only a token still pending has its task removed from the handler, so a repeated or
            // late cancel does nothing.
            pending.remove(token)
        }?.let {
            scheduler.handler.removeCallbacks(it)
        }
    }
}
