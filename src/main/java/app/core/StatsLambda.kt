/*
 * Returns one item of the owner's state chosen by caseIndex: 1 thisComp, 2 thisLayer, any other
 * nonzero value thisProperty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import suspend.ExecutionContext

class StatsLambda(val caseIndex: Int, val owner: ExpressionEvaluator) : suspend (ExecutionContext) -> Any? {
    override suspend fun invoke(engine: ExecutionContext): Any? = when (caseIndex) {
        // Dividing by 1000f keeps fractions, so 1500 ms gives 1.5 seconds.
        0 -> Durations.ofSeconds(owner.state.time.inWholeMilliseconds / 1000f)

        1 -> owner.state.thisComp

        2 -> owner.state.thisLayer

        else -> owner.state.thisProperty
    }
}
