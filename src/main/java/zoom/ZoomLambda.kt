/*
 * Packs several callbacks over one TransformableState into a single Function1, chosen by
 * caseIndex. The cases record content bounds from layout, copy the current transform onto a
 * graphics layer, clamp a zoom factor to the scale limits, clamp an offset, hand off fling
 * velocity, and start a tap zoom. Arguments are untyped and cast per case, so passing the wrong
 * type throws ClassCastException. Cases 2, 3 and 4 take the same argument types that
 * ZoomFlingCoroutine passes to zoomClamp, offsetClamp and onFling.
 */
package zoom

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import transform.TransformState as VelocityState
import zoomutil.TransformUtils

public class ZoomLambda(
    public val zoomState: TransformableState,
    public val caseIndex: Int,
): Function1<Any?, Any?> {

    override public operator fun invoke(p1: Any?): Any? {
        // Any index outside 0 to 4, including negative ones, falls to the tap-zoom branch.
        when(caseIndex) {
            0 -> {
                val coordinates: LayoutCoordinates = p1 as LayoutCoordinates
                // Bounds start at the origin and take the measured size, so a 300×200 layout gives
                // Rect(0, 0, 300, 200).
                val bounds: Rect = Rect(Offset.Zero, coordinates.size.toSize())
                zoomState.contentBounds.value = bounds
                return Unit
            }
            1 -> {
                val layerScope: GraphicsLayerScope = p1 as GraphicsLayerScope
                val transform: VelocityState = zoomState.getTransform()
                layerScope.scaleX = transform.scaleX
                layerScope.scaleY = transform.scaleY
                layerScope.translationX = transform.offsetX
                layerScope.translationY = transform.offsetY
                // The pivot becomes the transform origin, so the layer scales around it.
                layerScope.transformOrigin = transform.pivot
                return Unit
            }
            2 -> {
                // limits the zoom change so that the scale stays between minScale and maxScale
                var floatValue: Float = (p1 as Float)
                // A factor of exactly 1 is returned unchanged.
                if(floatValue != 1.0F) {
                    val scale: Float = zoomState.getTransform().zoom()
                    val minScale: Float = zoomState.minScale
                    // When zooming out from above minScale, the factor is floored at minScale /
                    // scale. Example: scale 2, minScale 1 and factor 0.4 give limit 0.5, so 0.5 is
                    // returned and the scale lands on 1.
                    if(scale > minScale && floatValue < 1.0F) {
                        val limit: Float = minScale / scale
                        if(floatValue < limit) {
                            floatValue = limit
                        }
                    } else {
                        val maxScale: Float = zoomState.maxScale
                        // When zooming in from below maxScale, the factor is capped at maxScale /
                        // scale. Any other combination returns 1, such as zooming out at or below
                        // minScale.
                        if(scale < maxScale && floatValue > 1.0F) {
                            val limit: Float = maxScale / scale
                            if(floatValue > limit) {
                                floatValue = limit
                            }
                        } else {
                            floatValue = 1.0F
                        }
                    }
                }
                return floatValue
            }
            3 -> {
                val offset: Offset = p1 as Offset
                val clamped: Offset = zoomState.clampOffset(offset)
                return clamped
            }
            4 -> {
                val velocity: Velocity = p1 as Velocity
                val contentBounds: Rect = zoomState.getContentBounds()
                val viewportBounds: Rect = zoomState.viewportBounds
                // An axis keeps its velocity only when the viewport bounds extend past the content
                // bounds on both sides of that axis. If neither axis qualifies, setVelocity is not
                // called.
                val canScrollX: Boolean = (viewportBounds.left < contentBounds.left && viewportBounds.right > contentBounds.right)
                val canScrollY: Boolean = (viewportBounds.top < contentBounds.top && viewportBounds.bottom > contentBounds.bottom)
                if(canScrollX && canScrollY) {
                    zoomState.setVelocity(velocity)
                } else if(canScrollX) {
                    zoomState.setVelocity(velocity.copy(y = 0.0F))
                } else if(canScrollY) {
                    zoomState.setVelocity(velocity.copy(x = 0.0F))
                }
                // isZooming is cleared on every path, including when no velocity was set.
                zoomState.isZooming.value = false
                return Unit
            }
            else -> {
                val tapPosition: Long = (p1 as Offset).packedValue
                val flingJob: Job? = zoomState.getFlingJob()
                if (flingJob != null) {
                    // A running fling is cancelled before the tap zoom starts.
                    flingJob.cancel()
                }
                val scale: Float = zoomState.getTransform().zoom()
                val contentBounds: Rect = zoomState.getContentBounds()
                val displayBounds: Rect = zoomState.getDisplayBounds()
                val zoomFactor: Float = zoomState.zoomFactor
                // bounds after zooming by zoomFactor around the tapped point
                val targetBounds: Rect = TransformUtils.scaleAround(displayBounds, zoomFactor, tapPosition)
                // A packed Offset holds x in the high 32 bits and y in the low 32; the reads below
                // decode them with shr 32 and with the mask.
                val center: Long = contentBounds.center.packedValue
                val leftShift: Float = targetBounds.left - contentBounds.left
                val rightShift: Float = targetBounds.right - contentBounds.right
                val topShift: Float = targetBounds.top - contentBounds.top
                val bottomShift: Float = targetBounds.bottom - contentBounds.bottom
                val pivotX: Float
                // If the zoomed bounds are no wider than the content, the pivot is the content
                // centre x.
                if(targetBounds.width <= contentBounds.width) {
                    pivotX = Float.fromBits((center shr 32).toInt())
                } else if(leftShift < 0.0F && rightShift < 0.0F || leftShift > 0.0F && rightShift > 0.0F) {
                    // Both edge shifts share a sign here, so the target sits past the content on
                    // one side. The pivot solves p + f(edge − p) = content edge on the tapped
                    // side. Example: f 2, content.left 0 and display.left 10 give p 20, and 20 +
                    // 2(10 − 20) = 0.
                    if(Float.fromBits((tapPosition shr 32).toInt()) < Float.fromBits((center shr 32).toInt())) {
                        pivotX = (contentBounds.left - displayBounds.left * zoomFactor) / (1 - zoomFactor)
                    } else {
                        pivotX = (contentBounds.right - displayBounds.right * zoomFactor) / (1 - zoomFactor)
                    }
                } else {
                    // Otherwise the zoom is centred on the tapped x.
                    pivotX = Float.fromBits((tapPosition shr 32).toInt())
                }
                val pivotY: Float
                if(targetBounds.height <= contentBounds.height) {
                    pivotY = Float.fromBits((center and 0xffffffffL).toInt())
                } else if(topShift < 0.0F && bottomShift < 0.0F || topShift > 0.0F && bottomShift > 0.0F) {
                    // The y axis follows the same rule as x, using the top and bottom edges.
                    if(Float.fromBits((tapPosition and 0xffffffffL).toInt()) < Float.fromBits((center and 0xffffffffL).toInt())) {
                        pivotY = (contentBounds.top - displayBounds.top * zoomFactor) / (1 - zoomFactor)
                    } else {
                        pivotY = (contentBounds.bottom - displayBounds.bottom * zoomFactor) / (1 - zoomFactor)
                    }
                } else {
                    pivotY = Float.fromBits((tapPosition and 0xffffffffL).toInt())
                }
                // The pivot is repacked in the Offset layout, with x high and y low.
                val pivot: Long = (pivotY.toRawBits().toLong() and 0xffffffffL) or (pivotX.toRawBits().toLong() shl 32)
                // The animation runs on zoomState.scope. Its job is stored in gestureJob.
                val zoomJob: Job = zoomState.scope.launch(block = ZoomToPointCoroutine(zoomState, scale, zoomFactor, pivot))
                zoomState.gestureJob.value = zoomJob
                return Unit
            }
        }
    }
}
