/*
 * Rounds a number toward zero and returns it as a Double.
 */
package script.runtime

import kotlin.math.ceil
import kotlin.math.floor

class TruncateFunction : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        val value = (p0 as Number).toDouble()
        // For example, 2.7 gives 2.0 and -2.7 gives -2.0. NaN and infinities are returned
        // unchanged.
        return if (value.isNaN() || value.isInfinite()) value else if (value > 0) floor(value) else ceil(value)
    }
    companion object {
        val truncateRef = TruncateFunction()
    }
}
