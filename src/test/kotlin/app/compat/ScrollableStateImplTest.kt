/*
 * Checks that ScrollableStateImpl passes each scrollBy delta to its handler, returns the amount
 * the handler reports as consumed, and reports isScrollInProgress only inside the scroll block.
 */
package app.compat

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ScrollableStateImplTest {
    @Test
    fun scrollHandsDeltasToTheHandlerAndIsInProgressOnlyWhileItRuns() = runBlocking {
        val deltas = mutableListOf<Float>()
        // The handler consumes half of each delta, so scrollBy(10f) must return 5f.
        val state = ScrollableStateImpl { delta -> deltas += delta; delta / 2 }
        var inProgress = false
        var consumed = 0f
        state.scroll {
            inProgress = state.isScrollInProgress
            consumed = scrollBy(10f)
        }
        assertTrue(inProgress)
        assertEquals(listOf(10f), deltas)
        assertEquals(5f, consumed)
        assertFalse(state.isScrollInProgress)
    }
}
