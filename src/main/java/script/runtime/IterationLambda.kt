@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import io.github.alexzhirkevich.keight.Callable as Callable2
import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext
import io.github.alexzhirkevich.keight.Uninitialized as Unset
import io.github.alexzhirkevich.keight.js.IteratorDone
import io.github.alexzhirkevich.keight.js.IteratorEntry
import io.github.alexzhirkevich.keight.js.JsAny as JsValue
import io.github.alexzhirkevich.keight.js.JsSymbol
import io.github.alexzhirkevich.keight.js.isIterator
import io.github.alexzhirkevich.keight.js.js
import io.github.alexzhirkevich.keight.js.next
import kotlin.jvm.internal.Ref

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
                val outer = input.next(runtime)
                if (outer.contains("done".js, runtime) &&
                    !runtime.isFalse(outer.get("done".js, runtime))
                ) {
                    return IteratorDone()
                }
                val v = outer.get("value".js, runtime)
                result.element = context.invoke(listOf(v, index.js), runtime)
                var iterator: JsValue? = null
                val mapped = result.element as JsValue?
                if (mapped != null) {
                    val method = mapped.get(JsSymbol.iterator, runtime)
                    val callable = method as? Callable2
                    if (callable != null) {
                        iterator = callable.call(result.element as JsValue?, emptyList(), runtime)
                    }
                }
                if (iterator != null && iterator.isIterator(runtime)) {
                    result.element = iterator
                }
                val current = result.element as JsValue?
                done.element = if (current != null) current.isIterator(runtime) else false
            }
            // a mapped value that is not iterated is returned once as it is
            if (!done.element) {
                val value = IteratorEntry(result.element as JsValue?)
                result.element = Unset
                return value
            }
            val step = (result.element!! as JsValue).next(runtime)
            var finished = false
            if (step.contains("done".js, runtime)) {
                finished = !runtime.isFalse(step.get("done".js, runtime))
            }
            if (finished) {
                done.element = false
                result.element = Unset
                continue
            }
            return IteratorEntry(step.get("value".js, runtime))
        }
    }
}
