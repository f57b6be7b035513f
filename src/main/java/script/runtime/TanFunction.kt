/*
 * A one-argument tan in radians; a non-Number argument throws ClassCastException.
 */
package script.runtime

import kotlin.math.tan

class TanFunction : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = tan((p0 as Number).toDouble())
    companion object {
        val tanRef = TanFunction()
    }
}
