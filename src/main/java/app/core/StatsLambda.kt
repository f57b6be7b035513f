package app.core

import suspend.ExecutionContext
import util.Durations

class StatsLambda(val caseIndex: Int, val owner: ExpressionEvaluator) : suspend (ExecutionContext) -> Any? {
    override suspend fun invoke(engine: ExecutionContext): Any? = when (caseIndex) {
        0 -> Durations.ofSeconds(owner.state.elapsed().d() / 1000f)

        1 -> owner.state.progress

        2 -> owner.state.position

        else -> owner.state.speed
    }
}
