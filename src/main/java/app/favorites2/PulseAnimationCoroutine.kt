package app.favorites2

import app.animation.Animations
import app.animation.ContinuationHelper
import app.animation.Easing
import app.animation.RoutineController

suspend fun pulseAnimation(selector: Int, animatable: RoutineController) {
    when (selector) {
        0 -> {
            val time =
                Animations.tween(
                    durationMillis = 1000,
                )
            animatable.animateTo(1f, Animations.repeated(time, ContinuationHelper.Reverse))
        }
        1 -> {
            val time = Animations.tween(
                durationMillis = 1000,
                easing = Easing.standard,
            )
            animatable.animateTo(1f, Animations.repeated(time, ContinuationHelper.Reverse))
        }
        2 -> {
            val time =
                Animations.tween(
                    durationMillis = 1000,
                )
            animatable.animateTo(3f, Animations.repeated(time, ContinuationHelper.Reverse))
        }
        else -> {
            val time =
                Animations.tween(
                    durationMillis = 1200,
                    easing = Easing.standard,
                )
            animatable.animateTo(0.1f, Animations.repeated(time, ContinuationHelper.Reverse))
        }
    }
}
