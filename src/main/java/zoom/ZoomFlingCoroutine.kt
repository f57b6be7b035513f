/*
 * Runs one multi-touch transform gesture inside a pointer-input scope. It waits for the first
 * down, then handles pointer events until every pointer is up, none is pressed, or another handler
 * has consumed a change. Each event's positions are multiplied by the scaleProvider value and fed
 * to velocityTracker. The per-event zoom and pan go through zoomClamp and offsetClamp and are
 * applied to the TransformableState held in transformHolder, but only after the accumulated motion
 * passes the touch slop. When the loop ends, onFling receives the tracked velocity capped at
 * maxVelocity.
 */
package zoom

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.runtime.State
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.HistoricalChange
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.unit.Velocity

/**
 * This is a suspend function type over AwaitPointerEventScope, so an instance can serve as a
 * pointer-event block. scaleProvider is read again on every event.
 */
public class ZoomFlingCoroutine(
    public val velocityTracker: VelocityTracker,
    public val scaleProvider: PointerScaleLambda,
    public val zoomClamp: ZoomLambda,
    public val offsetClamp: ZoomLambda,
    public val transformHolder: State<*>,
    public val maxVelocity: Velocity,
    public val onFling: ZoomLambda,
) : suspend (AwaitPointerEventScope) -> Unit {

    @Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL") @OptIn(ExperimentalComposeUiApi::class)
    override suspend fun invoke(scope: AwaitPointerEventScope) {
        val touchSlop: Float = scope.viewConfiguration.touchSlop
        // Tracking is reset before waiting for the down, so velocity samples from an earlier
        // gesture do not feed this fling.
        velocityTracker.resetTracking()
        // Passing requireUnconsumed = false lets the gesture start even when another handler
        // already consumed the down.
        scope.awaitFirstDown(requireUnconsumed = false)
        var zoom: Float = 1.0f
        var pan: Offset = Offset.Zero
        var pastTouchSlop: Boolean = false
        // The first event after the down is read here and later ones at the bottom of the loop; it
        // is cast to PointerEvent on each pass.
        var event: Any? = scope.awaitPointerEvent()
        while (true) {
            val pointerEvent: PointerEvent = event as PointerEvent
            val changes: List<*> = pointerEvent.changes
            var hasActiveChange: Boolean = false
            for (i in 0 until changes.size) {
                if (!(changes[i] as PointerInputChange).changedToUp()) {
                    hasActiveChange = true
                    break
                }
            }
            // This exits when every change in the event is an up, meaning the last finger lifted.
            if (!hasActiveChange) {
                break
            }
            var canceled: Boolean = false
            for (i in 0 until changes.size) {
                if ((changes[i] as PointerInputChange).isConsumed) {
                    canceled = true
                    break
                }
            }
            // A consumed change means another handler took this event, so the loop stops and
            // control falls through to the fling call.
            if (canceled) {
                break
            }
            // The factor is read once per event, so all changes in it are scaled alike.
            val pointerScale: Float = (scaleProvider.invoke() as Number).toFloat()
            for (i in 0 until changes.size) {
                val change: PointerInputChange = changes[i] as PointerInputChange
                val position: Offset = change.position * pointerScale
                val previousPosition: Offset = change.previousPosition * pointerScale
                val history: List<HistoricalChange> = change.historical
                val scaledHistory: ArrayList<HistoricalChange> = ArrayList(history.size)
                for (item in history) {
                    scaledHistory.add(HistoricalChange(item.uptimeMillis, item.position * pointerScale))
                }
                // Current, previous and historical positions are all scaled, so the tracker sees
                // one coordinate space. With a factor of 2, a 10 px move is recorded as 20 px.
                velocityTracker.addPointerInputChange(change.copy(currentPosition = position, previousPosition = previousPosition, historical = scaledHistory))
            }
            val currentSpan: Float = pointerEvent.calculateCentroidSize(true)
            val previousSpan: Float = pointerEvent.calculateCentroidSize(false)
            var zoomChange: Float
            // A zero span, such as with a single pointer, carries no zoom information, so the
            // change stays neutral.
            if (currentSpan == 0.0f || previousSpan == 0.0f) {
                zoomChange = 1.0f
            } else {
                zoomChange = currentSpan / previousSpan
            }
            // The per-event zoom is bounded to [0.9259259, 1.08]. A span jump from 100 to 150
            // (ratio 1.5) therefore contributes only 1.08.
            if (zoomChange < 0.9259259f) {
                zoomChange = 0.9259259f
            }
            if (zoomChange > 1.08f) {
                zoomChange = 1.08f
            }
            val centroid: Offset = pointerEvent.calculateCentroid(true)
            // An unspecified centroid yields no pan. Otherwise the pan is the centroid's movement
            // multiplied by pointerScale.
            val panChange: Offset = (
                if (centroid == Offset.Unspecified) Offset.Zero else centroid - pointerEvent.calculateCentroid(false)) * pointerScale
            // the gesture only starts once zoom or pan moved past the touch slop
            if (!pastTouchSlop) {
                // zoom and pan accumulate only until the slop is crossed, and are not updated
                // afterwards. Example: at scale 1 with a previous span of 200, zoom 1.05 gives
                // zoomMotion 0.05 × 200 = 10, which is compared with touchSlop.
                zoom *= zoomChange
                pan += panChange
                val centroidSize: Float = pointerEvent.calculateCentroidSize(false)
                val zoomMotion: Float = Math.abs(1 - zoom) * centroidSize * pointerScale
                val panMotion: Float = pan.getDistance() * pointerScale
                if (zoomMotion > touchSlop || panMotion > touchSlop) {
                    pastTouchSlop = true
                }
            }
            val clampedZoom: Float = (zoomClamp.invoke(zoomChange) as Number).toFloat()
            val clampedPan: Offset = offsetClamp.invoke(panChange) as Offset
            val panX: Float = Math.abs(panChange.x)
            val panY: Float = Math.abs(panChange.y)
            // An event is blocked when the clamped zoom is neutral and the clamped pan on the
            // dominant axis is under half a pixel. For example, a mostly horizontal drag with
            // clampedPan.x of 0.2 is blocked. A blocked event is neither applied nor consumed.
            val blocked: Boolean = clampedZoom == 1.0f &&
                (Math.abs(clampedPan.x) < 0.5f && panX > panY ||
                    Math.abs(clampedPan.y) < 0.5f && panY > panX)
            if (!blocked) {
                if (pastTouchSlop) {
                    val previousCentroid: Offset = pointerEvent.calculateCentroid(false)
                    // The call is skipped when the clamps reduced both zoom and pan to no-ops.
                    // Zoom pivots around the previous centroid.
                    if (clampedZoom != 1.0f || clampedPan != Offset.Zero) {
                        (transformHolder.value as TransformableState).applyTransformGesture(clampedZoom, 1, previousCentroid, clampedPan)
                    }
                }
                // Only changes that actually moved are consumed.
                for (i in 0 until changes.size) {
                    val change: PointerInputChange = changes[i] as PointerInputChange
                    if (change.positionChange() != Offset.Zero) {
                        change.consume()
                    }
                }
            }
            var pressed: Boolean = false
            for (i in 0 until changes.size) {
                if ((changes[i] as PointerInputChange).pressed) {
                    pressed = true
                    break
                }
            }
            // This also ends the gesture when no pointer remains pressed, even if the up check
            // above did not trigger.
            if (!pressed) {
                break
            }
            event = scope.awaitPointerEvent()
        }
        // This runs after every exit from the loop, including the consumed case.
        onFling.invoke(velocityTracker.calculateVelocity(maxVelocity))
    }
}
