package helpers

import androidx.compose.runtime.State

/**
 * currentIndex truncates a fractional number and throws when the state holds null or a non-number.
 */
object ListUtils {
    // The index a state holds (the pager's current page).
    @JvmStatic
    fun currentIndex(state: State<Any?>): Int = (state.value as Number).toInt()
}
