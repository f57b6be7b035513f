package app.dialog

import androidx.compose.material.DismissState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// A card swiped to the start (app.editor.pager.SwipeToDismissContent's effect): in the row's [scope], which
// outlives the card's effect, [onSwipeEnd] runs, then the card comes back (a card whose entry is gone stays gone).
class SuspendBlock(
    private val scope: CoroutineScope,
    private val onSwipeEnd: () -> Unit,
    private val state: DismissState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        // The block is launched in the row's scope and not awaited, so it outlives the card's
        // effect. onSwipeEnd runs before reset, so the entry is gone before the card returns.
        scope.launch {
            onSwipeEnd()
            state.reset()
        }
    }
}
