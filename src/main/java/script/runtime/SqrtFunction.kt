/*
 * A one-argument sqrt; negative numbers give NaN, and non-Numbers throw.
 */
package script.runtime

import kotlin.math.sqrt

class SqrtFunction : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = sqrt((p0 as Number).toDouble())
    companion object {
        val sqrtRef = SqrtFunction()
    }
}
