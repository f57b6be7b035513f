/*
 * Evaluates an index lookup. When `isSafe` is set and the receiver is null or Undefined, it
 * returns Undefined early. Otherwise it evaluates the index and delegates the lookup to
 * `PropertyAccess.getIndexed`.
 */
package app.assign

import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression
import suspend.JsOps

internal class IndexAccess(
    val receiver: Expression,
    val index: Expression,
    val isSafe: Boolean
) : Expression() {
    override suspend fun execute(executionContext: ScriptRuntime): JsAny? {
        val lhsEvaluated = receiver.invoke(executionContext)
        val lhs: JsAny
        // On this early return the index expression is never evaluated, so any side effects it has
        // are skipped.
        if (isSafe && (lhsEvaluated == null || lhsEvaluated == Undefined)) {
            return Undefined
        }
        JsOps.requireValue(lhsEvaluated)
        lhs = lhsEvaluated
        val indexEvaluated = index.invoke(executionContext)
        return PropertyAccess.getIndexed(lhs, isSafe, indexEvaluated, executionContext)
    }
}
