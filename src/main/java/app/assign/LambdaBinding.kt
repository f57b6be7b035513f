package app.assign

import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.Getter
import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext
import io.github.alexzhirkevich.keight.VariableType as Scope

class LambdaBinding(
    override val bindings: List<Binding>,
    val function: suspend (JsValue?, Scope?, ExecutionContext, Getter<*>?) -> Unit
) : Binding {
    override suspend fun bind(
        value: JsValue?,
        scope: Scope?,
        ctx: ExecutionContext,
        callable: Getter<*>?
    ) {
        function(value, scope, ctx, callable)
    }
}
