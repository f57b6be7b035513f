package app.editor.pager

import model.ListWrapper
import androidx.compose.runtime.MutableState
import helpers.ListUtils
import animation.AbstractIteratorContinuation
import animation.RoutineController

internal suspend fun animatedPageScroll(
    sliderState: RoutineController,
    anchorOffset: Float,
    endValue: Float,
    pagerState: ListWrapper,
    onPageSelected: (Int, Any?) -> Unit,
    currentPage: MutableState<Any?>,
) {
    val pages = pagerState.pages
    val value = (sliderState.value as Number).toFloat()
    if (value > anchorOffset / 2f) {
        sliderState.animateTo(anchorOffset, AbstractIteratorContinuation(), endValue)
        currentPage.value = (ListUtils.currentIndex(currentPage) - 1 + pages.size) % pages.size
        sliderState.settle(0f)
    } else if (value < -anchorOffset / 2f) {
        sliderState.animateTo(-anchorOffset, AbstractIteratorContinuation(), endValue)
        currentPage.value = (ListUtils.currentIndex(currentPage) + 1) % pages.size
        sliderState.settle(0f)
    } else {
        sliderState.animateTo(0f, AbstractIteratorContinuation(), endValue)
        return
    }
    onPageSelected(ListUtils.currentIndex(currentPage), pages[(currentPage.value as Number).toInt()])
}
