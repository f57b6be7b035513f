// The global registrations of compottie's expression runtime (ExpressionsRuntimeImpl's init block), whose body the
// first commit lacks: the animation's values as constants (StatsLambda: time, thisComp, thisLayer, thisProp; the
// property's own value), its vector arithmetic (PairActionLambda: add/sum, sub, mul, div and their $bm_ names) and
// compottie's expression helpers (clamp, length, random, linear, ease, …), as compottie 2.0.2 registers them.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jobs

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import app.core.ExpressionEvaluator
import app.core.PairActionLambda
import app.core.StatsLambda
import io.github.alexzhirkevich.compottie.expressions.JSHexToRgb
import io.github.alexzhirkevich.compottie.expressions.JSHslToRgb
import io.github.alexzhirkevich.compottie.expressions.JSInterpolate
import io.github.alexzhirkevich.compottie.expressions.JSNoise
import io.github.alexzhirkevich.compottie.expressions.JSRadiansToDegrees
import io.github.alexzhirkevich.compottie.expressions.JSRandomNumber
import io.github.alexzhirkevich.compottie.expressions.JSRgbToHsl
import io.github.alexzhirkevich.compottie.expressions.JSSeedRandom
import io.github.alexzhirkevich.compottie.expressions.JsClamp
import io.github.alexzhirkevich.compottie.expressions.JsDegreesToRadians
import io.github.alexzhirkevich.compottie.expressions.JsDot
import io.github.alexzhirkevich.compottie.expressions.JsFramesToTime
import io.github.alexzhirkevich.compottie.expressions.JsLength
import io.github.alexzhirkevich.compottie.expressions.JsNormalize
import io.github.alexzhirkevich.compottie.expressions.JsTimeToFrames
import io.github.alexzhirkevich.keight.Callable
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.VariableType
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.JsProperty
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.js.js
import kotlin.coroutines.Continuation

/**
 * Registers globals on the given script runtime as constants: time, thisComp, thisLayer and
 * thisProp as properties computed by StatsLambda with the owner evaluator, value as the owner
 * state's current property converted from Kotlin (null when there is none), the arithmetic names
 * as callables that hand their arguments, nulls turned to Undefined, to PairActionLambda, and
 * compottie's helpers as fixed instances. The completion and arity arguments are ignored.
 */
class StartupJob(
    private val owner: ExpressionEvaluator,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : suspend (ScriptRuntime) -> Unit {

    override suspend fun invoke(runtime: ScriptRuntime) {
        suspend fun const(name: String, value: JsAny) = runtime.set(name.js, value, VariableType.Const)
        suspend fun stat(name: String, case: Int) = const(name, JsProperty { StatsLambda(case, owner)(this) as JsAny? })
        suspend fun pair(names: List<String>, case: Int) =
            names.forEach { const(it, Callable { args -> PairActionLambda(case)(this, args.map { it ?: Undefined }) as JsAny? }) }

        stat("time", 0)
        const("value", JsProperty { owner.state.thisProperty?.let { fromKotlin(it.raw(owner.state)) } })
        stat("thisComp", 1)
        stat("thisLayer", 2)
        stat("thisProp", 3)
        pair(listOf("add", "sum", "\$bm_sum"), 0)
        pair(listOf("sub", "\$bm_sub"), 2)
        pair(listOf("mul", "\$bm_mul"), 3)
        pair(listOf("div", "\$bm_div"), 6)
        const("mod", Callable { args -> mod(args[0], args[1]) })
        const("clamp", JsClamp())
        const("dot", JsDot())
        const("length", JsLength())
        const("normalize", JsNormalize())
        const("degreesToRadians", JsDegreesToRadians())
        const("radiansToDegrees", JSRadiansToDegrees())
        const("rgbToHsl", JSRgbToHsl())
        const("hslToRgb", JSHslToRgb())
        const("hexToRgb", JSHexToRgb())
        const("framesToTime", JsFramesToTime())
        const("timeToFrames", JsTimeToFrames())
        const("random", JSRandomNumber(false))
        const("gaussRandom", JSRandomNumber(true))
        const("setRandom", JSSeedRandom())
        const("noise", JSNoise())
        const("linear", JSInterpolate(LinearEasing))
        const("ease", JSInterpolate(CubicBezierEasing(0.33f, 0f, 0.667f, 1f)))
        const("easeIn", JSInterpolate(CubicBezierEasing(0.333f, 0f, 0.833f, 0.833f)))
        const("easeOut", JSInterpolate(CubicBezierEasing(0.167f, 0.167f, 0.667f, 1f)))
    }
}
