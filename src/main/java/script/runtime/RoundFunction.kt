/*
 * Wraps Math.rint as a one-argument function reference named round. It returns a Double with ties
 * going to the even integer, so 2.5 gives 2.0 and 3.5 gives 4.0.
 */
package script.runtime

import kotlin.jvm.internal.FunctionReferenceImpl

class RoundFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        return Math.rint((p1 as Number).toDouble())
    }

    companion object {
        @JvmField
        val ROUND: RoundFunction = RoundFunction(1, Class.forName("kotlin.math.MathKt"), "round", "round(D)D", 1)
    }
}
