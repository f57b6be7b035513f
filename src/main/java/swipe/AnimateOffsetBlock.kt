package swipe

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The pager's drag step, launched for each drag delta: the slider follows the finger to [offset] at once.
class AnimateOffsetBlock(
    private val slider: Animatable<Float, AnimationVector1D>,
    private val offset: Float,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // snapTo sets the value at once with no animation, and cancels any animation the slider is
        // running.
        slider.snapTo(offset)
    }
}
