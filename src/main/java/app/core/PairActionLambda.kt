package app.core

import runtime.JsValue
import suspend.ExecutionContext

class PairActionLambda(val caseIndex: Int) : suspend (ExecutionContext, List<JsValue>) -> Any? {
    override suspend fun invoke(engine: ExecutionContext, segs: List<JsValue>): Any? = when (caseIndex) {
        0, 1 -> engine.combine(segs[0], segs[1])
        2 -> engine.compare(segs[0], segs[1])
        3, 4, 5 -> {
            engine.zip(segs[0], segs[1])
        }

        else -> {
            engine.merge(segs[0], segs[1])
        }
    }
}
