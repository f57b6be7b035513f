package zoom

import B.l0_2
import D.m1_2
import D.o1_2
import W0.L_2
import W0.v_2
import W0.w_2
import z1.q_2

public class ZoomFlingCoroutine(
    public val velocityTracker: m3.i_2,
    public val scaleProvider: PointerScaleLambda,
    public val zoomClamp: ZoomLambda,
    public val offsetClamp: ZoomLambda,
    public val transformHolder: l0_2,
    public val maxVelocity: Long,
    public val onFling: ZoomLambda,
) : suspend (L_2) -> Unit {

    override suspend fun invoke(scope: L_2) {
        val touchSlop: Float = scope.o().f()
        (velocityTracker.A as X0.b_2).b()
        m1_2.c(scope, 2)
        var zoom: Float = 1.0f
        var pan: Long = 0L
        var pastTouchSlop: Boolean = false
        var event: Any? = L_2.h(scope)
        while (true) {
            val pointerEvent: W0.n_2 = event as W0.n_2
            val changes: List<*> = pointerEvent.a
            var hasActiveChange: Boolean = false
            for (i in 0 until changes.size) {
                if (!v_2.d(changes[i] as w_2)) {
                    hasActiveChange = true
                    break
                }
            }
            if (!hasActiveChange) {
                break
            }
            var canceled: Boolean = false
            for (i in 0 until changes.size) {
                if ((changes[i] as w_2).d()) {
                    canceled = true
                    break
                }
            }
            if (canceled) {
                break
            }
            val pointerScale: Float = (scaleProvider.invoke() as Number).toFloat()
            for (i in 0 until changes.size) {
                val change: w_2 = changes[i] as w_2
                val position: Long = H0.c_2.i(pointerScale, change.c)
                val previousPosition: Long = H0.c_2.i(pointerScale, change.g)
                val history: Iterable<W0.c_2> = change.c() as Iterable<W0.c_2>
                val scaledHistory: ArrayList<W0.c_2> = ArrayList(C9.b_2.U(history, 10))
                for (item in history) {
                    scaledHistory.add(W0.c_2(item.a, H0.c_2.i(pointerScale, item.b)))
                }
                M4.g_2.M(velocityTracker, w_2.b(change, position, previousPosition, scaledHistory), 0L)
            }
            val currentSpan: Float = o1_2.b(pointerEvent, true)
            val previousSpan: Float = o1_2.b(pointerEvent, false)
            var zoomChange: Float
            if (currentSpan == 0.0f || previousSpan == 0.0f) {
                zoomChange = 1.0f
            } else {
                zoomChange = currentSpan / previousSpan
            }
            if (zoomChange < 0.9259259f) {
                zoomChange = 0.9259259f
            }
            if (zoomChange > 1.08f) {
                zoomChange = 1.08f
            }
            val centroid: Long = o1_2.a(pointerEvent, true)
            val panChange: Long = H0.c_2.i(pointerScale,
                if (H0.c_2.c(centroid, 9205357640488583168L)) 0L else H0.c_2.g(centroid, o1_2.a(pointerEvent, false)))
            // the gesture only starts once zoom or pan moved past the touch slop
            if (!pastTouchSlop) {
                zoom *= zoomChange
                pan = H0.c_2.h(pan, panChange)
                val centroidSize: Float = o1_2.b(pointerEvent, false)
                val zoomMotion: Float = Math.abs(1 - zoom) * centroidSize * pointerScale
                val panMotion: Float = H0.c_2.d(pan) * pointerScale
                if (zoomMotion > touchSlop || panMotion > touchSlop) {
                    pastTouchSlop = true
                }
            }
            val clampedZoom: Float = (zoomClamp.invoke(zoomChange) as Number).toFloat()
            val clampedPan: Long = (offsetClamp.invoke(H0.c_2(panChange)) as H0.c_2).a
            val panX: Float = Math.abs(Float.fromBits((panChange shr 32).toInt()))
            val panY: Float = Math.abs(Float.fromBits((panChange and 0xffffffffL).toInt()))
            val blocked: Boolean = clampedZoom == 1.0f &&
                (Math.abs(Float.fromBits((clampedPan shr 32).toInt())) < 0.5f && panX > panY ||
                    Math.abs(Float.fromBits((clampedPan and 0xffffffffL).toInt())) < 0.5f && panY > panX)
            if (!blocked) {
                if (pastTouchSlop) {
                    val previousCentroid: Long = o1_2.a(pointerEvent, false)
                    if (clampedZoom != 1.0f || !H0.c_2.c(clampedPan, 0L)) {
                        (transformHolder.A as TransformableState).updateTransform(clampedZoom, 1, previousCentroid, clampedPan)
                    }
                }
                for (i in 0 until changes.size) {
                    val change: w_2 = changes[i] as w_2
                    if (!H0.c_2.c(v_2.h(change, false), 0L)) {
                        change.a()
                    }
                }
            }
            var pressed: Boolean = false
            for (i in 0 until changes.size) {
                if ((changes[i] as w_2).d) {
                    pressed = true
                    break
                }
            }
            if (!pressed) {
                break
            }
            event = L_2.h(scope)
        }
        onFling.invoke(q_2(velocityTracker.d(maxVelocity)))
    }
}
