package app.assign

import script.runtime.JsValue
import suspend.Callable3
import suspend.ExecutionContext
import suspend.Scope

class LambdaBinding(
    override val bindings: List<Binding>,
    val function: suspend (JsValue?, Scope?, ExecutionContext, Callable3?) -> Unit
) : Binding {
    override suspend fun bind(
        value: JsValue?,
        scope: Scope?,
        ctx: ExecutionContext,
        callable: Callable3?
    ) {
        function(value, scope, ctx, callable)
    }
}
