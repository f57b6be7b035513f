/*
 * Checks that TaskUtils.combineTasks settles with whichever task ends first, by result or by
 * exception, and that SerialExecutor runs the next queued step after one throws. Tasks are
 * completed by hand through TaskCompletionSource, so the test fixes the order they finish in.
 */
package app.tasks

import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class TaskUtilsTest {
    @Test
    fun firstTaskToFinishWins() {
        val slow = TaskCompletionSource<String>()
        val fast = TaskCompletionSource<String>()
        val combined = TaskUtils.combineTasks(slow.task, fast.task)
        fast.setResult("fast")
        // Completing the slow task afterwards does not change the combined result.
        slow.setResult("slow")
        assertEquals("fast", combined.result)
    }

    @Test
    fun aFailureFinishesTheRace() {
        val failing = TaskCompletionSource<String>()
        // The second task never completes, so only the failure can end the combined task.
        val combined = TaskUtils.combineTasks(failing.task, TaskCompletionSource<String>().task)
        val error = IOException("disk")
        failing.setException(error)
        assertSame(error, combined.exception)
    }

    @Test
    fun serialExecutorGoesOnAfterAFailedStep() {
        val serial = SerialExecutor(Executors.newSingleThreadExecutor())
        val done = CountDownLatch(1)
        serial.enqueue { throw IllegalStateException("step one") }
        serial.enqueue { done.countDown() }
        // Waits at most five seconds for the second step to run.
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }
}
