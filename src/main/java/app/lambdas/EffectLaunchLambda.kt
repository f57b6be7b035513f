package app.lambdas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class EffectLaunchLambda(
    private val gestureScope: GestureScope,
    private val observer: DragObserver,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> coroutineScope(GestureObserverLambda(gestureScope, observer, null, 2))
            1 -> GestureDetectors.detectWithObserver(gestureScope, DragObserverLambda(observer, null, 2))
            else -> DragDetection.detectDrags(
                gestureScope,
                DragStartCallback(observer, 0),
                DragStopCallback(observer, 0),
                DragStopCallback(observer, 1),
                DragDeltaCallback(observer, 5),
            )
        }
    }
}
