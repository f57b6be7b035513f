// compottie's ExpressionsEngineImpl (keight's JSEngine over the expression runtime) under the name the first
// commit's factory of expression engines imports (app/lambda/DispatchingLambda.kt, kind 28); compottie's own takes
// only its own runtime class; Factory is that kind's body. As compottie's, each compiled expression runs in a scope of its own.
package evaluation

import app.core.ExpressionEvaluator
import io.github.alexzhirkevich.compottie.internal.AnimationState
import io.github.alexzhirkevich.compottie.internal.animation.expressions.ExpressionsRuntime
import io.github.alexzhirkevich.keight.ScriptEngine
import io.github.alexzhirkevich.keight.JSEngine
import io.github.alexzhirkevich.keight.Script
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import kotlin.coroutines.CoroutineContext

class EvaluatorHandle(runtime: ExpressionEvaluator) : JSEngine<ExpressionEvaluator>(runtime) {
    override fun compile(script: String, name: String?): Script {
        val compiled = super.compile(script, name)
        return object : Script {
            override val runtime: ScriptRuntime get() = compiled.runtime
            override suspend fun invoke(runtime: ScriptRuntime): JsAny? = runtime.withScope { compiled.invoke(it) }
        }
    }

    companion object {
        /** What a Lottie painter builds its expressions' engine with (DispatchingLambda kind 28). */
        val Factory: (CoroutineContext, AnimationState) -> ScriptEngine<ExpressionsRuntime> =
            { context, state -> EvaluatorHandle(ExpressionEvaluator(context, state)) }
    }
}
