package effects

import androidx.compose.material.DismissState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// A card swiped to the end (app.editor.pager.SwipeToDismissContent, launched in the row's scope so that it
// outlives the card's effect): the card comes back, then [onClick] runs while [enabled].
class SymbolConstructorContinuation(
    private val enabled: Boolean,
    private val state: DismissState,
    private val onClick: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The card is reset first, so it comes back even when the action is disabled.
        state.reset()
        // With enabled false, the swipe only snaps the card back.
        if (enabled) onClick()
    }
}
