package app.assign

import script.runtime.JsValue
import script.runtime.UndefinedValue
import suspend.ExecutionContext
import suspend.Expression
import suspend.Scope

class DestructuringBinding(
    val destruction: Binding,
    val target: Scope?,
    val value: Expression
) : Expression() {
    override suspend fun execute(ctx: ExecutionContext): JsValue {
        destruction.bind(value.evaluate(ctx), target, ctx, null)
        return UndefinedValue
    }
}
