/*
 * Routes a script function call to one behaviour picked by the integer variant fixed at
 * construction. Most variants pass the argument list and a shared builtin to a runtime helper. The
 * rest compute inline: sine, finite, integer and NaN checks, string splitting and conversion,
 * object entries and values, and own-property descriptor lookup. The only state is the variant, so
 * each invoke is independent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.JsObject
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.js.descriptor
import io.github.alexzhirkevich.keight.js.js
import kotlin.math.abs
import kotlin.math.sin

/**
 * Variants 0 to 28 each have a branch, and any other value falls through to the descriptor lookup
 * in the else branch.
 */
class DispatchLambda(private val variant: Int) : suspend (ScriptRuntime, List<JsAny>) -> Any {
    override suspend fun invoke(context: ScriptRuntime, args: List<JsAny>): Any = when (variant) {
        0 -> context.callWithArgs(args, BuiltinLog1p.INSTANCE)
        1 -> context.callWithArgs(args, BuiltinLog2.INSTANCE)
        2 -> context.callWithFactory(args, { Double.NEGATIVE_INFINITY }, BuiltinMax.INSTANCE)
        3 -> context.callWithFactory(args, { Double.POSITIVE_INFINITY }, BuiltinMin.INSTANCE)
        4 -> context.callWithDouble(args, BuiltinPow.INSTANCE)
        5 -> context.callWithArgs(args, RoundFunction.ROUND)
        6 -> context.callWithArgs(args, BuiltinExp.INSTANCE)
        7 -> context.callWithArgs(args, SignFunction.SIGN)
        8 -> {
            // A missing argument becomes Undefined and is still converted by toNumber before sin
            // is taken.
            val value = args.firstOrNull() ?: Undefined
            val dblValue = context.toNumber(value).toDouble()
            sin(dblValue).js
        }
        9 -> context.callWithArgs(args, SinhFunction.sinhRef)
        10 -> context.callWithArgs(args, SqrtFunction.sqrtRef)
        11 -> context.callWithArgs(args, TanFunction.tanRef)
        12 -> context.callWithArgs(args, TanhFunction.tanhRef)
        13 -> context.callWithArgs(args, TruncateFunction.truncateRef)
        14 -> context.callWithArgs(args, AcoshFunction.ACOSH)
        15 -> context.callWithArgs(args, BuiltinAsin.INSTANCE)
        16 -> context.callWithArgs(args, BuiltinAsinh.INSTANCE)
        17 -> context.callWithArgs(args, BuiltinAtan.INSTANCE)
        18 -> context.callWithDouble(args, BuiltinAtan2.INSTANCE)
        19 -> context.callWithArgs(args, BuiltinAtanh.INSTANCE)
        20 -> context.callWithArgs(args, BuiltinCbrt.INSTANCE)
        21 -> {
            // This return leaves invoke itself, so a call with no arguments yields false without
            // any conversion.
            val num = args.getOrNull(0) ?: return BooleanValue(false)
            val dbl = context.toNumber(num).toDouble()
            // NaN is rejected first, and both infinities exceed Double.MAX_VALUE in magnitude, so
            // 1e308 gives true but Infinity gives false.
            if (dbl.isNaN()) BooleanValue(false)
            else BooleanValue(abs(dbl) <= Double.MAX_VALUE)
        }
        22 -> {
            val num = args.getOrNull(0) ?: return BooleanValue(false)
            val n = context.toNumber(num)
            // This is true only when toNumber yields an integral Kotlin type, so a Double such as
            // 3.0 gives false.
            BooleanValue(n is Long || n is Int || n is Short || n is Byte)
        }
        23 -> {
            val num = args.getOrNull(0) ?: return BooleanValue(false)
            val n = context.toNumber(num)
            // Unlike variant 22, only a Long result counts here.
            BooleanValue(n is Long)
        }
        24 -> {
            val num = args.getOrNull(0) ?: return BooleanValue(false)
            val n = context.toNumber(num)
            // A missing argument gives false, not true.
            BooleanValue(n.toDouble().isNaN())
        }
        25 -> {
            // With no arguments, args[0] throws IndexOutOfBoundsException instead of defaulting.
            val str = context.toString(args[0])
            // Each character becomes its own one-character string, so "ab" iterates as "a" then
            // "b".
            str.map { it.toString().js }.listIterator().js
        }
        26 -> {
            // A missing argument defaults to an empty script string.
            val str = context.toString(args.getOrElse(0) { "".js })
            str.js
        }
        27 -> {
            // A missing or non-object argument returns an empty list early.
            val gen = args.firstOrNull() as? JsObject
                ?: return emptyList<JsAny>().js
            val pairs = gen.entries(context)
            // A null result from entries also yields an empty list.
            if (pairs != null) {
                pairs.map { it.js }.js
            } else {
                emptyList<JsAny>().js
            }
        }
        28 -> {
            val gen = args.firstOrNull() as? JsObject
                ?: return emptyList<JsAny>().js
            val items = gen.values(context)
            if (items != null) {
                items.js
            } else {
                emptyList<JsAny>().js
            }
        }
        else -> {
            val proxyObjV = args.getOrNull(0)
            val objCarrier = proxyObjV as? JsObject
            if (objCarrier == null) {
                val message = "$proxyObjV is not a object".js
                // typeError cannot return normally, which lets objCarrier be used as non-null
                // below.
                context.typeError(message)
            }
            if (args.size < 2) {
                Undefined
            } else {
                // The second argument is the property key, and an absent own property yields
                // Undefined.
                objCarrier.ownPropertyDescriptor(args[1])?.descriptor() ?: Undefined
            }
        }
    }
}
