package zoom

import I0.Q_2
import Y9.F0_2
import Y9.J_2
import Y9.q0_2
import a1.w_2
import app.process.model.u0_2
import transform.VelocityState
import z1.q_2
import zoomutil.TransformUtils

public class ZoomLambda(
    public val zoomState: TransformableState,
    public val caseIndex: Int,
): Function1<Any?, Any?> {

    override public operator fun invoke(p1: Any?): Any? {
        when(caseIndex) {
            0 -> {
                val coordinates: w_2 = p1 as w_2
                val bounds: H0.d_2 = H0.b_2.g(0L, u0_2.B(coordinates.B()))
                zoomState.contentBoundsState.value = bounds
                return Unit
            }
            1 -> {
                val layerScope: Q_2 = p1 as Q_2
                val transform: VelocityState = zoomState.getTransform()
                layerScope.l(transform.scaleX)
                layerScope.o(transform.scaleY)
                layerScope.B(transform.translationX)
                layerScope.C(transform.translationY)
                layerScope.w(transform.transformOrigin)
                return Unit
            }
            2 -> {
                // limits the zoom change so that the scale stays between minScale and maxScale
                var floatValue: Float = (p1 as Float)
                if(floatValue != 1.0F) {
                    val scale: Float = zoomState.getTransform().getScale()
                    val minScale: Float = zoomState.minScale
                    if(scale > minScale && floatValue < 1.0F) {
                        val limit: Float = minScale / scale
                        if(floatValue < limit) {
                            floatValue = limit
                        }
                    } else {
                        val maxScale: Float = zoomState.maxScale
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
                val offset: Long = (p1 as H0.c_2).a
                val clamped: Long = zoomState.clampOffset(offset)
                return H0.c_2(clamped)
            }
            4 -> {
                val velocity: Long = (p1 as q_2).a
                val contentBounds: H0.d_2 = zoomState.getContentBounds()
                val viewportBounds: H0.d_2 = zoomState.viewportBounds.value as H0.d_2
                val canScrollX: Boolean = (viewportBounds.a < contentBounds.a && viewportBounds.c > contentBounds.c)
                val canScrollY: Boolean = (viewportBounds.b < contentBounds.b && viewportBounds.d > contentBounds.d)
                if(canScrollX && canScrollY) {
                    zoomState.setVelocity(velocity)
                } else if(canScrollX) {
                    zoomState.setVelocity(q_2.a(velocity, 0.0F, 0.0F, 1))
                } else if(canScrollY) {
                    zoomState.setVelocity(q_2.a(velocity, 0.0F, 0.0F, 2))
                }
                zoomState.zooming.value = false
                return Unit
            }
            else -> {
                val tapPosition: Long = (p1 as H0.c_2).a
                val flingJob: q0_2? = zoomState.getFlingJob()
                if (flingJob != null) {
                    flingJob.m(null)
                }
                val scale: Float = zoomState.getTransform().getScale()
                val contentBounds: H0.d_2 = zoomState.getContentBounds()
                val displayBounds: H0.d_2 = zoomState.getDisplayBounds()
                val zoomFactor: Float = zoomState.zoomFactor
                // bounds after zooming by zoomFactor around the tapped point
                val targetBounds: H0.d_2 = TransformUtils.scaleAround(displayBounds, zoomFactor, tapPosition)
                val center: Long = contentBounds.c()
                val leftShift: Float = targetBounds.a - contentBounds.a
                val rightShift: Float = targetBounds.c - contentBounds.c
                val topShift: Float = targetBounds.b - contentBounds.b
                val bottomShift: Float = targetBounds.d - contentBounds.d
                val pivotX: Float
                if(targetBounds.c - targetBounds.a <= contentBounds.c - contentBounds.a) {
                    pivotX = Float.fromBits((center shr 32).toInt())
                } else if(leftShift < 0.0F && rightShift < 0.0F || leftShift > 0.0F && rightShift > 0.0F) {
                    if(Float.fromBits((tapPosition shr 32).toInt()) < Float.fromBits((center shr 32).toInt())) {
                        pivotX = (contentBounds.a - displayBounds.a * zoomFactor) / (1 - zoomFactor)
                    } else {
                        pivotX = (contentBounds.c - displayBounds.c * zoomFactor) / (1 - zoomFactor)
                    }
                } else {
                    pivotX = Float.fromBits((tapPosition shr 32).toInt())
                }
                val pivotY: Float
                if(targetBounds.d - targetBounds.b <= contentBounds.d - contentBounds.b) {
                    pivotY = Float.fromBits((center and 0xffffffffL).toInt())
                } else if(topShift < 0.0F && bottomShift < 0.0F || topShift > 0.0F && bottomShift > 0.0F) {
                    if(Float.fromBits((tapPosition and 0xffffffffL).toInt()) < Float.fromBits((center and 0xffffffffL).toInt())) {
                        pivotY = (contentBounds.b - displayBounds.b * zoomFactor) / (1 - zoomFactor)
                    } else {
                        pivotY = (contentBounds.d - displayBounds.d * zoomFactor) / (1 - zoomFactor)
                    }
                } else {
                    pivotY = Float.fromBits((tapPosition and 0xffffffffL).toInt())
                }
                val pivot: Long = (pivotY.toRawBits().toLong() and 0xffffffffL) or (pivotX.toRawBits().toLong() shl 32)
                val zoomJob: F0_2 = J_2.q(zoomState.scope, null, null, ZoomToPointCoroutine(zoomState, scale, zoomFactor, pivot), 3)
                zoomState.gestureJob.value = zoomJob
                return Unit
            }
        }
    }
}
