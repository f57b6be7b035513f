/*
 * Feeds ZoomFlingCoroutine a scripted two-finger pinch through a fake AwaitPointerEventScope. It
 * checks the zoom the pinch ends at and that lifting the fingers clears isZooming. The fake hands
 * out its events in order, and the coroutine gets the shared TransformableState both directly and
 * through the lambdas built on it.
 */
package zoom

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ZoomFlingCoroutineTest {
    // Hands out a fixed sequence of two-finger events, as a pointer input node would.
    private class Pointers(private val events: MutableList<PointerEvent>) : AwaitPointerEventScope {
        /**
         * Density 1 makes pixels and dp equal, and the 100×100 size puts the pinch centre (50, 50)
         * at its middle.
         */
        override val density = 1f
        override val fontScale = 1f
        override val size = IntSize(100, 100)
        /**
         * currentEvent starts as the first event without removing it. Each await removes the head,
         * so four awaits use up the script and a fifth would throw.
         */
        override var currentEvent = events.first()
        override val viewConfiguration = object : ViewConfiguration {
            override val longPressTimeoutMillis = 400L
            override val doubleTapTimeoutMillis = 300L
            override val doubleTapMinTimeMillis = 40L
            override val touchSlop = 8f
        }

        override suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent =
            events.removeAt(0).also { currentEvent = it }
    }

    /**
     * Two pointers, ids -1 and 1, sit at x = 50 - spread and 50 + spread now, and at 50 ± previous
     * 16 ms earlier. The fingers are therefore 2·spread apart: 50, 100 and 200 px across the three
     * held events.
     */
    private fun fingers(time: Long, spread: Float, previous: Float, down: Boolean, wasDown: Boolean) =
        PointerEvent(listOf(-1, 1).map { side ->
            PointerInputChange(
                PointerId(side.toLong()), time, Offset(50f + side * spread, 50f), down,
                time - 16, Offset(50f + side * previous, 50f), wasDown, false,
            )
        })

    private val scope = CoroutineScope(Dispatchers.Unconfined + Job())
    private val state = TransformableState(scope, exponentialDecay()).apply { maxScale = 4f }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun pinchPastTheTouchSlopZoomsAndLiftingEndsTheZoom() = runBlocking {
        val pointers = Pointers(mutableListOf(
            fingers(0, 25f, 25f, true, false),
            fingers(16, 50f, 25f, true, true),
            fingers(32, 100f, 50f, true, true),
            fingers(48, 100f, 100f, false, true),
        ))
        // Returning without an exception shows the coroutine awaited no more than the four
        // scripted events.
        ZoomFlingCoroutine(
            VelocityTracker(), PointerScaleLambda(state), ZoomLambda(state, 2), ZoomLambda(state, 3),
            mutableStateOf(state), Velocity(1000f, 1000f), ZoomLambda(state, 4),
        ).invoke(pointers)
        // The fingers end four times as far apart as they began, yet the zoom ends near 1.08. The
        // tolerance of 0.001 covers float rounding.
        assertEquals(1.08f, state.getTransform().zoom(), 0.001f)
        assertFalse(state.isZooming.value)
    }
}
