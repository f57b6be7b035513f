/*
 * Keeps zoom and pan state for content and turns gestures, fling velocity and zoom animation
 * values into a clamped TransformState. Each change goes through applyTransformGesture, which
 * picks a target zoom and offsets and passes them to updateTransform; that method maps the
 * viewport through offset and scale-about-pivot matrices and stores the displayed rectangle and
 * the content offset that bounds the next pan. Two collectors started in init feed it, one for
 * fling velocity and one for zoomAnimatable. An integer gesture type, checked by prepareGesture,
 * decides whether a change cancels running gesture and fling jobs or yields to them.
 */
package zoom

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.MutableRect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.Velocity
import java.util.concurrent.CancellationException
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import transform.Matrix3
import transform.TransformBuilder
import transform.TransformState
import util.identityMatrix

/**
 * Both collectors in init and each fling are launched in scope, so the collectors keep running
 * until that scope is cancelled.
 */
class TransformableState(
    internal val scope: CoroutineScope,
    internal val flingSpec: DecayAnimationSpec<Offset>,
) {
    /**
     * minScale and maxScale bound every target zoom in applyTransformGesture; while both are 1 the
     * zoom cannot change, so they must be widened before zooming has any effect.
     */
    var minScale: Float = 1f
    var maxScale: Float = 1f
    var zoomFactor: Float = 2f

    /**
     * Only its size feeds viewportBounds; its position also enters baseBounds and the axis checks
     * in clampOffset.
     */
    internal val contentBounds = mutableStateOf(Rect.Zero)

    internal val rotation = mutableFloatStateOf(0f)

    internal val viewportBounds by derivedStateOf { Rect(Offset.Zero, contentBounds.value.size) }

    internal val transform = mutableStateOf(TransformState.Default)
    /**
     * The viewport as mapped by the last applied transform, kept ordered with min and max.
     */
    private val clampedBounds = mutableStateOf(Rect.Zero)
    /**
     * Distance from the viewport centre to the transformed viewport centre, written by
     * updateTransform; it shifts baseBounds.
     */
    private val contentOffset = mutableStateOf(Offset.Zero)
    /**
     * Scratch rect reused by each updateTransform call, then copied out with toRect.
     */
    private val tmpRect = MutableRect(0f, 0f, 0f, 0f)

    /**
     * Pan limits are contentBounds moved by the latest contentOffset. Example: bounds
     * (0,0,1000,500) zoomed 2x about the top-left corner give contentOffset (500,250), so offsets
     * are clamped to (500,250,1500,750).
     */
    private val baseBounds by derivedStateOf {
        contentBounds.value.translate(contentOffset.value)
    }

    /**
     * While non-null, prepareGesture refuses type 3 and type 4 changes; a type 1 change cancels
     * and clears it.
     */
    internal val gestureJob = mutableStateOf<Job?>(null)

    /**
     * Its value is collected in init and applied as an absolute zoom, so animating it drives the
     * zoom; it starts at 1.
     */
    internal val zoomAnimatable = Animatable(1f)
    internal val zoomSpec = SpringSpec<Float>(
        stiffness = 400f,
        visibilityThreshold = 0.001f
    )
    /**
     * Type 2 makes scale the absolute target zoom, pivoting on the viewport centre with no pan.
     */
    internal val onFlingCallback: (Float) -> Unit = { scale ->
        applyTransformGesture(scale, 2, getViewportBounds().center, Offset.Zero)
    }
    internal val isZooming = mutableStateOf(false)
    /**
     * Current decay fling, replaced by startFling and cleared by awaitFlingEnd; while set, type 4
     * changes are refused.
     */
    private val flingJob = mutableStateOf<Job?>(null)

    /**
     * The decay runs in its own coordinates starting at zero; only per-frame deltas are applied,
     * so the content keeps its existing offset.
     */
    private val panAnimatable = Animatable(Offset.Zero, Offset.VectorConverter)
    private val panSpec = SpringSpec<Offset>(
        stiffness = 200f
    )

    /**
     * A non-zero value starts a fling through the collector in init; prepareGesture writes zero
     * for types 1 to 3, which the collector ignores.
     */
    internal val velocity = mutableStateOf(Velocity.Zero)

    init {
        scope.launch {
            // snapshotFlow emits only when the value changes, so writing the same non-zero
            // velocity twice does not start a second fling.
            snapshotFlow { velocity.value }.collect { value ->
                if (value != Velocity.Zero) {
                    startFling()
                }
            }
        }
        scope.launch {
            // Each frame of zoomAnimatable becomes a type 2 gesture, so its value is the absolute
            // zoom, not a factor.
            snapshotFlow { zoomAnimatable.value }.collect { onFlingCallback(it) }
        }
    }

    fun setVelocity(velocity: Velocity) {
        this.velocity.value = velocity
    }

    // Replaces any running fling with a new one driven by the current velocity.
    suspend fun startFling() {
        panAnimatable.stop()
        getFlingJob()?.cancel()
        setFlingJob(scope.launch {
            // The velocity is read inside the new coroutine once it runs, not when startFling was
            // called.
            val start = velocity.value
            var previous = Offset.Zero
            panAnimatable.snapTo(Offset.Zero)
            panAnimatable.animateDecay(Offset(start.x, start.y), flingSpec) {
                // Deltas are applied as type 3 pan, which is dropped while a gesture job exists;
                // every accepted step writes zero velocity through prepareGesture.
                applyTransformGesture(1f, 3, Offset.Zero, value - previous)
                previous = value
            }
        })
    }

    /**
     * Limits a proposed pan so the current offset plus it stays inside baseBounds per axis; at
     * zoom 1 or below no pan is allowed. Example: limits.left -100 and offsetX -30 give a lower
     * bound of -70, so a requested -200 becomes -70.
     */
    internal fun clampOffset(value: Offset): Offset {
        if (value == Offset.Zero) {
            return value
        }
        val currentTransform = getTransform()
        val scale = currentTransform.zoom()
        return if (scale <= 1f) {
            Offset.Zero
        } else {
            val limits = baseBounds
            val bounds = getContentBounds()
            val viewportBounds = getViewportBounds()
            val contentWidth = (viewportBounds.right - viewportBounds.left) * scale
            val contentHeight = (viewportBounds.bottom - viewportBounds.top) * scale
            // When the scaled viewport width is below the content width, this axis is locked at
            // zero.
            val offsetX = if (contentWidth < bounds.right - bounds.left) {
                0f
            } else {
                value.x
                    .coerceAtLeast(limits.left - currentTransform.offsetX)
                    .coerceAtMost(limits.right - currentTransform.offsetX)
            }
            val offsetY = if (contentHeight < bounds.bottom - bounds.top) {
                0f
            } else {
                value.y
                    .coerceAtLeast(limits.top - currentTransform.offsetY)
                    .coerceAtMost(limits.bottom - currentTransform.offsetY)
            }
            Offset(offsetX, offsetY)
        }
    }

    fun getViewportBounds(): Rect {
        return viewportBounds
    }

    fun getDisplayBounds(): Rect = clampedBounds.value

    fun getContentBounds(): Rect {
        return contentBounds.value
    }

    fun getTransform(): TransformState {
        return transform.value
    }

    fun getGestureJob(): Job? {
        return gestureJob.value
    }

    fun getFlingJob(): Job? {
        return flingJob.value
    }

    fun setFlingJob(job: Job?) {
        flingJob.value = job
    }

    /**
     * Skipped when the type is refused or the transform is unchanged; because
     * applyTransformGesture already called prepareGesture, that check and its velocity reset run
     * twice per change.
     */
    internal fun updateTransform(newTransform: TransformState, type: Int) {
        if (!prepareGesture(type) || getTransform() == newTransform) {
            return
        }
        val currentBounds = getContentBounds()
        val viewBounds = getViewportBounds()
        val width = currentBounds.right - currentBounds.left
        val height = currentBounds.bottom - currentBounds.top
        // The pivot is the TransformOrigin fraction of the content size, in pixels.
        val pivotX = newTransform.pivot.pivotFractionX * width
        val pivotY = newTransform.pivot.pivotFractionY * height
        val builder = TransformBuilder()
        builder.matrix = identityMatrix()
        builder.matrix = identityMatrix()
        // Starts from a plain translation by the new offsets.
        builder.matrix = Matrix3(
            floatArrayOf(1f, 0f, newTransform.offsetX, 0f, 1f, newTransform.offsetY, 0f, 0f, 1f)
        )
        // Rotation around the pivot, fixed at zero degrees
        val radians = Math.toRadians(0.0)
        val sin = sin(radians).toFloat()
        val cos = cos(radians).toFloat()
        // At zero degrees cos is 1 and sin is 0, so this matrix is the identity and changes
        // nothing.
        builder.concat(
            Matrix3(
                floatArrayOf(
                    cos, -sin, (1f - cos) * pivotX + sin * pivotY,
                    sin, cos, (1f - cos) * pivotY + -sin * pivotX,
                    0f, 0f, 1f
                )
            )
        )
        // Scale about the pivot: the translation column (1 - s) * pivot keeps the pivot point
        // fixed. Example: scale 2 with pivot (500,250) gives translation (-500,-250).
        builder.concat(
            Matrix3(
                floatArrayOf(
                    newTransform.scaleX, 0f, (1f - newTransform.scaleX) * pivotX,
                    0f, newTransform.scaleY, (1f - newTransform.scaleY) * pivotY,
                    0f, 0f, 1f
                )
            )
        )
        // Two opposite corners suffice because without rotation the result stays axis-aligned; min
        // and max keep the rect ordered even for a negative scale.
        val start = builder.map(viewBounds.left, viewBounds.top)
        val end = builder.map(viewBounds.right, viewBounds.bottom)
        tmpRect.set(
            min(start.x, end.x),
            min(start.y, end.y),
            max(start.x, end.x),
            max(start.y, end.y)
        )
        val mapped = tmpRect.toRect()
        clampedBounds.value = mapped
        // Example: a 1000x500 viewport zoomed 2x about its centre maps to (-500,-250,1500,750),
        // whose centre equals the viewport centre, so the offset is zero.
        contentOffset.value = mapped.center - viewBounds.center
        transform.value = newTransform
    }

    // Returns whether a transform of the given kind may be applied now.
    fun prepareGesture(event: Int): Boolean {
        // Type 1 always passes and cancels any gesture job. Type 2 always passes. Type 3, used by
        // fling frames, yields to a gesture job. Type 4 yields to gesture and fling jobs and
        // leaves velocity untouched. Other values pass with no side effects.
        return when (event) {
            1 -> {
                val job = getGestureJob()
                if (job != null) {
                    job.cancel()
                    gestureJob.value = null
                }
                setVelocity(Velocity.Zero)
                true
            }
            2 -> {
                setVelocity(Velocity.Zero)
                true
            }
            3 -> if (getGestureJob() == null) {
                setVelocity(Velocity.Zero)
                true
            } else {
                false
            }
            4 -> getGestureJob() == null && getFlingJob() == null
            else -> true
        }
    }

    /**
     * Type 2 treats newScale as the absolute zoom; other types multiply the current zoom. The
     * target is clamped to minScale..maxScale; if it equals the current zoom the call is a pure
     * pan, otherwise the pivot is re-anchored.
     */
    fun applyTransformGesture(
        newScale: Float,
        type: Int,
        pivot: Offset,
        pan: Offset,
    ) {
        if (!prepareGesture(type)) {
            return
        }
        val currentTransform = getTransform()
        val scaleBounds = getContentBounds()
        // Example: current zoom 2 and newScale 1.5 give a target of 3 for type 1 but 1.5 for type
        // 2.
        val zoomFactor = currentTransform.zoom()
        val offsetY = currentTransform.offsetY
        val currentOrigin = currentTransform.pivot
        val offsetX = currentTransform.offsetX
        var targetZoom = if (type == 2) {
            newScale
        } else {
            zoomFactor * newScale
        }
        if (targetZoom < minScale) {
            targetZoom = this.minScale
        }
        if (targetZoom > maxScale) {
            targetZoom = maxScale
        }
        if (zoomFactor != targetZoom && type == 1) {
            isZooming.value = true
        }
        val panBounds = baseBounds
        // Exact float comparison: a clamp that lands on the current zoom, such as hitting a limit,
        // takes the pan-only path and ignores pivot.
        val updatedTransform = if (zoomFactor == targetZoom) {
            var resolvedOffsetX = pan.x + offsetX
            if (resolvedOffsetX < panBounds.left) {
                resolvedOffsetX = panBounds.left
            }
            if (resolvedOffsetX > panBounds.right) {
                resolvedOffsetX = panBounds.right
            }
            var resolvedOffsetY = pan.y + offsetY
            if (resolvedOffsetY < panBounds.top) {
                resolvedOffsetY = panBounds.top
            }
            if (resolvedOffsetY > panBounds.bottom) {
                resolvedOffsetY = panBounds.bottom
            }
            currentTransform.copy(offsetX = resolvedOffsetX, offsetY = resolvedOffsetY)
        } else {
            // The pivot is clamped into the content size before becoming a fraction.
            var localPanX = pivot.x
            if (localPanX < 0f) {
                localPanX = 0f
            }
            val maxPanX = scaleBounds.right - scaleBounds.left
            if (localPanX > maxPanX) {
                localPanX = maxPanX
            }
            val localPanY = pivot.y.coerceAtLeast(0f).coerceAtMost(scaleBounds.bottom - scaleBounds.top)
            val scaledWidth = scaleBounds.right - scaleBounds.left
            val scaledHeight = scaleBounds.bottom - scaleBounds.top
            val origin = TransformOrigin(localPanX / scaledWidth, localPanY / scaledHeight)
            // The gap between old and new pivot is scaled by (1 - old zoom) and added to the
            // offset. Example: width 1000, old fraction 0.5, new pivot x 200 and zoom 2 give 300 *
            // -1, so offsetX drops by 300; Y applies the same factor one line earlier.
            val currentPanX = currentOrigin.pivotFractionX * scaledWidth - localPanX
            val offsetAdjust = 1f - zoomFactor
            val currentPanY = (currentOrigin.pivotFractionY * scaledHeight - localPanY) * offsetAdjust
            val finalOffsetX = pan.x + offsetX + currentPanX * offsetAdjust
            val finalOffsetY = pan.y + offsetY + currentPanY
            // Both offsets are clamped to baseBounds from the previous transform.
            val clampedFinalOffsetX = finalOffsetX.coerceAtLeast(panBounds.left).coerceAtMost(panBounds.right)
            val clampedFinalOffsetY = finalOffsetY.coerceAtLeast(panBounds.top).coerceAtMost(panBounds.bottom)
            currentTransform.copy(
                scaleX = targetZoom,
                scaleY = targetZoom,
                offsetX = clampedFinalOffsetX,
                offsetY = clampedFinalOffsetY,
                pivot = origin
            )
        }
        updateTransform(updatedTransform, type)
    }

    /**
     * Stops the pan animation, then cancels and waits for an active fling job; whenever a job
     * existed, the reference is cleared.
     */
    internal suspend fun awaitFlingEnd() {
        panAnimatable.stop()
        val job = getFlingJob() ?: return
        if (!job.isCancelled && !job.isCompleted) {
            try {
                job.cancelAndJoin()
            } catch (e: CancellationException) {
                // the fling job is cleared below either way
            }
        }
        setFlingJob(null)
    }
}
