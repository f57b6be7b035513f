package script.runtime

import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.js
import kotlin.math.asin
import kotlin.math.asinh
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.atanh
import kotlin.math.cbrt
import kotlin.math.exp
import kotlin.math.ln1p
import kotlin.math.log2
import kotlin.math.pow

// How Math's builtins (DispatchLambda) read their arguments as numbers and give back the result.

/** A one-number function of the first argument (NaN when there is none). */
internal suspend fun ScriptRuntime.callWithArgs(args: List<JsAny>, function: (Any?) -> Any?): JsAny =
    (function(args.getOrNull(0)?.let { toNumber(it).toDouble() } ?: Double.NaN) as Number).js

/** A two-number function of the first two arguments (NaN for a missing one). */
internal suspend fun ScriptRuntime.callWithDouble(args: List<JsAny>, function: (Double, Double) -> Any?): JsAny =
    (function(args.getOrNull(0)?.let { toNumber(it).toDouble() } ?: Double.NaN, args.getOrNull(1)?.let { toNumber(it).toDouble() } ?: Double.NaN) as Number).js

/** A function of all the arguments, [empty]'s value without any. */
internal suspend fun ScriptRuntime.callWithFactory(args: List<JsAny>, empty: () -> Any?, function: (List<Double>) -> Any?): JsAny =
    ((if (args.isEmpty()) empty() else function(args.map { toNumber(it).toDouble() })) as Number).js

/**
 * Wraps a Kotlin Boolean as a script value.
 */
internal fun BooleanValue(value: Boolean): JsAny = value.js

/**
 * Each one-number builtin receives a Double, which callWithArgs has already converted; any other
 * value would fail the cast.
 */
object BuiltinLog1p { @JvmField val INSTANCE: (Any?) -> Any? = { ln1p(it as Double) } }
object BuiltinLog2 { @JvmField val INSTANCE: (Any?) -> Any? = { log2(it as Double) } }
object BuiltinExp { @JvmField val INSTANCE: (Any?) -> Any? = { exp(it as Double) } }
object BuiltinAsin { @JvmField val INSTANCE: (Any?) -> Any? = { asin(it as Double) } }
object BuiltinAsinh { @JvmField val INSTANCE: (Any?) -> Any? = { asinh(it as Double) } }
object BuiltinAtan { @JvmField val INSTANCE: (Any?) -> Any? = { atan(it as Double) } }
object BuiltinAtanh { @JvmField val INSTANCE: (Any?) -> Any? = { atanh(it as Double) } }
object BuiltinCbrt { @JvmField val INSTANCE: (Any?) -> Any? = { cbrt(it as Double) } }
/**
 * Both numbers come from callWithDouble, so a missing exponent arrives as NaN.
 */
object BuiltinPow { @JvmField val INSTANCE: (Double, Double) -> Any? = { x, y -> x.pow(y) } }
/**
 * Takes y first, in the same order as the script's Math.atan2 arguments.
 */
object BuiltinAtan2 { @JvmField val INSTANCE: (Double, Double) -> Any? = { y, x -> atan2(y, x) } }
/**
 * reduce throws on an empty list, but callWithFactory uses its own empty value instead of calling
 * this. A NaN argument makes the result NaN.
 */
object BuiltinMax { @JvmField val INSTANCE: (List<Double>) -> Any? = { it.reduce { a, b -> maxOf(a, b) } } }
/**
 * Same as max: never called with an empty list, and a NaN argument gives NaN.
 */
object BuiltinMin { @JvmField val INSTANCE: (List<Double>) -> Any? = { it.reduce { a, b -> minOf(a, b) } } }
