/*
 * Runs one of four endless pulse animations on the given animatable, chosen by selector. Each one
 * reverses at the end of every cycle, so the value swings between where it started and the target.
 * Selectors 0–2 use 1000 ms tweens, and 2 aims at 3f instead of 1f. Any other selector swings more
 * slowly, over 1200 ms, toward 0.1f.
 */
package app.favorites2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

suspend fun pulseAnimation(selector: Int, animatable: Animatable<Float, AnimationVector1D>) {
    when (selector) {
        0 -> {
            val time =
                tween<Float>(
                    durationMillis = 1000,
                )
            // animateTo suspends for as long as the animation runs, and with an infinite repeat
            // that lasts until the calling coroutine is cancelled.
            animatable.animateTo(1f, infiniteRepeatable(time, RepeatMode.Reverse))
        }
        1 -> {
            // The motion here matches case 0, because tween's default easing is already
            // FastOutSlowInEasing.
            val time = tween<Float>(
                durationMillis = 1000,
                easing = FastOutSlowInEasing,
            )
            animatable.animateTo(1f, infiniteRepeatable(time, RepeatMode.Reverse))
        }
        2 -> {
            val time =
                tween<Float>(
                    durationMillis = 1000,
                )
            animatable.animateTo(3f, infiniteRepeatable(time, RepeatMode.Reverse))
        }
        else -> {
            val time =
                tween<Float>(
                    durationMillis = 1200,
                    easing = FastOutSlowInEasing,
                )
            animatable.animateTo(0.1f, infiniteRepeatable(time, RepeatMode.Reverse))
        }
    }
}
