/*
 * Feeds drag deltas to SwipeOffsetHandler and checks two things. Below the threshold, the slider
 * only follows the drag. Past it, the page wraps from the first page to the last, the selection
 * callback runs, and the slider resets to 0. Dispatchers.Unconfined runs launched work straight
 * away on the calling thread, so the assertions see the results without waiting.
 */
package app.editor.pager

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import model.ListWrapper
import org.junit.Assert.assertEquals
import org.junit.Test

class SwipeOffsetHandlerTest {
    private val slider = Animatable(0f)
    private val currentPage = mutableStateOf<Any?>(0)
    private val selected = mutableListOf<Pair<Int, Any?>>()
    private val drag = SwipeOffsetHandler(
        slider, 100f, ListWrapper(listOf("a", "b", "c")), { i: Any?, page: Any? -> selected += (i as Int) to page },
        CoroutineScope(Dispatchers.Unconfined), currentPage,
    )

    @Test
    fun dragFollowsTheFingerThenWrapsPastTheThreshold() {
        // 40 stays under the threshold: the slider shows 40 and nothing is selected yet.
        drag(40f)
        assertEquals(40f, slider.value)
        assertEquals(emptyList<Pair<Int, Any?>>(), selected)
        // The second call takes the offset past the threshold, so page 0 wraps to index 2, "c".
        drag(70f)
        assertEquals(2, currentPage.value)
        assertEquals(listOf(2 to "c"), selected)
        assertEquals(0f, slider.value)
    }
}
