package app.assign

import script.runtime.JsValue
import script.runtime.UndefinedValue
import suspend.ExecutionContext
import suspend.Expression
import suspend.JsOps

internal class IndexAccess(
    private val receiver: Expression,
    private val index: Expression,
    private val isSafe: Boolean
) : Expression() {
    override suspend fun execute(executionContext: ExecutionContext): JsValue? {
        val lhsEvaluated = receiver.evaluate(executionContext)
        val lhs: JsValue
        if (isSafe && (lhsEvaluated == null || lhsEvaluated == UndefinedValue.INSTANCE)) {
            return UndefinedValue.INSTANCE
        }
        JsOps.requireValue(lhsEvaluated)
        lhs = lhsEvaluated
        val indexEvaluated = index.evaluate(executionContext)
        return PropertyAccess.getIndexed(lhs, isSafe, indexEvaluated, executionContext)
    }
}
