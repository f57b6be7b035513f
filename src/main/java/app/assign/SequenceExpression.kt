/*
 * Runs the expressions in order and keeps only the final result; an empty list yields Undefined
 * because result starts as Undefined.
 */
package app.assign

import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression

class SequenceExpression(private val expressions: List<Expression>) : Expression() {
    override suspend fun execute(context: ScriptRuntime): JsAny? {
        var result: JsAny? = Undefined
        for (expr in expressions) {
            result = expr.invoke(context)
        }
        return result
    }
}
