/*
 * Wraps Math.signum as a one-argument function reference named sign. It returns −1.0, 0.0 or 1.0,
 * while NaN and −0.0 come back unchanged.
 */
package script.runtime

import kotlin.jvm.internal.FunctionReferenceImpl

class SignFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        return Math.signum((p1 as Number).toDouble())
    }

    companion object {
        @JvmField
        val SIGN: SignFunction = SignFunction(1, Class.forName("kotlin.math.MathKt"), "sign", "sign(D)D", 1)
    }
}
