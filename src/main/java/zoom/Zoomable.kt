package zoom

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Velocity

/**
 * Draws the content as [state] transforms it: a pinch zooms it within the state's scale limits, a drag pans the
 * zoomed content and a fling carries the pan on; a double tap zooms in by the state's zoom factor about the tap.
 */
fun Modifier.zoomable(state: TransformableState): Modifier = this
    .onGloballyPositioned { ZoomLambda(state, 0)(it) }
    .graphicsLayer { ZoomLambda(state, 1)(this) }
    .pointerInput(state) { detectTapGestures(onDoubleTap = { ZoomLambda(state, 5)(it) }) }
    .pointerInput(state) {
        // The platform's maximum fling velocity, on both axes, caps the pan's fling.
        val maxVelocity = Velocity(viewConfiguration.maximumFlingVelocity, viewConfiguration.maximumFlingVelocity)
        // Built once per state, as pointerInput(state) restarts this block when the state changes;
        // awaitEachGesture runs it for each gesture.
        val gesture = ZoomFlingCoroutine(
            VelocityTracker(), PointerScaleLambda(state), ZoomLambda(state, 2), ZoomLambda(state, 3),
            mutableStateOf(state), maxVelocity, ZoomLambda(state, 4),
        )
        awaitEachGesture(gesture)
    }
