/*
 * Builds the suspend block that settles a dragged value onto an anchor. It alternates direct drags
 * through scroller with short tween animations, and repeats while the step callback or
 * scroller.continueSettling asks for another pass.
 */
package app.compat

import animation.AnimatedValue
import animation.AnimationOps
import animation.AnimationRunner
import animation.Easings
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import steps.StepObserver

/**
 * Moves [currentValue] toward [anchor]: a step of at most [threshold] is applied directly and
 * the rest is animated, repeating while another pass is requested.
 */
internal fun settleLambda(
    anchor: Ref.FloatRef,
    currentValue: Ref.ObjectRef<AnimatedValue>,
    dragState: Ref.ObjectRef<DragProgress>,
    threshold: Float,
    scroller: DragSettler,
    scale: Float,
    animationSpec: SettleSpec,
): suspend (SettleScope) -> Unit = { scope ->
    val runFlag = Ref.BooleanRef()
    runFlag.element = true
    while (runFlag.element) {
        // The flag is cleared at the start of each pass, so only SettleCallback or
        // continueSettling can request the next one.
        runFlag.element = false
        val distance = anchor.element - (currentValue.element.valueState.value as Number).toFloat()

        val flag = dragState.element.isImmediate
        // Immediate drags and gaps smaller than threshold are dragged in one go. A larger gap
        // first jumps by threshold in its direction, so a gap of -30 with threshold 10 drags -10.
        if (!flag && !(Math.abs(distance) < threshold)) {
            val newCurrent = Math.signum(distance) * threshold
            scroller.dragBy(scope, newCurrent)

            val k = currentValue.element
            val next = AnimationOps.copyWith(k, (k.valueState.value as Number).toFloat() + newCurrent)
            currentValue.element = next

            // Duration is the remaining gap divided by scale, capped at 100: a gap of 20 with
            // scale 0.5 gives 40.
            var duration = (Math.abs(anchor.element - (next.valueState.value as Number).toFloat()) / scale).roundToInt()
            if (duration > 100) duration = 100

            val animated = currentValue.element
            val target = anchor.element
            val onStep = SettleCallback(scroller, dragState, anchor, animationSpec, runFlag, 0)
            val lastValue = Ref.FloatRef()
            lastValue.element = (animated.valueState.value as Number).toFloat()
            AnimationRunner.animateTo(
                animated,
                target,
                AnimationOps.tween(duration, 2, Easings.standard),
                true,
                StepObserver(lastValue, scroller, scope, onStep, 2),
            )
            if (!runFlag.element) {
                // Runs only if the step callback did not already ask for another pass. It passes
                // 50 minus the duration, so 10 after a 40 tween.
                runFlag.element = scroller.continueSettling(dragState, anchor, animationSpec, currentValue, 50L - duration)
            }
        } else {
            // Drags the whole remaining gap, then passes the full 50 to continueSettling.
            scroller.dragBy(scope, distance)
            runFlag.element = scroller.continueSettling(dragState, anchor, animationSpec, currentValue, 50L)
        }
    }
}
