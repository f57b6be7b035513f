package app.editor.pager

import model.ListWrapper
import coroutines.CoroutineScope
import coroutines.Launcher
import runtime.ComposeValueHolder
import animation.RoutineController

fun animatedPageFling(
    scope: CoroutineScope,
    velocity: Float,
    sliderState: RoutineController,
    anchorOffset: Float,
    pagerState: ListWrapper,
    onPageSelected: (Int, Any?) -> Unit,
    currentPage: ComposeValueHolder,
) {
    Launcher.launch(scope) {
        animatedPageScroll(sliderState, anchorOffset, velocity, pagerState, onPageSelected, currentPage)
    }
}
