package app.assign

import script.runtime.JsValue
import script.runtime.UndefinedValue
import suspend.ExecutionContext
import suspend.Expression
import suspend.JsOps

class ListEvaluationLambda(
    private val expression: Expression,
    private val skipNull: Boolean,
    private val expressions: List<Expression>
) {
    suspend operator fun invoke(context: ExecutionContext): JsValue? {
        val callableValue = expression.execute(context)
        if (skipNull && (callableValue == null || callableValue is script.runtime.UndefinedValue)) {
            return script.runtime.UndefinedValue
        }
        val callable = JsOps.toCallable(callableValue, context)
        val args = ArrayList<JsValue?>(expressions.size)
        for (expr in expressions) {
            args.add(expr.execute(context))
        }
        return callable.call(args, context)
    }
}
