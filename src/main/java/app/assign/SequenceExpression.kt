package app.assign

import script.runtime.JsValue
import script.runtime.UndefinedValue
import suspend.ExecutionContext
import suspend.Expression

class SequenceExpression(private val expressions: List<Expression>) : Expression() {
    override suspend fun evaluate(context: ExecutionContext): JsValue? {
        var result: JsValue? = script.runtime.UndefinedValue
        for (expr in expressions) {
            result = expr.execute(context)
        }
        return result
    }
}
