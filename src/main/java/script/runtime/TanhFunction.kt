/*
 * A one-argument tanh; a non-Number argument throws ClassCastException.
 */
package script.runtime

class TanhFunction : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = Math.tanh((p0 as Number).toDouble())
    companion object {
        val tanhRef = TanhFunction()
    }
}
