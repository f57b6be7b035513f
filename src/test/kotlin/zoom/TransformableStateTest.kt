/*
 * Checks TransformableState on its own. A pinch raises the zoom but never past maxScale, and
 * prepareGesture refuses while a fling job is set.
 */
package zoom

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TransformableStateTest {
    /**
     * Unconfined runs launched work at once on the caller's thread, so effects show right after
     * each call. The Job lets tearDown cancel it.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined + Job())
    private val state = TransformableState(scope, exponentialDecay())

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun pinchZoomsAndStopsAtMaxScale() {
        state.maxScale = 4f
        state.applyTransformGesture(3f, 1, Offset.Zero, Offset.Zero)
        assertEquals(3f, state.getTransform().zoom())
        assertTrue(state.isZooming.value)

        // A further pinch of 2 from zoom 3 would pass maxScale 4, so the zoom is held at 4.
        state.applyTransformGesture(2f, 1, Offset.Zero, Offset.Zero)
        assertEquals(4f, state.getTransform().zoom())
    }

    @Test
    fun settleGestureIsRefusedWhileAFlingRuns() {
        // Job() is active and never completes, so prepareGesture sees a running fling until the
        // job is cleared.
        state.setFlingJob(Job())
        assertFalse(state.prepareGesture(4))
        state.setFlingJob(null)
        assertTrue(state.prepareGesture(4))
    }
}
