package app.assign

import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext
import io.github.alexzhirkevich.keight.Expression

class SequenceExpression(private val expressions: List<Expression>) : Expression() {
    override suspend fun execute(context: ExecutionContext): JsValue? {
        var result: JsValue? = Undefined
        for (expr in expressions) {
            result = expr.invoke(context)
        }
        return result
    }
}
