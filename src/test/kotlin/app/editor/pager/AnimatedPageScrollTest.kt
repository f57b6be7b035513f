/*
 * Drives animatedPageScroll to the end with a fake frame clock, using three pages starting at page
 * 0. An offset beyond half the page width must select the neighbouring page, wrapping from the
 * first page to the last. A shorter offset must spring back. Both cases must leave the slider at
 * 0. Every selection is recorded in `selected` so the test can assert the callback ran exactly
 * once or not at all.
 */
package app.editor.pager

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.runBlocking
import model.ListWrapper
import org.junit.Assert.assertEquals
import org.junit.Test

class AnimatedPageScrollTest {
    /**
     * Each frame moves the clock 16 ms forward with no real delay, so the animations finish
     * immediately. Installing this clock through runBlocking(FrameClock) puts it in the coroutine
     * context that Animatable reads.
     */
    private object FrameClock : MonotonicFrameClock {
        private var time = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            time += 16_000_000L
            return onFrame(time)
        }
    }

    private val pages = ListWrapper(listOf("a", "b", "c"))
    private val currentPage = mutableStateOf<Any?>(0)
    private val selected = mutableListOf<Pair<Int, Any?>>()

    @Test
    fun dragPastHalfThePageWrapsFromTheFirstToTheLastPage() = runBlocking(FrameClock) {
        // An offset of 60 on a page size of 100 is past the halfway point, so moving forward from
        // page 0 wraps to index 2, "c".
        val slider = Animatable(60f)
        animatedPageScroll(slider, 100f, 0f, pages, { i, page -> selected += i to page }, currentPage)
        assertEquals(2, currentPage.value)
        assertEquals(listOf(2 to "c"), selected)
        assertEquals(0f, slider.value)
    }

    @Test
    fun shortDragSpringsBackAndKeepsThePage() = runBlocking(FrameClock) {
        // An offset of -30 is under half the page, so the page stays 0 and no selection is made. A
        // spring may not land exactly on 0, so the final check allows a 0.01 tolerance.
        val slider = Animatable(-30f)
        animatedPageScroll(slider, 100f, 0f, pages, { i, page -> selected += i to page }, currentPage)
        assertEquals(0, currentPage.value)
        assertEquals(emptyList<Pair<Int, Any?>>(), selected)
        assertEquals(0f, slider.value, 0.01f)
    }
}
