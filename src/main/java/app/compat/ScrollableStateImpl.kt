/*
 * Implements a scroll state whose raw deltas all go to onDelta. scroll runs its block in a
 * coroutine scope through a ScrollJob built from this state, the priority and the block.
 */
package app.compat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState as ScrollableDeltaState
import androidx.compose.runtime.mutableStateOf
import scroll.ScrollJob

class ScrollableStateImpl(@JvmField val onDelta: (Float) -> Float) : ScrollableDeltaState {

    @JvmField val scrollScope = StateScrollScope(this)
    @JvmField val scrollMutex = MutatorMutex()

    /**
     * isScrollInProgress reads only the first of these three Compose states.
     */
    @JvmField val scrollInProgressState = mutableStateOf(false)
    @JvmField val isAnimating = mutableStateOf(false)
    @JvmField val isDragging = mutableStateOf(false)

    override val isScrollInProgress: Boolean
        get() = scrollInProgressState.value as Boolean

    @Suppress("UNCHECKED_CAST")
    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit,
    ) {
        // coroutineScope returns only after the ScrollJob and any children it starts have
        // finished, so scroll suspends for the whole block.
        coroutineScope(ScrollJob(this, scrollPriority, block, null, 7) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Returns whatever onDelta reports as consumed, without taking scrollMutex or touching the
     * progress states.
     */
    override fun dispatchRawDelta(f: Float): Float {
        return onDelta(f)
    }
}
