package zoom

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

// Double-tap zoom: animates the scale from where it is to zoomFactor times that, about the pivot (a packed Offset).
class ZoomToPointCoroutine(
    private val zoomState: TransformableState,
    private val scale: Float,
    private val zoomFactor: Float,
    private val pivot: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A new Animatable starting from the scale passed in; each frame hands its value, the
        // pivot and zero pan to applyTransformGesture.
        Animatable(scale).animateTo(scale * zoomFactor, zoomState.zoomSpec) {
            zoomState.applyTransformGesture(value, 2, Offset(pivot), Offset.Zero)
        }
    }
}
