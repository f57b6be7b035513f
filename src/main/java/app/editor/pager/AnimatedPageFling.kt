package app.editor.pager

import model.ListWrapper
import coroutines.CoroutineScope
import coroutines.Launcher
import androidx.compose.runtime.MutableState
import animation.RoutineController

fun animatedPageFling(
    scope: CoroutineScope,
    velocity: Float,
    sliderState: RoutineController,
    anchorOffset: Float,
    pagerState: ListWrapper,
    onPageSelected: (Int, Any?) -> Unit,
    currentPage: MutableState<Any?>,
) {
    Launcher.launch(scope) {
        animatedPageScroll(sliderState, anchorOffset, velocity, pagerState, onPageSelected, currentPage)
    }
}
