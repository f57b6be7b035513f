/*
 * A one-argument sinh; a non-Number argument throws ClassCastException.
 */
package script.runtime

import kotlin.math.sinh

class SinhFunction : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = sinh((p0 as Number).toDouble())
    companion object {
        val sinhRef = SinhFunction()
    }
}
