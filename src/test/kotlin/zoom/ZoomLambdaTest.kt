/*
 * Checks ZoomLambda's clamping to a scale range of 1 to 4, a double tap and ZoomResetCoroutine.
 * All of them run on an unconfined scope whose frame clock steps without real waiting.
 */
package zoom

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ZoomLambdaTest {
    /**
     * Each frame advances 16 ms of fake time and runs at once. Because this is an object, its time
     * carries on across tests.
     */
    private object FrameClock : MonotonicFrameClock {
        private var time = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            time += 16_000_000L
            return onFrame(time)
        }
    }

    /**
     * The clock sits in the scope's context, so animations launched in the scope take their frames
     * from it.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined + Job() + FrameClock)
    private val state = TransformableState(scope, exponentialDecay()).apply { maxScale = 4f }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun zoomChangeIsLimitedToTheScaleRange() {
        val clamp = ZoomLambda(state, 2)
        // Called with a Float, it clamps to the range: 8 gives 4 and 0.5 gives 1.
        assertEquals(4f, clamp(8f))
        assertEquals(1f, clamp(0.5f))
    }

    @Test
    fun doubleTapZoomsByTheZoomFactor() {
        state.contentBounds.value = Rect(0f, 0f, 100f, 100f)
        // The tap at (30, 40) falls inside the 100×100 content bounds set just above.
        ZoomLambda(state, 5)(Offset(30f, 40f))
        // With the unconfined scope and the instant clock, the tap's animation job has already
        // completed by this point.
        assertTrue(state.gestureJob.value!!.isCompleted)
        assertEquals(2f, state.getTransform().zoom(), 0.01f)
    }

    @Test
    fun resetSnapsTheZoomBackToMinScale() {
        state.applyTransformGesture(3f, 1, Offset.Zero, Offset.Zero)
        runBlocking {
            ZoomResetCoroutine(state, 0).invoke(this)
            Snapshot.sendApplyNotifications()
            // a Compose scene elsewhere in the run may send the snapshot's changes on its own thread
            withTimeout(2000) { while (state.getTransform().zoom() != 1f) delay(10) }
        }
        assertEquals(1f, state.getTransform().zoom())
    }
}
