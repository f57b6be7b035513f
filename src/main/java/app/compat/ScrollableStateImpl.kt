package app.compat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import mutex.Mutator
import mutex.Priority
import runtime.StateFactory
import scroll.ScrollJob

class ScrollableStateImpl(@JvmField val onDelta: (Float) -> Float) : ScrollableDeltaState {

    @JvmField val scrollScope = StateScrollScope(this)
    @JvmField val scrollMutex = Mutator()

    @JvmField val scrollInProgressState = StateFactory.create(false)
    @JvmField val isAnimating = StateFactory.create(false)
    @JvmField val isDragging = StateFactory.create(false)

    override val isScrollInProgress: Boolean
        get() = scrollInProgressState.value as Boolean

    @Suppress("UNCHECKED_CAST")
    override suspend fun scroll(
        scrollPriority: Priority,
        block: Function2<*, *, *>,
    ) {
        coroutineScope(ScrollJob(this, scrollPriority, block, null, 7) as suspend CoroutineScope.() -> Unit)
    }

    override fun dispatchRawDelta(f: Float): Float {
        return onDelta(f)
    }
}
