package script.runtime

import app.analytics.event.ValueFactory
import kotlin.jvm.internal.Ref
import script.number.Numbers
import script.util.ScriptUtils
import suspend.Callable2
import suspend.ExecutionContext
import suspend.Unset

class IterationLambda(
    val result: Ref.ObjectRef<Any?>,
    val input: JsValue,
    val context: Callable2,
    val done: Ref.BooleanRef
) : suspend (ExecutionContext, Int) -> Any? {

    override suspend fun invoke(runtime: ExecutionContext, index: Int): Any? {
        while (true) {
            // Unset: nothing is pending, so the next input element is fetched and mapped first
            if (result.element is Unset) {
                val outer = ScriptRuntime.next(input, runtime)
                if (outer.has(ValueFactory.of("done"), runtime) &&
                    !runtime.isFalsy(outer.get(ValueFactory.of("done"), runtime))
                ) {
                    return ScriptRuntime.doneResult()
                }
                val v = outer.get(ValueFactory.of("value"), runtime)
                result.element = context.call(ScriptUtils.listOfValues(v, Numbers.valueOf(index)), runtime)
                var iterator: JsValue? = null
                val mapped = result.element as JsValue?
                if (mapped != null) {
                    val method = mapped.get(SymbolValue("Symbol.iterator"), runtime)
                    val callable = method as? Callable2
                    if (callable != null) {
                        iterator = callable.callWithThis(result.element as JsValue?, emptyList(), runtime)
                    }
                }
                if (iterator != null && ScriptRuntime.reduce(iterator, runtime)) {
                    result.element = iterator
                }
                val current = result.element as JsValue?
                done.element = if (current != null) ScriptRuntime.reduce(current, runtime) else false
            }
            // a mapped value that is not iterated is returned once as it is
            if (!done.element) {
                val value = ScriptRuntime.toValue(result.element as JsValue?)
                result.element = Unset
                return value
            }
            val step = ScriptRuntime.next(result.element!! as JsValue, runtime)
            var finished = false
            if (step.has(ValueFactory.of("done"), runtime)) {
                finished = !runtime.isFalsy(step.get(ValueFactory.of("done"), runtime))
            }
            if (finished) {
                done.element = false
                result.element = Unset
                continue
            }
            return ScriptRuntime.toValue(step.get(ValueFactory.of("value"), runtime))
        }
    }
}
