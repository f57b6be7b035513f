// keight's JSRuntime under the names that app/core/ExpressionEvaluator.kt (the first commit's copy of compottie's
// ExpressionsRuntimeImpl) overrides: a Kotlin value's conversion, `*` and `/` (mapLeft, mapRight), `+` and `-`
// (zipElements, zipElementsFallback), a name's lookup (resolveValue) and `in` (evaluateCondition); and the
// runtime's synchronous start (Scheduler.launch, keight's runSync), which runs its global registrations.
package suspend

import io.github.alexzhirkevich.compottie.internal.animation.expressions.ExpressionsRuntime
import io.github.alexzhirkevich.keight.JSRuntime
import io.github.alexzhirkevich.keight.ScriptRuntime
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.runSync
import kotlin.coroutines.CoroutineContext

typealias ExecutionContext = ScriptRuntime

abstract class BaseEvaluator(context: CoroutineContext) : JSRuntime(context, isSuspendAllowed = false), ExpressionsRuntime {
    override fun fromKotlin(value: Any): JsAny = toJsValue(value)
    open fun toJsValue(value: Any): JsAny = super.fromKotlin(value)

    override suspend fun mul(a: JsAny?, b: JsAny?): JsAny? = mapLeft(a, b)
    open suspend fun mapLeft(a: JsAny?, b: JsAny?): JsAny? = super.mul(a, b)

    override suspend fun div(a: JsAny?, b: JsAny?): JsAny? = mapRight(a, b)
    open suspend fun mapRight(a: JsAny?, b: JsAny?): JsAny? = super.div(a, b)

    override suspend fun sum(a: JsAny?, b: JsAny?): JsAny? = zipElements(a, b)
    open suspend fun zipElements(a: JsAny?, b: JsAny?): JsAny? = super.sum(a, b)

    override suspend fun sub(a: JsAny?, b: JsAny?): JsAny? = zipElementsFallback(a, b)
    open suspend fun zipElementsFallback(a: JsAny?, b: JsAny?): JsAny? = super.sub(a, b)

    override suspend fun get(property: JsAny?): JsAny? = resolveValue(property)
    open suspend fun resolveValue(value: JsAny?): JsAny? = super.get(value)

    override suspend fun contains(property: JsAny?): Boolean = evaluateCondition(property)
    open suspend fun evaluateCondition(value: JsAny?): Boolean = super.contains(value)
}

object Scheduler {
    fun launch(runtime: ScriptRuntime, job: suspend (ScriptRuntime) -> Unit) = runtime.runSync(job)
}
