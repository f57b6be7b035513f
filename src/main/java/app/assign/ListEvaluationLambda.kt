/*
 * Evaluates a callee expression and converts the result to a callable, then evaluates each
 * argument expression in list order and calls the callable with them.
 */
package app.assign

import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression
import suspend.JsOps

class ListEvaluationLambda(
    private val expression: Expression,
    private val skipNull: Boolean,
    private val expressions: List<Expression>
) {
    suspend operator fun invoke(context: ScriptRuntime): JsAny? {
        val callableValue = expression.invoke(context)
        // With skipNull set, a null or Undefined callee short-circuits to Undefined before any
        // argument is evaluated.
        if (skipNull && (callableValue == null || callableValue is Undefined)) {
            return Undefined
        }
        val callable = JsOps.toCallable(callableValue, context)
        val args = ArrayList<JsAny?>(expressions.size)
        for (expr in expressions) {
            args.add(expr.invoke(context))
        }
        return callable.invoke(args, context)
    }
}
