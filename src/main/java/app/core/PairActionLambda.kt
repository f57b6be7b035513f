/*
 * Picks one binary arithmetic operation on the runtime from caseIndex: 0–1 add, 2 subtracts, 3–5
 * multiply, any other value divides.
 */
package app.core

import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.ScriptRuntime

class PairActionLambda(val caseIndex: Int) : suspend (ScriptRuntime, List<JsAny>) -> Any? {
    override suspend fun invoke(engine: ScriptRuntime, segs: List<JsAny>): Any? = when (caseIndex) {
        // segs needs at least two entries; extras are ignored.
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
