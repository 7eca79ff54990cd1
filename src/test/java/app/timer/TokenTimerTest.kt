/*
 * Checks TokenTimer, which stops a token's work through a WorkLauncher once its time limit passes
 * unless the token is cancelled first. The launcher here does nothing on start and records each
 * token passed to stopWork. After the main looper advances 91 minutes, only the uncancelled token
 * is expected to be stopped.
 */
package app.timer

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkerParameters
import androidx.work.impl.DefaultRunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import androidx.work.impl.model.WorkGenerationalId
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The work time limit: a token's work is stopped after 90 minutes unless it is cancelled first. */
@RunWith(AndroidJUnit4::class)
class TokenTimerTest {
    @Test
    fun aTokenScheduledTwiceIsStoppedOnlyWithoutACancel() {
        val stopped = mutableListOf<StartStopToken>()
        val timer = TokenTimer(DefaultRunnableScheduler(), object : WorkLauncher {
            override fun startWork(workSpecId: StartStopToken, runtimeExtras: WorkerParameters.RuntimeExtras?) = Unit
            override fun stopWork(workSpecId: StartStopToken, reason: Int) { stopped += workSpecId }
        })
        val cancelled = StartStopToken(WorkGenerationalId("cancelled", 0))
        val running = StartStopToken(WorkGenerationalId("running", 0))
        // cancelled is scheduled twice, yet the single cancel below must clear both schedules.
        listOf(cancelled, cancelled, running).forEach(timer::schedule)
        timer.cancel(cancelled)
        // 91 minutes is just past the 90-minute limit, so every pending timeout fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(91))
        assertEquals(listOf(running), stopped)
    }
}
