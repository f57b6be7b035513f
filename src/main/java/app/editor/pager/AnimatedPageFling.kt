/*
 * Starts a page-settling animation without suspending the caller: the fling velocity goes to
 * animatedPageScroll, which runs in a coroutine launched on the given scope.
 */
package app.editor.pager

import model.ListWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

fun animatedPageFling(
    scope: CoroutineScope,
    velocity: Float,
    sliderState: Animatable<Float, AnimationVector1D>,
    anchorOffset: Float,
    pagerState: ListWrapper,
    onPageSelected: (Int, Any?) -> Unit,
    currentPage: MutableState<Any?>,
) {
    scope.launch {
        animatedPageScroll(sliderState, anchorOffset, velocity, pagerState, onPageSelected, currentPage)
    }
}
