package scroll

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import app.compat.ScrollableStateImpl
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The body of [ScrollableStateImpl.scroll]: runs [block] under the state's mutex at [priority] (a higher
 * priority cancels the scroll in progress), with the state marked as scrolling while it runs.
 */
class ScrollJob(
    private val state: ScrollableStateImpl,
    private val priority: MutatePriority,
    private val block: suspend ScrollScope.() -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.scrollMutex.mutateWith(state.scrollScope, priority) {
            // Set only once the mutex is held, so a scroll still waiting is not shown as in
            // progress.
            state.scrollInProgressState.value = true
            try {
                block()
            } finally {
                // Reset in finally, so a block that is cancelled or throws does not leave the
                // state marked as scrolling.
                state.scrollInProgressState.value = false
            }
        }
    }
}
