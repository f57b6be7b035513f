/*
 * Adapts a suspend function to Binding: bind forwards its four arguments unchanged to function,
 * and bindings returns the list given at construction.
 */
package app.assign

import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.Getter
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.VariableType

class LambdaBinding(
    override val bindings: List<Binding>,
    val function: suspend (JsAny?, VariableType?, ScriptRuntime, Getter<*>?) -> Unit
) : Binding {
    override suspend fun bind(
        value: JsAny?,
        scope: VariableType?,
        ctx: ScriptRuntime,
        callable: Getter<*>?
    ) {
        function(value, scope, ctx, callable)
    }
}
