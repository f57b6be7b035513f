/*
 * Evaluates the value expression, passes the result to the destructuring binding together with the
 * declaration type, and produces Undefined as the statement's own value.
 */
package app.assign

import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Expression
import io.github.alexzhirkevich.keight.VariableType

class DestructuringBinding(
    val destruction: Binding,
    val target: VariableType?,
    val value: Expression
) : Expression() {
    override suspend fun execute(ctx: ScriptRuntime): JsAny? {
        // No fallback getter is passed, so a binding that needs an iterable cannot retry with
        // another value.
        destruction.bind(value.invoke(ctx), target, ctx, null)
        return Undefined
    }
}
