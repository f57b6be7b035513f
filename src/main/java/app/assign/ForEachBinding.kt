/*
 * Binds the remainder of an iterable after skipping a leading count of elements. The leftover
 * elements are wrapped as a JS list and handed to an inner binding. A non-iterable value is
 * retried once with the getter's result, and fails if there is no getter.
 */
package app.assign

import io.github.alexzhirkevich.keight.Getter
import io.github.alexzhirkevich.keight.js.js
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.VariableType

class ForEachBinding(
    val value: Binding,
    val context: Destructor,
) : Binding {
    override val bindings: List<Binding>
        get() = value.bindings

    override suspend fun bind(
        value: JsAny?,
        scope: VariableType?,
        ctx: ScriptRuntime,
        callable: Getter<*>?
    ) {
        if (value is Iterable<*>) {
            // For example, an operand of 2 binds [3, 4] from [1, 2, 3, 4]; an operand past the end
            // binds an empty list.
            this.value.bind((value.drop(context.operand).toMutableList() as MutableList<JsAny?>).js, scope, ctx, callable)
            return
        }
        // The retry below passes a null getter, so a second non-iterable value always ends in this
        // TypeError.
        if (callable == null) {
            val shown = ctx.toString(value)
            ctx.typeError("$shown is not iterable".js)
        }
        // Not iterable yet: take the callable's result and bind that instead
        bind(callable.get(ctx), scope, ctx, null)
    }
}
