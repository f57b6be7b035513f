/*
 * Launches two detector coroutines into the caller's scope. Each is built from the same gesture
 * scope and observer, and only EffectLaunchLambda's last argument tells them apart.
 */
package app.lambdas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** Runs the press detector and the drag detector for [observer] side by side. */
class GestureObserverLambda(
    private val gestureScope: GestureScope,
    private val observer: DragObserver,
    completion: Continuation<Unit>?,
    arity: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // UNDISPATCHED runs each block at once until it first suspends, so both are already
        // waiting for input before invoke returns.
        scope.launch(start = CoroutineStart.UNDISPATCHED, block = EffectLaunchLambda(gestureScope, observer, 1))
        scope.launch(start = CoroutineStart.UNDISPATCHED, block = EffectLaunchLambda(gestureScope, observer, 2))
    }
}
