package app.assign

import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext
import io.github.alexzhirkevich.keight.Expression
import suspend.JsOps

class ListEvaluationLambda(
    private val expression: Expression,
    private val skipNull: Boolean,
    private val expressions: List<Expression>
) {
    suspend operator fun invoke(context: ExecutionContext): JsValue? {
        val callableValue = expression.invoke(context)
        if (skipNull && (callableValue == null || callableValue is Undefined)) {
            return Undefined
        }
        val callable = JsOps.toCallable(callableValue, context)
        val args = ArrayList<JsValue?>(expressions.size)
        for (expr in expressions) {
            args.add(expr.invoke(context))
        }
        return callable.invoke(args, context)
    }
}
