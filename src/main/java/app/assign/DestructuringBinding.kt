package app.assign

import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.js.Undefined
import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext
import io.github.alexzhirkevich.keight.Expression
import io.github.alexzhirkevich.keight.VariableType as Scope

class DestructuringBinding(
    val destruction: Binding,
    val target: Scope?,
    val value: Expression
) : Expression() {
    override suspend fun execute(ctx: ExecutionContext): JsValue? {
        destruction.bind(value.invoke(ctx), target, ctx, null)
        return Undefined
    }
}
