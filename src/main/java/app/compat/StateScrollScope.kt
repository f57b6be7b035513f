package app.compat

import androidx.compose.foundation.gestures.ScrollScope

/** The scope a [ScrollableStateImpl] scroll block runs in: each scroll goes to the state's delta handler. */
class StateScrollScope(private val state: ScrollableStateImpl) : ScrollScope {
    /**
     * Returns the pixels the state consumed, which may be fewer than asked.
     */
    override fun scrollBy(pixels: Float): Float = state.dispatchRawDelta(pixels)
}
