/*
 * Picks one of three gesture-handling styles by `variant` and runs it until the gesture code
 * finishes or is cancelled.
 */
package app.lambdas

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectDragGestures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class EffectLaunchLambda(
    private val gestureScope: GestureScope,
    private val observer: DragObserver,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            // `coroutineScope` returns only after GestureObserverLambda and every child it
            // launches have completed.
            0 -> coroutineScope(GestureObserverLambda(gestureScope, observer, null, 2))
            // `awaitEachGesture` repeats its block for each new gesture until cancelled.
            1 -> gestureScope.awaitEachGesture(DragObserverLambda(observer, null, 2))
            else -> gestureScope.detectDragGestures(
                DragStartCallback(observer, 0),
                DragStopCallback(observer, 0),
                DragStopCallback(observer, 1),
                DragDeltaCallback(observer, 5),
            )
        }
    }
}
