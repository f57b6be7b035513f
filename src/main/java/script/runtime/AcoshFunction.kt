/*
 * Computes the inverse hyperbolic cosine of a Number argument as a one-argument function
 * reference. It uses a logarithmic form far above 1, the exact formula in the middle range, and a
 * short series close to 1.
 */
package script.runtime

import kotlin.jvm.internal.FunctionReferenceImpl
import script.math.MathBounds

class AcoshFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val x = (p1 as Number).toDouble()
        // acosh is defined only for x ≥ 1, so smaller inputs give NaN.
        if (x < 1.0) {
            return Double.NaN
        }
        // Above upperBound the result comes from log(x) alone, so x*x is never formed.
        if (x > MathBounds.upperBound) {
            return Math.log(x) + MathBounds.logOffset
        }
        val xm1 = x - 1.0
        if (xm1 >= MathBounds.seriesBound) {
            return Math.log(Math.sqrt(x * x - 1.0) + x)
        }
        val sqrtXm1 = Math.sqrt(xm1)
        // With t = x − 1 and s = sqrt(t), this is sqrt(2)·(s − s³/12), the start of the series for
        // acosh(1 + t). Below cubicBound only the leading term sqrt(2)·s is kept.
        val y = if (sqrtXm1 >= MathBounds.cubicBound) sqrtXm1 - sqrtXm1 * sqrtXm1 * sqrtXm1 / 12 else sqrtXm1
        return Math.sqrt(2.0) * y
    }

    companion object {
        @JvmField
        val ACOSH: AcoshFunction = AcoshFunction(1, Class.forName("kotlin.math.MathKt"), "acosh", "acosh(D)D", 1)
    }
}
