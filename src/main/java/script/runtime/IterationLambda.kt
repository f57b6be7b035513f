/*
 * Produces one element per call of a flattening iteration over input. Each input value is mapped
 * with context(value, index), and a mapped result that is, or yields, an iterator is drained
 * element by element before the next input value is taken. State between calls lives in the shared
 * Ref cells, so calls on one instance must happen in order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script.runtime

import io.github.alexzhirkevich.keight.Callable
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.Uninitialized
import io.github.alexzhirkevich.keight.js.IteratorDone
import io.github.alexzhirkevich.keight.js.IteratorEntry
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.js.JsSymbol
import io.github.alexzhirkevich.keight.js.isIterator
import io.github.alexzhirkevich.keight.js.js
import io.github.alexzhirkevich.keight.js.next
import kotlin.jvm.internal.Ref

/**
 * result holds Uninitialized, a mapped value waiting to be returned, or the inner iterator being
 * drained; done is true only while result holds such an iterator.
 */
class IterationLambda(
    val result: Ref.ObjectRef<Any?>,
    val input: JsAny,
    val context: Callable,
    val done: Ref.BooleanRef
) : suspend (ScriptRuntime, Int) -> Any? {

    override suspend fun invoke(runtime: ScriptRuntime, index: Int): Any? {
        while (true) {
            // Uninitialized: nothing is pending, so the next input element is fetched and mapped first
            if (result.element is Uninitialized) {
                val outer = input.next(runtime)
                // A step with no done property counts as not finished, so its value is still
                // mapped.
                if (outer.contains("done".js, runtime) &&
                    !runtime.isFalse(outer.get("done".js, runtime))
                ) {
                    return IteratorDone()
                }
                val v = outer.get("value".js, runtime)
                // If this call loops on to another input value, that value is mapped with the same
                // index.
                result.element = context.invoke(listOf(v, index.js), runtime)
                var iterator: JsAny? = null
                val mapped = result.element as JsAny?
                if (mapped != null) {
                    val method = mapped.get(JsSymbol.iterator, runtime)
                    val callable = method as? Callable
                    if (callable != null) {
                        iterator = callable.call(result.element as JsAny?, emptyList(), runtime)
                    }
                }
                // The mapped value is replaced only when its Symbol.iterator method returns an
                // actual iterator; otherwise the mapped value itself is kept.
                if (iterator != null && iterator.isIterator(runtime)) {
                    result.element = iterator
                }
                val current = result.element as JsAny?
                done.element = if (current != null) current.isIterator(runtime) else false
            }
            // a mapped value that is not iterated is returned once as it is
            if (!done.element) {
                val value = IteratorEntry(result.element as JsAny?)
                result.element = Uninitialized
                return value
            }
            val step = (result.element!! as JsAny).next(runtime)
            var finished = false
            if (step.contains("done".js, runtime)) {
                finished = !runtime.isFalse(step.get("done".js, runtime))
            }
            // An exhausted inner iterator clears the state and loops to pull the next input value,
            // so an empty inner sequence yields nothing and does not end the call.
            if (finished) {
                done.element = false
                result.element = Uninitialized
                continue
            }
            return IteratorEntry(step.get("value".js, runtime))
        }
    }
}
