/*
 * Starts two gesture coroutines in the given scope and returns without waiting for either to
 * finish.
 */
package app.lambdas

import app.constraints.StateHolder
import app.favorites.GestureStateLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class CollectStateLambda(
    private val state: GestureScope,
    private val onTap: DragObserver,
    private val alignment: StateHolder,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // UNDISPATCHED runs each block on the caller's thread straight away, up to its first
        // suspension. This one runs EffectLaunchLambda variant 0 with `onTap`.
        scope.launch(start = CoroutineStart.UNDISPATCHED, block = EffectLaunchLambda(state, onTap, 0))
        scope.launch(start = CoroutineStart.UNDISPATCHED, block = GestureStateLambda(state, alignment, null, 6))
    }
}
