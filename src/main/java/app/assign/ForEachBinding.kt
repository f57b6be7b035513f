package app.assign

import C9.e_2
import app.context.runtime
import app.util.string
import script.runtime.Arguments
import script.runtime.BaseFunction
import script.runtime.Interpreter
import script.runtime.JsValue
import suspend.Callable3
import suspend.ExecutionContext
import suspend.Scope

class ForEachBinding(
    val value: Binding,
    val context: Destructor,
) : Binding {
    override val bindings: List<Binding>
        get() = value.bindings

    override suspend fun bind(
        value: JsValue?,
        scope: Scope?,
        ctx: ExecutionContext,
        callable: Callable3?
    ) {
        if (value is Iterable<*>) {
            this.value.bind(Interpreter(e_2.R0(e_2.j0(value, context.operand))), scope, ctx, callable)
            return
        }
        if (callable == null) {
            val typeError = ctx.runtime.typeError
            val shown = ctx.describe(value)
            throw BaseFunction.construct(typeError, Arguments(string("$shown is not iterable")), ctx) as Throwable
        }
        // Not iterable yet: take the callable's result and bind that instead
        bind(callable.call(ctx), scope, ctx, null)
    }
}
