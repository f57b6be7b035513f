package script.runtime

import kotlin.jvm.internal.Ref
import io.github.alexzhirkevich.keight.ScriptRuntime as ExecutionContext

class CounterLambda(
    val function1: suspend (ExecutionContext, Int) -> Any?,
    val counter: Ref.IntRef
) :
    suspend (ExecutionContext, List<*>) -> Any? {

    override suspend fun invoke(value: ExecutionContext, context: List<*>): Any? {
        val n = ++counter.element
        return this.function1(value, n)
    }
}
