package app.core

import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext

class PairActionLambda(val caseIndex: Int) : suspend (ExecutionContext, List<JsValue>) -> Any? {
    override suspend fun invoke(engine: ExecutionContext, segs: List<JsValue>): Any? = when (caseIndex) {
        0, 1 -> engine.sum(segs[0], segs[1])
        2 -> engine.sub(segs[0], segs[1])
        3, 4, 5 -> {
            engine.mul(segs[0], segs[1])
        }

        else -> {
            engine.div(segs[0], segs[1])
        }
    }
}
