/*
 * Wraps a counted callback as a (runtime, list) function. Each call increments the shared counter
 * first, passes the new count on and ignores the list.
 */
package script.runtime

import kotlin.jvm.internal.Ref
import io.github.alexzhirkevich.keight.ScriptRuntime

class CounterLambda(
    val function1: suspend (ScriptRuntime, Int) -> Any?,
    val counter: Ref.IntRef
) :
    suspend (ScriptRuntime, List<*>) -> Any? {

    override suspend fun invoke(value: ScriptRuntime, context: List<*>): Any? {
        val n = ++counter.element
        return this.function1(value, n)
    }
}
