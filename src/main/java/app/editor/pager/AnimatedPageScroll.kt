/*
 * Settles a released page slider: beyond half the anchor offset either way, it springs to that
 * anchor, steps the wrapped page index, snaps back to zero and reports the page; otherwise it
 * springs back to zero and reports nothing.
 */
package app.editor.pager

import model.ListWrapper
import androidx.compose.runtime.MutableState
import helpers.ListUtils
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun animatedPageScroll(
    sliderState: Animatable<Float, AnimationVector1D>,
    anchorOffset: Float,
    endValue: Float,
    pagerState: ListWrapper,
    onPageSelected: (Int, Any?) -> Unit,
    currentPage: MutableState<Any?>,
) {
    val pages = pagerState.items
    val value = (sliderState.value as Number).toFloat()
    // Example: anchorOffset 200 and value 120 exceed 100, so the previous page is chosen.
    if (value > anchorOffset / 2f) {
        // endValue is passed as the spring's initial velocity.
        sliderState.animateTo(anchorOffset, spring(), endValue)
        // Adding size wraps backwards, so size 5 and index 0 give 4; an empty list makes % throw
        // ArithmeticException.
        currentPage.value = (ListUtils.currentIndex(currentPage) - 1 + pages.size) % pages.size
        sliderState.snapTo(0f)
    } else if (value < -anchorOffset / 2f) {
        sliderState.animateTo(-anchorOffset, spring(), endValue)
        currentPage.value = (ListUtils.currentIndex(currentPage) + 1) % pages.size
        sliderState.snapTo(0f)
    } else {
        sliderState.animateTo(0f, spring(), endValue)
        return
    }
    onPageSelected(ListUtils.currentIndex(currentPage), pages[(currentPage.value as Number).toInt()])
}
